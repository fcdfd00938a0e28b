/*
 * Closes the sizes screen's size dialog without creating or deleting any article-size links.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class CloseSizeDialogListener implements View.OnClickListener {

   final ConfigTamanyosActivity activity;

   CloseSizeDialogListener(ConfigTamanyosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.sizeDialog.dismiss();
   }
}
