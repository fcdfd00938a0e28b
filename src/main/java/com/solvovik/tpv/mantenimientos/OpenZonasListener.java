/*
 * Opens ConfigZonasActivity from the maintenance menu through launchIntent, then finishes the menu
 * activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenZonasListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenZonasListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigZonasActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
