/*
 * Starts AbrirMesaNumeroActivity from the map activity and keeps the intent in the activity's
 * launchIntent field.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

class MesaNumeroClickListener implements View.OnClickListener {

	final AbrirMesaMapaActivity activity;

	MesaNumeroClickListener(AbrirMesaMapaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.launchIntent = new Intent(activity, AbrirMesaNumeroActivity.class);
		// A non-empty title adds NOMBRE_TITULO with the value TRASPASAR, and an empty title sends
		// no extra.
		if (!activity.title.isEmpty()) {
			activity.launchIntent.putExtra("NOMBRE_TITULO", "TRASPASAR");
		}
		// NO_HISTORY keeps the started activity off the back stack, and FORWARD_RESULT passes this
		// activity's result target on to it.
		activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		activity.startActivity(activity.launchIntent);
	}

}
