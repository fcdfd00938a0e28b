/*
 * Confirms the keypad entry: non-empty text that formatter.validateNumber scores above -1 goes to
 * applyDiscount, and the dialog alt is dismissed. Empty or rejected text shows the invalid-number
 * message and leaves the dialog open, so the user can correct the entry.
 */
package com.solvovik.tpv;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

class ModificarPagoConfirmListener implements View.OnClickListener {
	final ModificarPagoActivity activity;
	private final EditText campoTexto;

	ModificarPagoConfirmListener(ModificarPagoActivity activity,
			EditText campoTexto) {
		this.activity = activity;
		this.campoTexto = campoTexto;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (!(campoTexto.getText().toString().isEmpty())) {
			if (activity.formatter.validateNumber(campoTexto.getText().toString()) > -1) {							
				activity.applyDiscount(campoTexto.getText().toString());
				activity.alt.dismiss();
			} else {
				activity.showMessage(activity.getResources().getString(R.string.txt_num_invalido));
			}
		} else {
			activity.showMessage(activity.getResources().getString(R.string.txt_num_invalido));
		}
	}
}
