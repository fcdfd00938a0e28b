/*
 * Passes the fixed value "15" to applyDiscount and then closes the dialog alt, with no keypad
 * entry needed.
 */
package com.solvovik.tpv;

import android.view.View;

class ModificarPagoQuick15Listener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoQuick15Listener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDiscount("15");
		activity.alt.dismiss();
	}
}
