/*
 * When a spinner item is picked, sets the activity's tariff code and tariff label from the tariff
 * at the same position in tarifasLista, so the spinner's order must match that list.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.CodeLabel;

class SelectCategorySpinnerListener implements AdapterView.OnItemSelectedListener {	

	final VentasActivity activity;
	
	SelectCategorySpinnerListener(VentasActivity a) {
		activity = a;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.setTariffCode(activity.tarifasLista.getTariffs().get(position).getCode());
		activity.txtViewTarifa.setText(activity.tarifasLista.getTariffs().get(position).getLabel().toString());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		return;
	}
			
}
