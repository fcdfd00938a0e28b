/*
 * Returns from the shifts screen to the maintenance screen. It stores the intent on the activity,
 * starts MantenimientosActivity and finishes the shifts activity so Back does not return to it.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class BackToMaintenanceTurnosListener implements View.OnClickListener {

   final ConfigTurnosActivity activity;

   BackToMaintenanceTurnosListener(final ConfigTurnosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.intent = new Intent(activity, MantenimientosActivity.class);
      activity.startActivity(activity.intent);
      activity.finish();
   }
}
