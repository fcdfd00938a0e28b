/*
 * Calls the activity's recalculate method on every click of its view, holding no state itself.
 */
package com.solvovik.tpv;

import android.view.View;

class ModificarPagoRecalcListener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoRecalcListener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.recalculate();
	}
}
