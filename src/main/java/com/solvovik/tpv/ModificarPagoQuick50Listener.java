/*
 * Passes the fixed value "50" to applyDiscount and then closes the dialog alt, with no keypad
 * entry needed.
 */
package com.solvovik.tpv;

import android.view.View;

class ModificarPagoQuick50Listener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoQuick50Listener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDiscount("50");
		activity.alt.dismiss();
	}
}
