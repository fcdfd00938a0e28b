/*
 * Leaves the tables screen for the maintenance screen. It stores the intent on the activity,
 * starts MantenimientosActivity and finishes the tables activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenMaintenanceListener implements View.OnClickListener {

   final ConfigMesasActivity activity;

   OpenMaintenanceListener(final ConfigMesasActivity activity)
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
