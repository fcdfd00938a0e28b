/*
 * Closes the shifts screen's current dialog, mDialog, without writing anything through the shifts
 * DAO.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class CloseShiftDialogListener implements View.OnClickListener {

   final ConfigTurnosActivity activity;

   CloseShiftDialogListener(final ConfigTurnosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.mDialog.dismiss();
   }
}
