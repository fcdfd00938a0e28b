/*
 * Forwards a click on the open-table button to confirmTable on AbrirMesaNumeroActivity, with no
 * checks of its own.
 */
package com.solvovik.tpv;

import android.view.View;

class OpenTableClickListener implements View.OnClickListener {
    final AbrirMesaNumeroActivity activity;

    OpenTableClickListener(AbrirMesaNumeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmTable();
    }
}
