package com.solvovik.tpv;

import android.view.View;

/**
 * Oído cocina: sends the order's new lines, cancellations and changes to the kitchen printers.
 */
class ClearOrderListener implements View.OnClickListener {
	final VentasActivity activity;

	ClearOrderListener(VentasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.printKitchenOrders();
	}
}
