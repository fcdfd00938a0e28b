package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

/**
 * Opens the table map screen. A non-empty title marks the request as a transfer.
 */
class OpenTableMapListener implements View.OnClickListener {

	final AbrirMesaNumeroActivity activity;

	OpenTableMapListener(AbrirMesaNumeroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.intent = new Intent(activity, AbrirMesaMapaActivity.class);
		if (!activity.title.isEmpty()) {
			activity.intent.putExtra("NOMBRE_TITULO", "TRASPASAR");
		}
		// NO_HISTORY keeps the target off the back stack. FORWARD_RESULT passes its result to this
		// activity's caller.
		activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		activity.startActivity(activity.intent);
	}

}
