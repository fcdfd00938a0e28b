/*
 * Closes the activity's current dialog on click, so the dialog must be assigned beforehand.
 */
package com.solvovik.tpv;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {

	final VentasActivity activity;

	DismissDialogListener2(VentasActivity a) {
		activity = a;
	}	
	
	@Override
	public void onClick(View v) {
			activity.dialog.dismiss();		
	}

}
