/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed,
 * without touching any shift data.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class DismissTurnoDialogListener implements
DialogInterface.OnClickListener {

   final ConfigTurnosActivity activity;

   DismissTurnoDialogListener(final ConfigTurnosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final DialogInterface dialog,
         final int whichButton)
   {
      dialog.dismiss();
   }
}
