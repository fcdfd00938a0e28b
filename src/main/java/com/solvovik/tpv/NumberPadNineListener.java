/*
 * Appends the digit 9 to the table-number field, so the text "1" becomes "19". No length limit is
 * applied.
 */
package com.solvovik.tpv;

import android.view.View;

class NumberPadNineListener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    NumberPadNineListener(AbrirMesaNumeroActivity abrirMesaNumeroActivity) {
        this.activity = abrirMesaNumeroActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tableNumberInput.setText(this.activity.tableNumberInput.getText().toString() + "9");
    }
}
