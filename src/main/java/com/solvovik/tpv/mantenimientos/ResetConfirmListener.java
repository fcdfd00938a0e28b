/*
 * When the dialog is confirmed, calls the activity's exportAndSyncData and dismisses the dialog
 * once that call returns.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	
	final MantenimientosActivity activity;
	
	ResetConfirmListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.exportAndSyncData();
		dialog.dismiss();
	}
	
}
