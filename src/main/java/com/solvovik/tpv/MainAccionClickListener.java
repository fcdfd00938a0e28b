/*
 * Forwards each click on its view to MainActivity.installData, with no checks or state of its own.
 */
package com.solvovik.tpv;

import android.view.View;

class MainAccionClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainAccionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.installData();
	}
}
