/*
 * Appends 4 to the text of the given field on each click, so "1" becomes "14".
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class KeypadDigit4ClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final EditText amountField;
  
  KeypadDigit4ClickListener(final ModificarPagoActivity activity, final EditText amountField) {
    this.activity = activity;
    this.amountField = amountField;
  }
  
  @Override
  public void onClick(final View view) {
    // Unlike Digit4ClickListener there is no quickAddMode check, so it appends in every state.
    this.amountField.setText(String.valueOf(this.amountField.getText().toString()) + "4");
  }
}
