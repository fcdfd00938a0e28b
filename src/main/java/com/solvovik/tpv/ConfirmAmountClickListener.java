/*
 * Saves the invoice through the activity on each click, with no check of the entered amounts.
 */
package com.solvovik.tpv;

import android.view.View;

class ConfirmAmountClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  
  ConfirmAmountClickListener(final ModificarPagoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final View view) {
    this.activity.saveInvoice();
  }
}
