/*
 * Opens InformesActivity on click, storing the Intent in MainActivity's shared intent field, then
 * finishes MainActivity so the new screen replaces it.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.informes.InformesActivity;

class MainOpenInformesListener implements View.OnClickListener {
	final MainActivity activity;

	MainOpenInformesListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.intent = new Intent(activity, InformesActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
