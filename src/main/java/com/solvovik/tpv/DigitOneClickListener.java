/*
 * Appends the digit 1 to the table number field of AbrirMesaNumeroActivity, so a field holding 2
 * becomes 21.
 */
package com.solvovik.tpv;

import android.view.View;

class DigitOneClickListener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    DigitOneClickListener(AbrirMesaNumeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tableNumberInput.setText(activity.tableNumberInput.getText().toString() + "1");
    }
}
