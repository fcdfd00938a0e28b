/*
 * Opens MantenimientosActivity when its view is clicked, keeping the Intent in MainActivity's
 * intent field, then finishes MainActivity so the new screen takes its place.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

class MainOpenMantenimientosListenerAlt implements View.OnClickListener {
	final MainActivity activity;

	MainOpenMantenimientosListenerAlt(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.intent = new Intent(activity, MantenimientosActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
