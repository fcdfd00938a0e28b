/*
 * Closes the activity's dialog in alt when clicked, with no change to amounts, flags or the order
 * itself.
 */
package com.solvovik.tpv;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  
  CloseDialogClickListener(final ModificarPagoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final View view) {
    this.activity.alt.dismiss();
  }
}
