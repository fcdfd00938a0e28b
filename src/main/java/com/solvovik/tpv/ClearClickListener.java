/*
 * Clears the table number field of AbrirMesaNumeroActivity by setting its text to an empty string,
 * which drops every digit entered.
 */
package com.solvovik.tpv;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    ClearClickListener(AbrirMesaNumeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tableNumberInput.setText("");
    }
}
