package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Adds 20 to the amount paid. The first press replaces the field text, resets paidAmount to 0.00
 * and blanks tv2–tv4. Later presses append "+20", so the field holds an expression like "20+20",
 * not a total. cashAmount is never reset here.
 */
class QuickAdd20Listener implements View.OnClickListener {
    final VentasActivity activity;
	private final EditText et; 
	private final TextView tv2; 
	private final TextView tv3;
	private final TextView tv4; 
	private final TextView tv5;
	private final TextView tv6;
    QuickAdd20Listener(VentasActivity a,EditText e, TextView t2, TextView t3, TextView t4, TextView t5, TextView t6) {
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
    et.setText(et.getText() + "+20");
    activity.changeAmount = activity.changeAmount.add(new BigDecimal("20.00"));
} else {
    activity.btnSendMenuElegida = true;
    et.setText("20");
    activity.tenderedAmount = new BigDecimal("00.00");
    activity.changeAmount = activity.changeAmount.add(new BigDecimal("20.00"));
    tv2.setText("00.00");
    tv3.setText("00.00");
    tv4.setText("00.00");
    
}
activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal("20"));

// tv5 shows what is still owed and tv6 the change. The other view is always set to 00.00. Example:
// total 30.00 paid 40.00 shows change 10.00.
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
