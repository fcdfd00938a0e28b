/*
 * Appends the digit 1 to the amount field while coin mode is off, so "2" becomes "21".
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class Digit1ClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final EditText amountField;
  
  Digit1ClickListener(final ModificarPagoActivity activity, final EditText amountField) {
    this.activity = activity;
    this.amountField = amountField;
  }
  
  @Override
  public void onClick(final View view) {
    // In coin mode the field shows a coin sum like "0.50+0.20", so clicks are ignored.
    if (!this.activity.quickAddMode) {
      this.amountField.setText(String.valueOf(this.amountField.getText().toString()) + "1");
    }
  }
}
