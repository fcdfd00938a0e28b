/*
 * Click handler that finishes the given AbrirMesaMapaActivity, closing that screen.
 */
package com.solvovik.tpv;

import android.view.View;

class AbrirMesaBackListener implements View.OnClickListener {
    final AbrirMesaMapaActivity activity;

    AbrirMesaBackListener(AbrirMesaMapaActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {

        activity.finish();
    }
}
