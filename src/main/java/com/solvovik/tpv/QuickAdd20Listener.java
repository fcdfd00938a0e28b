package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Adds 20 to the amount paid. The first press replaces the field text, resets tenderedAmount to 0.00
 * and blanks the three payment views. Later presses append "+20", so the field holds an expression like "20+20",
 * not a total. quickTenderTotal is never reset here.
 */
class QuickAdd20Listener implements View.OnClickListener {
    final VentasActivity activity;
	private final EditText tenderInput; 
	private final TextView cashView; 
	private final TextView cardView;
	private final TextView voucherView; 
	private final TextView remainingView;
	private final TextView changeView;
    QuickAdd20Listener(VentasActivity a,EditText e, TextView t2, TextView t3, TextView t4, TextView t5, TextView t6) {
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
    tenderInput.setText(tenderInput.getText() + "+20");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("20.00"));
} else {
    activity.quickTenderActive = true;
    tenderInput.setText("20");
    activity.tenderedAmount = new BigDecimal("00.00");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("20.00"));
    cashView.setText("00.00");
    cardView.setText("00.00");
    voucherView.setText("00.00");
    
}
activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal("20"));

// remainingView shows what is still owed and changeView the change. The other view is always set to 00.00. Example:
// total 30.00 paid 40.00 shows change 10.00.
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
