/*
 * Navigates from the maintenance menu to ConfigMesasActivity. The intent is held in launchIntent
 * and started, then the menu is finished.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenMesasConfigListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenMesasConfigListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigMesasActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
