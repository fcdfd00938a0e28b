package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

class ModificarPagoVerCajaListener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoVerCajaListener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Closes paymentManager before opening VerCajaActivity, because this screen then finishes.
		activity.paymentManager.close();
		activity.intent = new Intent(activity, VerCajaActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
