/*
 * Dialog button listener that only dismisses its own dialog and leaves the maintenance activity as
 * it is.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class MantenimientosCancelListener implements DialogInterface.OnClickListener {
	
	final MantenimientosActivity activity;
	
	MantenimientosCancelListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
	
}
