/*
 * Recomputes the tendered total each time the watched text changes, then shows the remaining
 * amount due or the change. The typed value is added to the amounts already shown in the cash,
 * card and voucher views, and the sum becomes the activity's shared tenderedAmount. All of this is
 * skipped while the activity's quickTenderActive flag is set, which leaves tenderedAmount
 * unchanged here. Only afterTextChanged does any work, and the other two callbacks return at once.
 */
package com.solvovik.tpv;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.math.BigDecimal;

class PaymentTotalsWatcher implements TextWatcher {
	
	final VentasActivity activity;
	
	private final TextView cashView;
	
	private final TextView cardView;
	
	private final TextView voucherView;
	
	private final TextView pendingView;
	
	private final TextView changeView;
	
	PaymentTotalsWatcher(VentasActivity a, TextView cash, TextView card, TextView mov, TextView pending, TextView change) {
		activity = a;
		cashView = cash;
		cardView = card;
		voucherView = mov;
		pendingView = pending;
		changeView = change;
	}

	@Override
	public void afterTextChanged(Editable s) {			
		if (!s.toString().isEmpty()) {		
			// The typed text is parsed as is. Text that is not yet a number, such as a
			// lone point or sign, counts as zero with scale 2.
			if (!activity.quickTenderActive) {
				try {
					activity.tenderedAmount = new BigDecimal(s.toString());
				} catch (NumberFormatException e) {
					activity.tenderedAmount = new BigDecimal("00.00").setScale(2, BigDecimal.ROUND_HALF_UP);
				}
			}
		} else {
			if (!activity.quickTenderActive) {
				// An empty field counts as 00.00 at scale 2, so clearing the entry resets the
				// typed part to zero.
				activity.tenderedAmount = new BigDecimal("00.00");
				activity.tenderedAmount = activity.tenderedAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
			}				
		}			
		if (!activity.quickTenderActive) {	
			// Each of these views must hold numeric text, or the BigDecimal constructor throws.
			// With typed 5, cash 10.00, card 0 and voucher 0, the tendered total is 15.00.
			activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal(cashView.getText().toString()));
			activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal(cardView.getText().toString()));
			activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal(voucherView.getText().toString()));					
			// If due exceeds paid, the shortfall goes to pendingView. Any excess goes to
			// changeView: due 20.00 and paid 25.00 show 5.00 there.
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
		}	
    }
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		return;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		return;
	}

}
