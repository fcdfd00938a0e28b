/*
 * Closes the shifts screen's current dialog, mDialog, without saving anything typed into it.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class CloseAddShiftListener implements View.OnClickListener {

   final ConfigTurnosActivity activity;

   CloseAddShiftListener(final ConfigTurnosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.mDialog.dismiss();
   }
}
