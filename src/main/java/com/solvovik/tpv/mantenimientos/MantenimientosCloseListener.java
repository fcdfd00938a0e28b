/*
 * Dialog button listener whose click does nothing except dismiss the dialog that raised it.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class MantenimientosCloseListener implements DialogInterface.OnClickListener {
	
	final MantenimientosActivity activity;
	
	MantenimientosCloseListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
	
}
