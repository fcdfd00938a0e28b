/*
 * Closes AbrirMesaNumeroActivity by calling finish, without reading or confirming the table number
 * typed so far.
 */
package com.solvovik.tpv;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    CancelClickListener(AbrirMesaNumeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
