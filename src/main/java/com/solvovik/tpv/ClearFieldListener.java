/*
 * Empties the input field on each click and leaves the activity's totals untouched.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class ClearFieldListener implements View.OnClickListener {
	
	final VentasActivity activity;
	
	private final EditText text;
	
	ClearFieldListener(VentasActivity a, EditText t) {
		activity = a;
		text = t;
	}

	@Override
	public void onClick(View v) {		
		text.setText("");		
	}
	
}
