/*
 * Dialog button handler that only dismisses the dialog it belongs to; onClick does not use the
 * stored activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ConfigArticuloActivity activity;

	CancelDialogListener(ConfigArticuloActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//dismiss the dialog.
		dialog.dismiss();
    }
}
