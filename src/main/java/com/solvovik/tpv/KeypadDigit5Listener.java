/*
 * Appends digit 5 to the given input field's text on each click, so a number is built one key at a
 * time.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class KeypadDigit5Listener implements View.OnClickListener {
	
	final VentasActivity activity;
	
	private final EditText text;
	
	KeypadDigit5Listener(VentasActivity a, EditText t) {
		activity = a;
		text = t;
	}

	@Override
	public void onClick(View v) {
		text.setText(text.getText().toString() + "5");
	}
	
}
