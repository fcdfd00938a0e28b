/*
 * Handles the 0.05 coin button: each click adds 0.05 to the activity's enteredTotal and
 * quickTotal, appends the coin to the amount field, and redraws the pending and change labels
 * against amountDue. When coin mode is off, the click turns quickAddMode on and zeroes the card,
 * transfer and voucher labels, so the entered total counts only coins from then on.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class Coin005ClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final EditText amountField;
  private final TextView cardView;
  private final TextView transferView;
  private final TextView voucherView;
  private final TextView pendingView;
  private final TextView changeView;
  
  Coin005ClickListener(final ModificarPagoActivity activity, final EditText amountField, final TextView cardView, final TextView transferView, final TextView voucherView, final TextView pendingView, final TextView changeView) {
    this.activity = activity;
    this.amountField = amountField;
    this.cardView = cardView;
    this.transferView = transferView;
    this.voucherView = voucherView;
    this.pendingView = pendingView;
    this.changeView = changeView;
  }
  
  @Override
  public void onClick(final View view) {
    // In coin mode the field shows a running sum such as "0.05+0.05". The number itself is kept in
    // enteredTotal, not parsed from this text.
    if (this.activity.quickAddMode) {
      this.amountField.setText(String.valueOf(this.amountField.getText()) + "+0.05");
      // quickTotal is never zeroed in this listener, in either branch, so it keeps growing until
      // ResetPaymentClickListener sets it back to 00.00.
      this.activity.quickTotal = this.activity.quickTotal.add(new BigDecimal("0.05"));
    }
    else {
      // First coin: switch to coin entry and clear the other payment amounts
      this.activity.quickAddMode = true;
      this.amountField.setText("0.05");
      // Zeroing here drops any amount typed before coin mode; the add after the branch then makes
      // the total exactly 0.05.
      this.activity.enteredTotal = new BigDecimal("00.00");
      this.activity.quickTotal = this.activity.quickTotal.add(new BigDecimal("0.05"));
      this.cardView.setText("00.00");
      this.transferView.setText("00.00");
      this.voucherView.setText("00.00");
    }
    this.activity.enteredTotal = this.activity.enteredTotal.add(new BigDecimal("0.05"));
    // For example, amountDue 1.00 and enteredTotal 1.05 give pending 00.00 and change 0.05.
    if (this.activity.amountDue.compareTo(this.activity.enteredTotal) > 0) {
      // The label shows BigDecimal.toString of the difference, whose scale is the larger of the
      // two operands' scales.
      this.pendingView.setText(this.activity.amountDue.subtract(this.activity.enteredTotal).toString());
      this.changeView.setText("00.00");
    }
    else if (this.activity.amountDue.compareTo(this.activity.enteredTotal) == 0) {
      // compareTo ignores scale, so an amountDue of 1.0 and an enteredTotal of 1.00 both land in
      // this branch.
      this.pendingView.setText("00.00");
      this.changeView.setText("00.00");
    }
    else {
      this.pendingView.setText("00.00");
      this.changeView.setText(this.activity.enteredTotal.subtract(this.activity.amountDue).toString());
    }
  }
}
