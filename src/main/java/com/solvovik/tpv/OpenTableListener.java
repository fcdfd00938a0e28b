package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.data.TableRecord;

/**
 * Opens the table map or the table number screen, as the general settings say. The chosen table
 * comes back through onActivityResult with request code 11110.
 */
class OpenTableListener implements View.OnClickListener {
	final VentasActivity activity;

	OpenTableListener(VentasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.configRepository.getAll().get(0).getZone() == 1) {
			activity.intent = new Intent(activity, AbrirMesaMapaActivity.class);
		} else {
			activity.intent = new Intent(activity, AbrirMesaNumeroActivity.class);
		}
		activity.intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.startActivityForResult(activity.intent, 11110);
	}
}
