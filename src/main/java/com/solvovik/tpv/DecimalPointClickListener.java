/*
 * Appends a decimal point to the typed amount, at most once, and only while coin mode is off.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class DecimalPointClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final EditText amountField;
  
  DecimalPointClickListener(final ModificarPagoActivity activity, final EditText amountField) {
    this.activity = activity;
    this.amountField = amountField;
  }
  
  @Override
  public void onClick(final View view) {
    // The three checks leave the text alone when it is empty, already has a dot, or holds a coin
    // sum: "12" becomes "12.", while "12.5" stays unchanged.
    if (!this.amountField.getText().toString().isEmpty()) {
      if (!this.amountField.getText().toString().contains(".")) {
        if (!this.activity.quickAddMode) {
          this.amountField.setText(String.valueOf(this.amountField.getText().toString()) + ".");
        }
      }
    }
  }
}
