/*
 * Goes back to the app's MainActivity from the maintenance menu. It stores the intent in
 * launchIntent, starts it, and finishes the menu.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.MainActivity;

class OpenMainListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenMainListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, MainActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
