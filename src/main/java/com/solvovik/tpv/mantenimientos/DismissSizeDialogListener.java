/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed,
 * without touching any size or link data.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class DismissSizeDialogListener implements DialogInterface.OnClickListener
{
   final ConfigTamanyosActivity activity;

   DismissSizeDialogListener(final ConfigTamanyosActivity activity)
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
