/*
 * Exits on click: finishes MainActivity, then ends the whole process with System.exit(0).
 */
package com.solvovik.tpv;

import android.view.View;

class MainSalirListener implements View.OnClickListener {
	final MainActivity activity;

	MainSalirListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
		System.exit(0);
	}
}
