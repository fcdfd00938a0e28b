/*
 * Opens TurnoActivity when its view is clicked, keeping the Intent in MainActivity's intent field,
 * then finishes MainActivity in its favour.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

class MainOpenTurnoListenerAlt implements View.OnClickListener {
	final MainActivity activity;

	MainOpenTurnoListenerAlt(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.intent = new Intent(activity, TurnoActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
