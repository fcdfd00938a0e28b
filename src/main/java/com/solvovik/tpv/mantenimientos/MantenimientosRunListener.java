/*
 * Button listener that passes the click to MantenimientosActivity.showSyncScreen and does no
 * checks of its own.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class MantenimientosRunListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	MantenimientosRunListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.showSyncScreen();
	}
}
