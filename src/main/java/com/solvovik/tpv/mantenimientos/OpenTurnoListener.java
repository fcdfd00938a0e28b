/*
 * Opens TurnoActivity, from the top-level package, via the maintenance activity's launchIntent
 * field. It then finishes the menu so it does not stay underneath.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.TurnoActivity;

class OpenTurnoListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenTurnoListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, TurnoActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
