/*
 * Opens MantenimientosActivity on click, storing the Intent in MainActivity's shared intent field,
 * then finishes MainActivity so the new screen takes its place.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

class MainOpenMantenimientosListener implements View.OnClickListener {
	final MainActivity activity;

	MainOpenMantenimientosListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.intent = new Intent(activity, MantenimientosActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
