/*
 * Checks that the local info exists before its dialog is shown. Otherwise a toast asks the user to
 * complete the local info.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

import com.solvovik.tpv.R;

class ValidateLocalInfoListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	ValidateLocalInfoListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		// A null list and an empty list both count as missing info and lead to the toast instead
		// of the dialog.
		if (activity.userManager.getLocalInfos() != null
										&& activity.userManager.getLocalInfos().size() > 0) {
			activity.showInfoDialog();
		}
		else {
			activity.showToast(activity.getResources().getString(
											R.string.txt_clmplete_info_local));
		}
	}
	
}
