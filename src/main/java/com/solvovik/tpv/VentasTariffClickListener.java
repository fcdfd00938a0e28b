package com.solvovik.tpv;

import android.view.View;

class VentasTariffClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasTariffClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's showTariffDialog; the view is not used.
        activity.showTariffDialog();
    }
}
