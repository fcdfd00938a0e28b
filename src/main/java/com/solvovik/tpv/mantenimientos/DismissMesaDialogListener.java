/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed,
 * without touching table data.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class DismissMesaDialogListener implements
DialogInterface.OnClickListener {

   final ConfigMesasActivity activity;

   DismissMesaDialogListener(final ConfigMesasActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final DialogInterface dialog, final int which)
   {
      dialog.dismiss();
   }
}
