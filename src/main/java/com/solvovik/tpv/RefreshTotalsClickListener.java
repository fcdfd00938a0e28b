package com.solvovik.tpv;

import android.view.View;

/**
 * Only passes the click on to the activity's refreshTotals. It keeps no state of its own.
 */
class RefreshTotalsClickListener implements View.OnClickListener {
  final ModificarPagoActivity activity;
  
  RefreshTotalsClickListener(final ModificarPagoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final View view) {
    this.activity.recalculate();
  }
}
