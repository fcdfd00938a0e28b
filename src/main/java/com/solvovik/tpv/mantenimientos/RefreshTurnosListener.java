/*
 * Opens the shifts screen's new-entry dialog by calling showNewDialog on the owning activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class RefreshTurnosListener implements View.OnClickListener {

   final ConfigTurnosActivity activity;

   RefreshTurnosListener(final ConfigTurnosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.showNewDialog();
   }
}
