package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Adds 5 to the amount paid. The first press since quickTenderActive was cleared resets tenderedAmount to
 * 0.00 and blanks the three payment views. Later presses append "+5" to the field text. quickTenderTotal is never reset
 * here and keeps accumulating. Example: total 12.50, two presses leave 2.50 in remainingView; a third press
 * shows 2.50 change in changeView.
 */
class QuickAdd5Listener implements View.OnClickListener {
    final VentasActivity activity;
	private final EditText tenderInput; 
	private final TextView cashView; 
	private final TextView cardView;
	private final TextView voucherView; 
	private final TextView remainingView;
	private final TextView changeView;
    QuickAdd5Listener(VentasActivity a, EditText e, TextView t2, TextView t3, TextView t4, TextView t5, TextView t6) {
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
    tenderInput.setText(tenderInput.getText() + "+5");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal
    	("5.00"));
} else {
    activity.quickTenderActive = true;
    
    tenderInput.setText("5");
    activity.tenderedAmount =new BigDecimal
	("00.00");
    activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal
	    ("5.00"));
    
    cashView.setText("00.00");
    cardView.setText("00.00");
    voucherView.setText("00.00");
    
}
// tenderedAmount starts from "00.00", so sums keep two decimals: 0.00 + 5 prints as 5.00.
activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal
("5"));

// compareTo ignores scale, so 5 and 5.00 count as equal and show a zero balance.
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
