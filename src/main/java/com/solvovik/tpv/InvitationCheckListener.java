package com.solvovik.tpv;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Invitation box of the charge dialog. Ticked, the sale is stored as an invitation (sales mode 1,
 * no payment rows): amounts go to 00.00 and the keypad and payment fields are locked.
 * ResetSaleListener unlocks them and unticks the box.
 */
class InvitationCheckListener implements View.OnClickListener {
	final VentasActivity activity;
	private final EditText amountInput;
	private final TextView[] amountViews;
	private final View[] lockedViews;

	InvitationCheckListener(VentasActivity activity, EditText amountInput, TextView cashView, TextView cardView,
			TextView voucherView, TextView remainingView, TextView changeView, Button pointButton, Button b0, Button b1,
			Button b2, Button b3, Button b4, Button b5, Button b6, Button b7, Button b8, Button b9) {
		this.activity = activity;
		this.amountInput = amountInput;
		this.amountViews = new TextView[] { cashView, cardView, voucherView, remainingView, changeView };
		this.lockedViews = new View[] { cashView, cardView, voucherView, pointButton, b0, b1, b2, b3, b4, b5, b6, b7, b8, b9 };
	}

	@Override
	public void onClick(View view) {
		boolean invitation = ((CheckBox) view).isChecked();
		activity.setSalesMode(invitation ? 1 : 0);
		amountInput.setText("");
		for (int i = 0; i < amountViews.length; i++) {
			amountViews[i].setText("00.00");
		}
		// Sin invitación vuelve a faltar el total
		if (!invitation) {
			amountViews[3].setText(activity.totalOrder.toString());
		}
		for (int i = 0; i < lockedViews.length; i++) {
			lockedViews[i].setEnabled(!invitation);
		}
	}
}
