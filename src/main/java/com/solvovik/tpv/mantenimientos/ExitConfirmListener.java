/*
 * When the dialog is confirmed, resets the database through the activity's backup helper, finishes
 * the activity and dismisses the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	private final MantenimientosActivity activity;
	
	ExitConfirmListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.backupHelper.resetDatabase();
		activity.finish();
		dialog.dismiss();
	}
}
