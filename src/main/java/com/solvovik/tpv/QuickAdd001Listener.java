/*
 * Handles the one-cent quick-tender button. Each press adds 0.01 to the activity's tenderedAmount
 * and quickTenderTotal and extends the tender field text, then compares the result with totalOrder
 * to show what is still owed or the change due. The listener keeps no state of its own; all
 * running totals live on the shared VentasActivity.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Adds one cent to the amount paid. The first press resets tenderedAmount to 0.00 and blanks the three payment views.
 * Later presses append "+0.01", so three presses show "0.01+0.01+0.01" while tenderedAmount is 0.03.
 * quickTenderTotal is never reset here.
 */
class QuickAdd001Listener implements View.OnClickListener {
    final VentasActivity activity;
	private final EditText tenderInput; 
	private final TextView cashView; 
	private final TextView cardView;
	private final TextView voucherView; 
	private final TextView remainingView;
	private final TextView changeView;
    QuickAdd001Listener(VentasActivity a, EditText e,TextView t2, TextView t3, TextView t4, TextView t5, TextView t6) {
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
// A first press sets quickTenderActive here, and nothing in this listener clears it.
if (activity.quickTenderActive) {
    tenderInput.setText(tenderInput.getText() + "+0.01");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("0.01"));
} else {
    activity.quickTenderActive = true;
    tenderInput.setText("0.01");
    activity.tenderedAmount = new BigDecimal("00.00");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("0.01"));
    cashView.setText("00.00");
    cardView.setText("00.00");
    voucherView.setText("00.00");
    
}
// Runs on both branches, so the first press leaves tenderedAmount at 0.01.
activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal("0.01"));

// compareTo ignores scale, so 0.03 and 0.030 count as equal. Example: a total of 0.02 after three
// presses shows 0.01 in changeView.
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
