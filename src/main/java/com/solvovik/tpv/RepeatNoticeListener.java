/*
 * Starts a repeat kitchen-ticket print with the repeat label, then clears the order, refreshes and
 * redraws the ticket list, and closes the dialog last.
 */
package com.solvovik.tpv;

import android.view.View;

class RepeatNoticeListener implements View.OnClickListener {
    final VentasActivity activity;

    RepeatNoticeListener(VentasActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
    	VentasActivity.startKitchenTicketsPrint(activity, activity.getResources().getString(R.string.txt_imp_repeticion), false);
        activity.paymentDao.clearOrder();
        activity.refreshOrderList();
        activity.listViewTicket.invalidateViews();
        activity.dialog.dismiss();
    }
}
