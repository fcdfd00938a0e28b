/*
 * Keeps the activity's tariff choice in step with a spinner: the selected row sets both
 * tariffnumero and the tariffText label.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.CodeLabel;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  final ModificarPagoActivity activity;
  
  SpinnerSelectionListener(final ModificarPagoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    // The position indexes tariffProvider.getTariffs(), so tariffnumero gets that entry's code,
    // not the position; onNothingSelected leaves both unchanged.
    this.activity.tariffnumero = this.activity.tariffProvider.getTariffs().get(position).getCode();
    this.activity.tariffText.setText(this.activity.tariffProvider.getTariffs().get(position).getLabel().toString());
  }
  
  @Override
  public void onNothingSelected(final AdapterView<?> adapterView) {
  }
}
