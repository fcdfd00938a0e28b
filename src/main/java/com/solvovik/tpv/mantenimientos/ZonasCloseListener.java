/*
 * Closes the zone screen's mDialog when clicked, without saving anything typed into it.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ZonasCloseListener implements View.OnClickListener {
	
	private final ConfigZonasActivity activity;
	
	ZonasCloseListener (ConfigZonasActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.mDialog.dismiss();
	}
	
}
