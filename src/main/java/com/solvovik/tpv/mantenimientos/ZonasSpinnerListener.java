package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.CodeLabel;
import com.solvovik.tpv.data.Category;

class ZonasSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	private final ConfigZonasActivity activity;
	
	private final Category zona;
	
	ZonasSpinnerListener (ConfigZonasActivity a, Category z) {
		activity = a;
		zona = z;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long row) {
		// Stores the chosen catalog entry's code as the zone tariff. pos must index zoneCatalog
		// items in spinner order.
		zona.setPosition(activity.tarifasDAO.getTariffs().get(pos)
													.getCode());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
