/*
 * Starts ConfigIVAsActivity through the menu's shared launchIntent field, then finishes the
 * maintenance menu activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenIvasListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenIvasListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigIVAsActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
