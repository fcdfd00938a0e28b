/*
 * Dismisses ConfigIVAsActivity's activity.dialog and nothing more, so values typed there are not
 * applied as SaveIvaEditListener would.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;

class DismissIvaDialogListener implements OnClickListener{

	final ConfigIVAsActivity activity;

	//dismiss dialog
	DismissIvaDialogListener(final ConfigIVAsActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		
		activity.dialog.dismiss();

	}

}
