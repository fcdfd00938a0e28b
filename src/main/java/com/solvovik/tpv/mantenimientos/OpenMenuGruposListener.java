/*
 * Starts ConfigMenuGruposActivity through the shared launchIntent field and finishes the
 * maintenance menu so it leaves the back stack.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenMenuGruposListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenMenuGruposListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigMenuGruposActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
