/*
 * Switches from the maintenance menu to ConfigClientesActivity. It sets launchIntent, starts it,
 * and finishes the menu activity straight away.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenClientesListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenClientesListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigClientesActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
