package com.solvovik.tpv;

import android.view.View;

/**
 * Stores the waiter chosen in the spinner on the order and shows it.
 */
class EmployeeConfirmListener implements View.OnClickListener {
	final VentasActivity activity;

	EmployeeConfirmListener(VentasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.paymentDao.updateOrder();
		activity.refreshInfo();
		activity.dialog.dismiss();
	}
}
