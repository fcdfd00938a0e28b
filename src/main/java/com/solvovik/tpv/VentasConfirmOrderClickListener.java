/*
 * For an order with lines, clears the ticket headers, recalculates the lines and opens the invoice
 * dialog. Outside demo mode this happens only under 50 items; otherwise the DemoLimit message
 * shows.
 */
package com.solvovik.tpv;

import android.view.View;

class VentasConfirmOrderClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasConfirmOrderClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.paymentDao.getLines() == null || activity.paymentDao.getLines().size() <= 0) {
            return;
        }
        activity.ticket.clearHeaders();
        if (activity.license.demo) {
            activity.recalculateLines();
            activity.showInvoiceDialog();
        } else if (activity.ticket.getItems().size() < 50) {
            activity.recalculateLines();
            activity.showInvoiceDialog();
            // In the non-demo branch, the headers are cleared a second time after
            // showInvoiceDialog returns.
            activity.ticket.clearHeaders();
        } else {
            VentasActivity.showDemoLimitMessage(activity, activity.getResources().getString(R.string.DemoLimit));
        }
    }
}
