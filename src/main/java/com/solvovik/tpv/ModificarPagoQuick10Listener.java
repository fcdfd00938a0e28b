/*
 * Passes the fixed value "10" to applyDiscount and then closes the dialog alt, with no keypad
 * entry needed.
 */
package com.solvovik.tpv;

import android.view.View;

class ModificarPagoQuick10Listener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoQuick10Listener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDiscount("10");
		activity.alt.dismiss();
	}
}
