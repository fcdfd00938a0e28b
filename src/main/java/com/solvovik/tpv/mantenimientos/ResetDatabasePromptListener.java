/*
 * Asks for confirmation before a database reset. It puts the reset message into the activity's
 * delete builder and shows the dialog it creates.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

import com.solvovik.tpv.R;

class ResetDatabasePromptListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	ResetDatabasePromptListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.deleteDialogBuilder
										.setMessage(activity.getResources().getString(
										R.string.txt_conf_reset_bd));
		// The dialog is stored in the same openTurnDialog field that the clear-sales prompt uses,
		// so that field holds whichever prompt was opened last.
		activity.openTurnDialog = activity.deleteDialogBuilder.create();
		activity.openTurnDialog.show();
	}
	
}
