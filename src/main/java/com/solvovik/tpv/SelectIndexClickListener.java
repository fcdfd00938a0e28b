/*
 * Sets the activity's tariffnumero to an index fixed at construction and closes the dialog, so
 * each button needs its own listener.
 */
package com.solvovik.tpv;

import android.view.View;

class SelectIndexClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  private final int selectedIndex;
  
  SelectIndexClickListener(final ModificarPagoActivity activity, final int selectedIndex) {
    this.activity = activity;
    this.selectedIndex = selectedIndex;
  }
  
  @Override
  public void onClick(final View view) {
    this.activity.alt.dismiss();
    this.activity.tariffnumero = this.selectedIndex;
  }
}
