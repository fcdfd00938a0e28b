/*
 * Appends the digit 8 to the table-number input on AbrirMesaNumeroActivity on each click, building
 * the number one key at a time.
 */
package com.solvovik.tpv;

import android.view.View;

class AbrirMesaKeypadDigit8Listener implements View.OnClickListener {
	
	final AbrirMesaNumeroActivity activity;
	
	AbrirMesaKeypadDigit8Listener(AbrirMesaNumeroActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.tableNumberInput.setText(activity.tableNumberInput.getText().toString() + "8");
	}
	
}
