/*
 * Opens ConfigTamanyosActivity from the maintenance menu. The intent replaces launchIntent, is
 * started, and the menu activity finishes.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenTamanyosListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenTamanyosListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigTamanyosActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
