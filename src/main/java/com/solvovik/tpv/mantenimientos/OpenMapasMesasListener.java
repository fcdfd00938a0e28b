/*
 * Opens ConfigMapasMesasActivity from the maintenance menu. The intent is assigned to launchIntent
 * and started, and the menu activity is finished.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenMapasMesasListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenMapasMesasListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigMapasMesasActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
