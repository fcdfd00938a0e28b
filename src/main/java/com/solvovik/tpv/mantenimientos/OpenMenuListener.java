/*
 * Opens ConfigMenuActivity. It builds the intent into launchIntent, starts it, and finishes the
 * maintenance menu activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenMenuListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenMenuListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigMenuActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
