/*
 * Opens BackupRestorActivity from the maintenance menu through the shared launchIntent field, then
 * finishes the menu so it is not kept behind.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenBackupListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenBackupListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, BackupRestorActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
