/*
 * Closes the activity's current dialog on click, so that dialog must be assigned before the click.
 */
package com.solvovik.tpv;

import android.view.View;

class DismissDialogAlt3Listener implements View.OnClickListener {

	final VentasActivity activity;
	
	DismissDialogAlt3Listener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
	
}
