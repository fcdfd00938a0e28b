/*
 * Opens the zones screen's new-entry dialog by calling showNewDialog on the owning activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class RefreshZonasListener implements View.OnClickListener {

   final ConfigZonasActivity activity;

   RefreshZonasListener(final ConfigZonasActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.showNewDialog();
   }
}
