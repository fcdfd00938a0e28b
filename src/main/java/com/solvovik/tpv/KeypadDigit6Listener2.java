/*
 * Appends digit 6 to the given input field's text on each click, so a number is built one key at a
 * time.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class KeypadDigit6Listener2 implements View.OnClickListener {
	
	final VentasActivity activity;
	
	private final EditText text;
	
	KeypadDigit6Listener2(VentasActivity a, EditText t) {
		activity = a;
		text = t;
	}

	@Override
	public void onClick(View v) {
		text.setText(text.getText().toString() + "6");
	}
	
}
