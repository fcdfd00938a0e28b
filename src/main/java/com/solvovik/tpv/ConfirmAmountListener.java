package com.solvovik.tpv;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

/**
 * Takes the entry as a payment method description.
 */
class ConfirmAmountListener implements View.OnClickListener {
	
	final VentasActivity activity;
	
	private final EditText text;
	
	ConfirmAmountListener(VentasActivity a, EditText t) {
		activity = a;
		text = t;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Accepts only non-empty text that reads as a number. Otherwise it shows the
		// invalid-number error and keeps the dialog open.
		if (!text.getText().toString().isEmpty() && activity.nf.toCents(text.getText().toString()) > -1) {
			VentasActivity.applyReservationId(activity, text.getText().toString());
			activity.dialog.dismiss();
		} else {
			VentasActivity.toast(activity, activity.getResources().getString(R.string.txt_num_invalido));
		}
	}

}
