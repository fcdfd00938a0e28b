/*
 * Opens ConfigConfigGeneralActivity from the maintenance menu. The new intent replaces
 * launchIntent, is started, and the menu activity is finished.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenGeneralConfigListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenGeneralConfigListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigConfigGeneralActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
