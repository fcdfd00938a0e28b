package com.solvovik.tpv;

import android.view.View;

class VentasCashDrawerClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasCashDrawerClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's openCashDrawer; the view is not used.
        activity.openCashDrawer();
    }
}
