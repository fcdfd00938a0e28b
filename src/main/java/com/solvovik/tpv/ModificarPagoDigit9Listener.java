/*
 * Appends the digit 9 to the keypad text on click by rebuilding it as old text plus the digit, so
 * 12 becomes 129.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class ModificarPagoDigit9Listener implements View.OnClickListener {
	final ModificarPagoActivity activity;
	private final EditText campoTexto;

	ModificarPagoDigit9Listener(ModificarPagoActivity activity,
			EditText campoTexto) {
		this.activity = activity;
		this.campoTexto = campoTexto;
	}

	@Override
	public void onClick(View v) {
		campoTexto.setText(campoTexto.getText().toString()
				+ "9");
	}
}
