/*
 * Closes the activity's dialog, then empties the order through paymentDao and refreshes the ticket
 * list and its views so the cleared order shows at once.
 */
package com.solvovik.tpv;

import android.view.View;

class ClearDialogListener implements View.OnClickListener {
    final VentasActivity activity;

    ClearDialogListener(VentasActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        
	    activity.paymentDao.clearOrder();
	    activity.refreshOrderList();
        activity.listViewTicket.invalidateViews();
    }
}
