/*
 * Copies the option picked in a spinner into the current order: the option's id goes to
 * setCashSales and its label text goes to setTerminal. Items are read from the given adapter by
 * position and cast to LabeledOption, so that adapter must back the spinner.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.solvovik.tpv.data.LabeledOption;

class SelectTableSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final VentasActivity activity;
	
	private final ArrayAdapter adapter;
	
	SelectTableSpinnerListener(VentasActivity a, ArrayAdapter aa) {
		activity = a;
		adapter = aa;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		LabeledOption selected = (LabeledOption) adapter.getItem(position);
		activity.paymentDao.getOrder().setCashSales(selected.getId());
		activity.paymentDao.getOrder().setTerminal(selected.getLabel().toString());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
