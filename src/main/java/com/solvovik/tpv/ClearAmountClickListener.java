/*
 * Empties the amount field on each click and leaves the activity's totals as they are.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class ClearAmountClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final EditText amountField;
  
  ClearAmountClickListener(final ModificarPagoActivity activity, final EditText amountField) {
    this.activity = activity;
    this.amountField = amountField;
  }
  
  @Override
  public void onClick(final View view) {
    // Only the text changes, so quickAddMode, enteredTotal and quickTotal keep their values and
    // coin mode stays on.
    this.amountField.setText("");
  }
}
