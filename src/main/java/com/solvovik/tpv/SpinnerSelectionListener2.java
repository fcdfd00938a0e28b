/*
 * Forwards spinner choices to the activity as a customer index, using the adapter position
 * unchanged.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes each spinner selection index straight to activity.setCustomerIndex.
 */
class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
	final VentasActivity activity;

	SpinnerSelectionListener2(VentasActivity a) {
        activity = a;
    }

    @Override
    public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
        activity.setCustomerIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView parentView) {
    }

}
