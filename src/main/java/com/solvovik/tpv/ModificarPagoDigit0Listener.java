/*
 * Appends the digit 0 to the keypad text on click by rebuilding it as old text plus the digit, so
 * 12 becomes 120.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class ModificarPagoDigit0Listener implements View.OnClickListener {
	final ModificarPagoActivity activity;
	private final EditText campoTexto;

	ModificarPagoDigit0Listener(ModificarPagoActivity activity,
			EditText campoTexto) {
		this.activity = activity;
		this.campoTexto = campoTexto;
	}

	@Override
	public void onClick(View v) {
		campoTexto.setText(campoTexto.getText().toString()
				+ "0");
	}
}
