package com.solvovik.tpv;

import android.view.View;

/**
 * Precuenta: prints the pre-bill of the open order on the ticket printer and marks the order and
 * its table as pre-billed.
 */
class SendOrderListener implements View.OnClickListener {
	final VentasActivity activity;

	SendOrderListener(VentasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.recalculateLines();
		VentasActivity.startPreBillPrint(activity, activity.paymentDao.getOrder().getClosingNote(),
				activity.nf.toCents(activity.totalOrder.toString()), activity.paymentDao.getPendingDetails(),
				activity.paymentDao.getOrder().getTerminal());
		activity.markTableCharged();
	}
}
