/*
 * Empties the keypad text field on click by setting it to an empty string; the stored activity
 * reference is not used here.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class ModificarPagoClearListener implements View.OnClickListener {
	final ModificarPagoActivity activity;
	private final EditText campoTexto;

	ModificarPagoClearListener(ModificarPagoActivity activity,
			EditText campoTexto) {
		this.activity = activity;
		this.campoTexto = campoTexto;
	}

	@Override
	public void onClick(View v) {
		campoTexto.setText("");
	}
}
