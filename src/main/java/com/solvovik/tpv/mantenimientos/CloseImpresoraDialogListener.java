/*
 * Only dismisses ConfigImpresorasActivity's activity.dialog, the same action as
 * CancelImpresoraAddListener, so unsaved dialog input is discarded.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;

class CloseImpresoraDialogListener implements OnClickListener{

	final ConfigImpresorasActivity activity;
	
	
	//close dialog btn clicked
	CloseImpresoraDialogListener(final ConfigImpresorasActivity activity){

		this.activity = activity;		

	}

	@Override
	public void onClick(View v) {

		//close dialog
		activity.dialog.dismiss();

	}

}
