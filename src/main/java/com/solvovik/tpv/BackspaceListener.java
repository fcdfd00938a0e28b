/*
 * Undoes the last input on click, in one of two modes chosen by the activity's quickTenderActive
 * flag. Normally it drops the last character of the input field. In quick-tender mode the field
 * holds amounts joined by "+". The last amount is removed from the text and subtracted from both
 * tenderedAmount and quickTenderTotal, and then the remaining due or change is recomputed.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class BackspaceListener implements View.OnClickListener {
	
	final VentasActivity activity;
	
	private final EditText text;
	
	private final TextView totalView;
	
	private final TextView changeView;
	
	BackspaceListener(VentasActivity a, EditText t, TextView total, TextView change) {
		activity = a;
		text = t;
		totalView = total;
		changeView = change;
	}

	@Override
	public void onClick(View v) {	
		if (!text.getText().toString().isEmpty()) {
			if (!activity.quickTenderActive) {
				if (!text.getText().toString().isEmpty()) {
					int len = text.getText().toString().length();
					text.setText(text.getText().toString().substring(0, len - 1));
				}
			} else {
				String strToSubtract = text.getText().toString();				
				String updatedStr = "";				
				// With "10+5", the amount "5" is removed and "10" is left. With no "+", the whole
				// text is the amount and the field ends up empty.
				if (strToSubtract.contains("+")) {					
					int plusIndex = strToSubtract.lastIndexOf("+");										
					strToSubtract = strToSubtract.substring(plusIndex + 1, strToSubtract.length());					
					updatedStr = text.getText().toString().substring(0, text.getText().toString().lastIndexOf("+"));					
				}				
				text.setText(updatedStr);				
				activity.tenderedAmount = activity.tenderedAmount.subtract(new BigDecimal(strToSubtract));
				activity.quickTenderTotal = activity.quickTenderTotal.subtract(new BigDecimal(strToSubtract));								
				// Pending shows the remaining shortfall and change shows any excess: due 20.00
				// with 25.00 tendered gives change 5.00.
				if (activity.totalOrder.compareTo(activity.tenderedAmount) > 0) {
					totalView.setText(activity.totalOrder.subtract(activity.tenderedAmount).toString());
					changeView.setText("00.00");
				} else if (activity.totalOrder.compareTo(activity.tenderedAmount) == 0) {
					totalView.setText("00.00");
					changeView.setText("00.00");
				} else {
					totalView.setText("00.00");
					changeView.setText(activity.tenderedAmount.subtract(activity.totalOrder).toString());
				}
			}			
		}
	}
	
}
