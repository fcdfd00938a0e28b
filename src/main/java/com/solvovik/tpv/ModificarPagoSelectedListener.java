/*
 * When the spinner selection changes, takes the item at that position from the given
 * ArticleSpinnerAdapter, casts it to Printer and hands it to setFirstPaymentMethod. The adapter's
 * items must be Printer objects or the cast throws; a cleared selection does nothing.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

class ModificarPagoSelectedListener implements AdapterView.OnItemSelectedListener {
	final ModificarPagoActivity activity;
	private final ArticleSpinnerAdapter adaptador;

	ModificarPagoSelectedListener(ModificarPagoActivity activity,
			ArticleSpinnerAdapter adaptador) {
		this.activity = activity;
		this.adaptador = adaptador;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.setFirstPaymentMethod((com.solvovik.tpv.data.Printer) adaptador
				.getItem(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
