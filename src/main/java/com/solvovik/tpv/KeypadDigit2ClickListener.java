/*
 * Appends 2 to the text of the given field on each click, so "4" becomes "42".
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class KeypadDigit2ClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final EditText amountField;
  
  KeypadDigit2ClickListener(final ModificarPagoActivity activity, final EditText amountField) {
    this.activity = activity;
    this.amountField = amountField;
  }
  
  @Override
  public void onClick(final View view) {
    // Unlike Digit2ClickListener there is no quickAddMode check, so it appends in every state.
    this.amountField.setText(String.valueOf(this.amountField.getText().toString()) + "2");
  }
}
