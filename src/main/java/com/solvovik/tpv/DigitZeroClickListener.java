/*
 * Appends the digit 0 to the table number field of AbrirMesaNumeroActivity, so a field holding 1
 * becomes 10.
 */
package com.solvovik.tpv;

import android.view.View;

class DigitZeroClickListener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    DigitZeroClickListener(AbrirMesaNumeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tableNumberInput.setText(activity.tableNumberInput.getText().toString() + "0");
    }
}
