/*
 * Spinner selection handler that writes the id of the chosen entry from vatRepo.getVisibleIvas()
 * onto the product it was built with.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.ProductRecord;
import com.solvovik.tpv.data.Room;

class TaxSelectListener implements AdapterView.OnItemSelectedListener {
	final ConfigArticuloActivity activity;
	private final ProductRecord cProduct;

	TaxSelectListener(ConfigArticuloActivity activity, ProductRecord cProduct) {
		this.activity = activity;
		this.cProduct = cProduct;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The position indexes getVisibleIvas(), so the spinner must list exactly the visible
		// entries in the same order. The chosen id is stored through setCategoryId.
		cProduct.setCategoryId(activity.vatRepo.getVisibleIvas().get(position).getId());
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
