/*
 * Navigates to ConfigLocalInfoActivity. The intent is kept in launchIntent and started, and the
 * maintenance menu is finished right after.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenLocalInfoListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	OpenLocalInfoListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.launchIntent = new Intent(activity, ConfigLocalInfoActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
	
}
