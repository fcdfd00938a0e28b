/*
 * Passes the fixed value "20" to applyDiscount and then closes the dialog alt, with no keypad
 * entry needed.
 */
package com.solvovik.tpv;

import android.view.View;

class ModificarPagoQuick20Listener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoQuick20Listener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyDiscount("20");
		activity.alt.dismiss();
	}
}
