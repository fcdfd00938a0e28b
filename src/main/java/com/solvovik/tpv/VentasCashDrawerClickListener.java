package com.solvovik.tpv;

import android.view.View;

class VentasCashDrawerClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasCashDrawerClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's sendToPrinter; the view is not used.
        activity.sendToPrinter();
    }
}
