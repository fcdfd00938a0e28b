/*
 * Checks and commits how a payment is split across the card, transfer, voucher and cash labels. A
 * click first sets the activity's paymentValid, then demands a pending label of zero before it
 * writes the card, transfer and voucher amounts into the first, second and third payment methods,
 * saves the invoice and closes the dialog. Otherwise it shows txt_importe_incorrecto, or
 * txt_faltan followed by the pending text.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

class ConfirmPaymentClickListener2 implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final TextView cardView;
  private final TextView transferView;
  private final TextView voucherView;
  private final TextView cashView;
  private final TextView pendingView;
  
  ConfirmPaymentClickListener2(final ModificarPagoActivity activity, final TextView cardView, final TextView transferView, final TextView voucherView, final TextView cashView, final TextView pendingView) {
    this.activity = activity;
    this.cardView = cardView;
    this.transferView = transferView;
    this.voucherView = voucherView;
    this.cashView = cashView;
    this.pendingView = pendingView;
  }
  
  @Override
  public void onClick(final View view) {
    // The test is on exact text, so a label reading "0.00" instead of "00.00" does not count as
    // empty.
    if (this.cardView.getText().toString().contentEquals("00.00") && this.transferView.getText().toString().contentEquals("00.00") && this.voucherView.getText().toString().contentEquals("00.00")) {
      this.activity.paymentValid = true;
    }
    else if (new BigDecimal(this.cashView.getText().toString()).compareTo(new BigDecimal(this.cardView.getText().toString())) != 1) {
      // compareTo returns -1, 0 or 1, so != 1 accepts cash at or below the card amount: cash 5.00
      // with card 8.00 passes, cash 9.00 fails.
      this.activity.paymentValid = true;
    }
    else {
      this.activity.paymentValid = false;
    }
    // Every label read with new BigDecimal must hold numeric text; compareTo ignores scale, so
    // "00.00" equals "0" here.
    if (new BigDecimal(this.pendingView.getText().toString()).compareTo(new BigDecimal("0")) == 0) {
      if (this.activity.paymentValid) {
        this.activity.getFirstPaymentMethod().setType(this.activity.formatter.toCents(this.cardView.getText().toString()));
        this.activity.getSecondPaymentMethod().setType(this.activity.formatter.toCents(this.transferView.getText().toString()));
        this.activity.getThirdPaymentMethod().setType(this.activity.formatter.toCents(this.voucherView.getText().toString()));
        // The cash part is taken off the first payment amount
        if (this.activity.getFirstPaymentMethod().getType() > 0 && this.activity.formatter.toCents(this.cashView.getText().toString()) > 0) {
          // For example card 10.00 and cash 4.00 store the toCents value of "6.00" as the first
          // method's type.
          this.activity.getFirstPaymentMethod().setType(this.activity.formatter.toCents(new BigDecimal(this.cardView.getText().toString()).subtract(new BigDecimal(this.cashView.getText().toString())).toString()));
        }
        // saveInvoice runs only after all three types are set, and the dialog closes after saving.
        this.activity.saveInvoice();
        this.activity.alt.dismiss();
      }
      else {
        this.activity.showMessage(this.activity.getResources().getString(R.string.txt_importe_incorrecto));
      }
    }
    else {
      this.activity.showMessage(String.valueOf(this.activity.getResources().getString(R.string.txt_faltan)) + " : " + this.pendingView.getText().toString());
    }
  }
}
