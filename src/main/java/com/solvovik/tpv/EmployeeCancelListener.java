package com.solvovik.tpv;

import android.view.View;

/**
 * Closes the activity's current dialog and leaves all amounts unchanged. The waiter spinner
 * writes every choice on the order, so the waiter the order had when the dialog opened is put back.
 */
class EmployeeCancelListener implements View.OnClickListener {

	final VentasActivity activity;
	private final int waiterId;
	private final String waiterName;
	
	EmployeeCancelListener(VentasActivity a) {
		activity = a;
		waiterId = a.paymentDao.getOrder().getCashSales();
		waiterName = a.paymentDao.getOrder().getTerminal();
	}

	@Override
	public void onClick(View v) {
		activity.paymentDao.getOrder().setCashSales(waiterId);
		activity.paymentDao.getOrder().setTerminal(waiterName);
		activity.dialog.dismiss();
	}
	
}
