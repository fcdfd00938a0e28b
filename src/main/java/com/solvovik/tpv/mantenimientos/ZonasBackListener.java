/*
 * Returns from the zone configuration screen to the maintenance menu. It sets the activity's
 * intent field, starts it, and finishes the zone screen.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class ZonasBackListener implements View.OnClickListener {
	
	final ConfigZonasActivity activity;
	
	ZonasBackListener (ConfigZonasActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, MantenimientosActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
	
}
