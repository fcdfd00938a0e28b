/*
 * Appends a decimal point to the input field on click, only when the field is non-empty and has no
 * point yet, so a value gets at most one point.
 */
package com.solvovik.tpv;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

class AppendDecimalPointListener2 implements View.OnClickListener {

	final VentasActivity activity;
	
	private final EditText text;
	
	AppendDecimalPointListener2(VentasActivity a, EditText t) {
		activity = a;
		text = t;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {		
		if (!text.getText().toString().isEmpty() && !text.getText().toString().contains(".")) {
			text.setText(text.getText().toString() + ".");
		}
	}	

}
