package com.solvovik.tpv;

import android.view.View;

class VentasActionTClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasActionTClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's onActionT; the view is not used.
        activity.showTariffDialog();
    }
}
