/*
 * Appends the digit 5 to the end of the activity's table number field on each click, rebuilding
 * the text from what the field already holds.
 */
package com.solvovik.tpv;

import android.view.View;

class AbrirMesaNumeroAppendFiveListener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    AbrirMesaNumeroAppendFiveListener(AbrirMesaNumeroActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.tableNumberInput.setText(new StringBuilder(String.valueOf(activity.tableNumberInput.getText().toString())).append("5").toString());
    }
}
