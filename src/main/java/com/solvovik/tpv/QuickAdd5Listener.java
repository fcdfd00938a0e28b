package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Adds 5 to the amount paid. The first press since amountEntered was cleared resets paidAmount to
 * 0.00 and blanks tv2–tv4. Later presses append "+5" to the field text. cashAmount is never reset
 * here and keeps accumulating. Example: total 12.50, two presses leave 2.50 in tv5; a third press
 * shows 2.50 change in tv6.
 */
class QuickAdd5Listener implements View.OnClickListener {
    final VentasActivity activity;
	private final EditText et; 
	private final TextView tv2; 
	private final TextView tv3;
	private final TextView tv4; 
	private final TextView tv5;
	private final TextView tv6;
    QuickAdd5Listener(VentasActivity a, EditText e, TextView t2, TextView t3, TextView t4, TextView t5, TextView t6) {
        activity = a;
        et = e;
        tv2 = t2;
        tv3 = t3;
        tv4 = t4;
        tv5 = t5;
        tv6 = t6;
    }

    @Override
    public void onClick(View v) {
if (activity.btnSendMenuElegida) {
    et.setText(et.getText() + "+5");
    activity.changeAmount = activity.changeAmount.add(new BigDecimal
    	("5.00"));
} else {
    activity.btnSendMenuElegida = true;
    
    et.setText("5");
    activity.tenderedAmount =new BigDecimal
	("00.00");
    activity.changeAmount = activity.changeAmount.add(new BigDecimal
	    ("5.00"));
    
    tv2.setText("00.00");
    tv3.setText("00.00");
    tv4.setText("00.00");
    
}
// paidAmount starts from "00.00", so sums keep two decimals: 0.00 + 5 prints as 5.00.
activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal
("5"));

// compareTo ignores scale, so 5 and 5.00 count as equal and show a zero balance.
if (activity.totalOrder.compareTo(activity.tenderedAmount) > 0) {
    tv5.setText(activity.totalOrder.subtract(activity.tenderedAmount).toString());
    tv6.setText("00.00");
} else if (activity.totalOrder.compareTo(activity.tenderedAmount) == 0) {
    //set balance
    tv5.setText("00.00");
    tv6.setText("00.00");
} else {
    tv5.setText("00.00");
    tv6.setText(activity.tenderedAmount.subtract(activity.totalOrder).toString());
}
    }
}
