/*
 * Spinner selection handler that writes the id of the chosen family onto the product it was built
 * with.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.ProductRecord;
import com.solvovik.tpv.data.Table;

class FamilySelectListener implements AdapterView.OnItemSelectedListener {
	final ConfigArticuloActivity activity;
	private final ProductRecord cProduct;

	FamilySelectListener(ConfigArticuloActivity activity, ProductRecord cProduct) {
		this.activity = activity;
		this.cProduct = cProduct;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The spinner position is used as an index into familyRepo.getAll(), so the spinner must
		// list families in that same order. The chosen id is stored through setSortOrder.
		cProduct.setSortOrder(activity.familyRepo.getAll().get(position).getId());
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
