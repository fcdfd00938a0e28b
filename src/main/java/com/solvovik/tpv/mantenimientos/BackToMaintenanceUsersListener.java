/*
 * Returns from the users screen to the maintenance screen. It stores the intent on the activity,
 * starts MantenimientosActivity and finishes the users activity so Back does not return to it.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class BackToMaintenanceUsersListener implements View.OnClickListener {

final ConfigUsuariosActivity activity;

BackToMaintenanceUsersListener(final ConfigUsuariosActivity activity)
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
