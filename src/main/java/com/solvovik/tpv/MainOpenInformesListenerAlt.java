/*
 * Opens InformesActivity when its view is clicked, keeping the Intent in MainActivity's intent
 * field, then finishes MainActivity so the new screen replaces it.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.informes.InformesActivity;

class MainOpenInformesListenerAlt implements View.OnClickListener {
	final MainActivity activity;

	MainOpenInformesListenerAlt(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.intent = new Intent(activity, InformesActivity.class);
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
