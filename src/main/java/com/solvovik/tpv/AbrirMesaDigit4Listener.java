/*
 * Appends the digit "4" to the end of the activity's table number field on each click, keeping the
 * text already typed, so "1" becomes "14".
 */
package com.solvovik.tpv;

import android.view.View;

class AbrirMesaDigit4Listener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    AbrirMesaDigit4Listener(AbrirMesaNumeroActivity abrirmesanumerosubactivity) {
        super();
        this.activity = abrirmesanumerosubactivity;
    }

    @Override
    public void onClick(View v) {
        activity.tableNumberInput.setText(new StringBuilder(String.valueOf(activity.tableNumberInput.getText()
                .toString())).append("4").toString());
    }
}
