/*
 * Dismissing ConfigImpresorasActivity's activity.dialog is the only action on click, so the
 * unsaved inputs are dropped.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;

class CancelImpresoraAddListener implements OnClickListener{

	final ConfigImpresorasActivity activity;

	CancelImpresoraAddListener(final ConfigImpresorasActivity activity){

		this.activity = activity;

	}
	//cancel btn clicked
	@Override
	public void onClick(View v) {
		//close dialog
		activity.dialog.dismiss();

	}

}
