/*
 * Opens InformesActivity, from the informes package, using the maintenance activity's launchIntent
 * field. It finishes the menu so that returning needs an explicit navigation back.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.informes.InformesActivity;

class OpenInformesListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenInformesListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, InformesActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
