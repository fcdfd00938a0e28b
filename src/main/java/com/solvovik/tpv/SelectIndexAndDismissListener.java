/*
 * Closes the dialog and applies a fixed tariff. The index is set as the code, and its label comes
 * from list position index minus one, so 1 shows the first tariff.
 */
package com.solvovik.tpv;

import android.view.View;

class SelectIndexAndDismissListener implements View.OnClickListener {

	final VentasActivity activity;
	
	private final int index;
	
	SelectIndexAndDismissListener(VentasActivity a, int idx) {
		activity = a;
		index = idx;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.setTariffCode(index);
		activity.txtViewTarifa.setText(activity.tarifasLista.getTariffs().get(index - 1).getLabel().toString());
	}
	
}
