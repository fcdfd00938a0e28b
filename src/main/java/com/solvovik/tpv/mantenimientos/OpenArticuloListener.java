/*
 * Leaves the maintenance menu for ConfigArticuloActivity. The intent is stored in the activity's
 * launchIntent field, started, and the menu is finished.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenArticuloListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenArticuloListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigArticuloActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
