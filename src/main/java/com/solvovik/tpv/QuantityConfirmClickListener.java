/*
 * Reads a whole number from the dialog's field and, when it is positive, stores it with
 * setPricePerUnit on the current payment, shows it in coversText, recalculates and closes the
 * dialog; otherwise it shows txt_datos_invalidos.
 */
package com.solvovik.tpv;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.data.OrderLine;

class QuantityConfirmClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final EditText amountField;
  
  QuantityConfirmClickListener(final ModificarPagoActivity activity, final EditText amountField) {
    this.activity = activity;
    this.amountField = amountField;
  }
  
  @SuppressLint({ "NewApi" })
  @Override
  public void onClick(final View view) {
    int amount = 0;
    try {
      // Empty, non-numeric, decimal or out-of-int-range text such as "1.5" throws
      // NumberFormatException and leaves amount at 0, which fails the check below.
      amount = Integer.valueOf(this.amountField.getText().toString());
    } catch (NumberFormatException e) {
      amount = 0;
    }
    if (!this.amountField.getText().toString().isEmpty() && amount > 0) {
      this.activity.paymentRepository.getPayments().get(this.activity.paymentIndex).setPricePerUnit(amount);
      // The raw text is shown, so "007" displays as typed while 7 is stored.
      this.activity.coversText.setText(this.amountField.getText().toString());
      this.activity.recalculate();
      this.activity.alt.dismiss();
    }
    else {
      this.activity.showMessage(this.activity.getResources().getString(R.string.txt_datos_invalidos));
    }
  }
}
