/*
 * Passes the Printer at the picked position of the given adapter to the activity's setPrinter3.
 * The adapter must therefore be the one backing the spinner and must hold Printer items.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Printer;

class SelectSpinnerItemListener implements AdapterView.OnItemSelectedListener {

	final VentasActivity activity;

	private final ArticleSpinnerAdapter adapter;

	SelectSpinnerItemListener(VentasActivity a, ArticleSpinnerAdapter aa) {
		activity = a;
		adapter = aa;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.setPrinter3((Printer) adapter.getItem(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
}
