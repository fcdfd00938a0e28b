/*
 * Dismisses the activity's entry dialog when the bound view is clicked, so that dialog must
 * already exist.
 */
package com.solvovik.tpv;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final ApuntesCajaActivity activity;

	DismissDialogClickListener(ApuntesCajaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.entryDialog.dismiss();
	}

}
