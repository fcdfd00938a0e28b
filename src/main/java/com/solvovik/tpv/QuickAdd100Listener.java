package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Adds 100 to the amount paid. The first press resets tenderedAmount to 0.00, sets the field to "100"
 * and blanks the three payment views. Later presses append "+100". quickTenderTotal keeps growing across presses and is
 * not reset here.
 */
class QuickAdd100Listener implements View.OnClickListener {
    final VentasActivity activity;
	private final EditText tenderInput; 
	private final TextView cashView; 
	private final TextView cardView;
	private final TextView voucherView; 
	private final TextView remainingView;
	private final TextView changeView;
    QuickAdd100Listener(VentasActivity a, EditText e, TextView t2, TextView t3, TextView t4, TextView t5, TextView t6) {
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
    tenderInput.setText(tenderInput.getText() + "+100");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal
    	("100.00"));
} else {
    activity.quickTenderActive = true;
    tenderInput.setText("100");
    activity.tenderedAmount = new BigDecimal("00.00");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("100.00"));
    cashView.setText("00.00");
    cardView.setText("00.00");
    voucherView.setText("00.00");
    
}
activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal("100"));

// Example: total 100.00 after one press shows 00.00 in both remainingView and changeView.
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
