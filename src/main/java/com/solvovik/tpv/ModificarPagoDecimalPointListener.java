/*
 * Appends a decimal point to the keypad text on click, but only when the text is non-empty and has
 * no point yet, so entries such as .5 or 1.2.3 cannot be typed.
 */
package com.solvovik.tpv;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

class ModificarPagoDecimalPointListener implements View.OnClickListener {
	final ModificarPagoActivity activity;
	private final EditText campoTexto;

	ModificarPagoDecimalPointListener(ModificarPagoActivity activity,
			EditText campoTexto) {
		this.activity = activity;
		this.campoTexto = campoTexto;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (!(campoTexto.getText().toString().isEmpty())) {
			if (!(campoTexto.getText().toString().contains("."))) {
				campoTexto.setText(campoTexto.getText().toString()
						+ ".");
			}
		}
	}
}
