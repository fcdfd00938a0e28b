package com.solvovik.tpv;

import android.view.View;

class VentasActionZClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasActionZClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's onActionZ; the view is not used.
        activity.openNumberPad();
    }
}
