/*
 * Keypad handler that appends 7 to the table-number field, which it reads straight from
 * AbrirMesaNumeroActivity on each click.
 */
package com.solvovik.tpv;

import android.view.View;

class KeypadDigit7Listener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    KeypadDigit7Listener(AbrirMesaNumeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tableNumberInput.setText(activity.tableNumberInput.getText().toString() + "7");
    }
}
