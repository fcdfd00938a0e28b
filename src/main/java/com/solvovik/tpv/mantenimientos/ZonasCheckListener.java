/*
 * Maps the checkbox state onto the activity's current zona. Checked sets printOrder to 1, and
 * unchecked sets it to 0.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;

class ZonasCheckListener implements View.OnClickListener {
	
	private final ConfigZonasActivity activity;
	
	ZonasCheckListener (ConfigZonasActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		if (((CheckBox) v).isChecked() == true) {
			activity.zona.setPrintOrder(1);
		}
		else {
			activity.zona.setPrintOrder(0);
		}
	}
	
}
