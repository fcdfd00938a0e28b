/*
 * Opens VerCajaActivity on click, keeping the Intent in the activity's nextIntent field, then
 * finishes the current payment screen so the new one replaces it.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

class ModificarPagoVerCajaListener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoVerCajaListener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.nextIntent = new Intent(activity, VerCajaActivity.class);
		activity.startActivity(activity.nextIntent);
		activity.finish();
	}
}
