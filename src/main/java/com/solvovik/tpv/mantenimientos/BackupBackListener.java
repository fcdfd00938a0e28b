/*
 * Returns from the backup screen to the maintenance menu. A click starts MantenimientosActivity
 * through the activity's shared intent field, then finishes the backup activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class BackupBackListener implements View.OnClickListener {
	
	final BackupRestorActivity activity;
	
	BackupBackListener (BackupRestorActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, MantenimientosActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
	
}
