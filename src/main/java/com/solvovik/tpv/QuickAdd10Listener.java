package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Adds 10 to the amount paid. The first press replaces the field text with "10", resets tenderedAmount
 * to 0.00 and blanks the three payment views. Later presses append "+10". quickTenderTotal grows on every press.
 * Example: total 25.00 leaves 15.00, then 5.00, then 5.00 change.
 */
class QuickAdd10Listener implements View.OnClickListener {
    final VentasActivity activity;
	private final EditText tenderInput; 
	private final TextView cashView; 
	private final TextView cardView;
	private final TextView voucherView; 
	private final TextView remainingView;
	private final TextView changeView;
    QuickAdd10Listener(VentasActivity a,EditText e, TextView t2, TextView t3, TextView t4, TextView t5, TextView t6) {
        activity = a;
        tenderInput = e;
        cashView = t2;
        cardView = t3;
        voucherView = t4;
        remainingView = t5;
        changeView = t6;
    }

    @Override
    public void onClick(View v) {
if (activity.quickTenderActive) {
    tenderInput.setText(tenderInput.getText() + "+10");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("10.00"));
} else {
    activity.quickTenderActive = true;
    tenderInput.setText("10");
    activity.tenderedAmount = new BigDecimal("00.00");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("10.00"));
    cashView.setText("00.00");
    cardView.setText("00.00");
    voucherView.setText("00.00");
    
}
// Runs on both paths, so the first press leaves tenderedAmount at 10.00.
activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal("10"));

if (activity.totalOrder.compareTo(activity.tenderedAmount) > 0) {
    remainingView.setText(activity.totalOrder.subtract(activity.tenderedAmount).toString());
    changeView.setText("00.00");
} else if (activity.totalOrder.compareTo(activity.tenderedAmount) == 0) {
    //set balance
    remainingView.setText("00.00");
    changeView.setText("00.00");
} else {
    remainingView.setText("00.00");
    changeView.setText(activity.tenderedAmount.subtract(activity.totalOrder).toString());
}
    }
}
