/*
 * Passes the fixed value "30" to applyDiscount and then closes the dialog alt, with no keypad
 * entry needed.
 */
package com.solvovik.tpv;

import android.view.View;

class ModificarPagoQuick30Listener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoQuick30Listener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDiscount("30");
		activity.alt.dismiss();
	}
}
