/*
 * Opens TurnoActivity on click, storing the Intent in MainActivity's intent field, then finishes
 * MainActivity so the new screen replaces it.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

class MainOpenTurnoListener implements View.OnClickListener {
	final MainActivity activity;

	MainOpenTurnoListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.intent = new Intent(activity, TurnoActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
