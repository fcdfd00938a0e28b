/*
 * Moves the typed payment from the input field into an amount view, or removes that amount again,
 * using the activity's shared totals. When quickTenderActive is set, the running quickTenderTotal
 * is added to the amount view instead of the typed text and is then reset to 00.00. The input
 * field is cleared after every click that finds it non-empty, and an empty field does nothing.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class AddPaymentListener implements View.OnClickListener {
	
	final VentasActivity activity;
	
	private final EditText text;
	
	private final TextView amountView;
	
	private final TextView pendingView;
	
	private final TextView changeView;
	
	AddPaymentListener(VentasActivity a, EditText t, TextView amount, TextView pending, TextView change) {
		activity = a;
		text = t;
		amountView = amount;
		pendingView = pending;
		changeView = change;
	}

	@Override
	public void onClick(View v) {				
		if (!text.getText().toString().isEmpty()) {
			if (!activity.quickTenderActive) {
				// A nonzero entry adds to the shown amount. Exactly zero instead subtracts the
				// shown amount from tenderedAmount and recomputes pending and change: 30.00
				// tendered with 10.00 shown leaves 20.00.
				if (new BigDecimal(text.getText().toString()).compareTo(new BigDecimal("0")) != 0) {
					BigDecimal total = new BigDecimal(text.getText().toString());			
					amountView.setText(total.add(new BigDecimal(amountView.getText().toString())).toString());
				} else {
					activity.tenderedAmount = activity.tenderedAmount.subtract(new BigDecimal(amountView.getText().toString()));
					if (activity.totalOrder.compareTo(activity.tenderedAmount) > 0) {
						pendingView.setText(activity.totalOrder.subtract(activity.tenderedAmount).toString());
						changeView.setText("00.00");
					} else if (activity.totalOrder.compareTo(activity.tenderedAmount) == 0) {
						pendingView.setText("00.00");
						changeView.setText("00.00");
					} else {
						pendingView.setText("00.00");
						changeView.setText(activity.tenderedAmount.subtract(activity.totalOrder).toString());
					}
					amountView.setText("00.00");
				}				
			} else {				
				amountView.setText(activity.quickTenderTotal.add(new BigDecimal(amountView.getText().toString())).toString());
				activity.quickTenderTotal = new BigDecimal("00.00");
			}		
			text.setText("");
		}		
	}
	
}
