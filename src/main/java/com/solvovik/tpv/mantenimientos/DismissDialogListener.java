/*
 * Click handler that closes the activity's newModifyDialog, which must already exist when the
 * click happens.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final ConfigArticuloActivity activity;

	DismissDialogListener(ConfigArticuloActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.newModifyDialog.dismiss();
	}
}
