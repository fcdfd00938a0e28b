/*
 * Appends the digit "3" to the end of the activity's table number field on each click, keeping the
 * text already typed, so "1" becomes "13".
 */
package com.solvovik.tpv;

import android.view.View;

class AbrirMesaDigit3Listener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    AbrirMesaDigit3Listener(AbrirMesaNumeroActivity abrirmesanumerosubactivity) {
        super();
        this.activity = abrirmesanumerosubactivity;
    }

    @Override
    public void onClick(View v) {
        activity.tableNumberInput.setText(new StringBuilder(String.valueOf(activity.tableNumberInput.getText()
                .toString())).append("3").toString());
    }
}
