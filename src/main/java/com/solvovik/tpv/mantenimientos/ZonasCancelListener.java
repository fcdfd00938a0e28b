/*
 * Dialog button listener for the zone screen that only dismisses the dialog and changes no zone
 * data.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class ZonasCancelListener implements DialogInterface.OnClickListener {
	
	private final ConfigZonasActivity activity;
	
	ZonasCancelListener (ConfigZonasActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
