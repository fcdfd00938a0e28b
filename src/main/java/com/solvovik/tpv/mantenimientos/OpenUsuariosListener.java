/*
 * Leaves the maintenance menu for ConfigUsuariosActivity. It assigns launchIntent, starts it, and
 * finishes the current menu activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenUsuariosListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenUsuariosListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigUsuariosActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
