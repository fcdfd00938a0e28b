package com.solvovik.tpv;

import android.view.View;

class VentasActionAClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasActionAClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's onActionA; the view is not used.
        activity.sendToPrinter();
    }
}
