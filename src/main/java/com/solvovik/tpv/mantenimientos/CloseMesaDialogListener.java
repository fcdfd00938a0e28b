/*
 * Closes the tables screen's edit dialog without writing anything to the table store.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class CloseMesaDialogListener implements View.OnClickListener {

   final ConfigMesasActivity activity;

   CloseMesaDialogListener(final ConfigMesasActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.editDialog.dismiss();
   }
}
