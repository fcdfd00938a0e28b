/*
 * Clears the payment details, refreshes the order list shown by the activity, then closes the
 * dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class ResetAndDismissListener implements View.OnClickListener {

	final VentasActivity activity;
	
	ResetAndDismissListener(VentasActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {		
		activity.paymentDao.clearDetails();
		activity.refreshOrderList();		
		activity.dialog.dismiss();		
	}

}
