/*
 * Restores the backup file that is checked in the activity's file list when the button is clicked.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class BackupSelectListener implements View.OnClickListener {
	
	final BackupRestorActivity activity;
	
	BackupSelectListener (BackupRestorActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// getCheckedItemPosition returns -1 when nothing is checked, so a click with no selection
		// does nothing.
		if (activity.fileList.getCheckedItemPosition() > -1) {
			activity.restore((String) activity.fileAdapter.getItem(activity.fileList
											.getCheckedItemPosition()));
		}
	}
	
}
