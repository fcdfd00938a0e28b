/*
 * Uses the same checkbox mapping as ZonasCheckListener, printOrder 1 when checked and 0 when not.
 * It writes to the Category passed at construction, not to the activity's zona.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;

import com.solvovik.tpv.data.Category;

class ZonasEditCheckListener implements View.OnClickListener {
	
	private final ConfigZonasActivity activity;
	
	private final Category zona;
	
	ZonasEditCheckListener (ConfigZonasActivity a, Category z) {
		activity = a;
		zona = z;
	}
	
	@Override
	public void onClick(View v) {
		if (((CheckBox) v).isChecked() == true) {
			zona.setPrintOrder(1);
		}
		else {
			zona.setPrintOrder(0);
		}
	}
	
}
