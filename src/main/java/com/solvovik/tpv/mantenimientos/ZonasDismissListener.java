/*
 * Dismisses the activity's mDialog on click and leaves the current zona and the list untouched.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ZonasDismissListener implements View.OnClickListener {
	
	private final ConfigZonasActivity activity;
	
	ZonasDismissListener (ConfigZonasActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.mDialog.dismiss();
	}
	
}
