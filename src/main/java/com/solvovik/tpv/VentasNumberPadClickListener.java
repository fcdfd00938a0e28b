package com.solvovik.tpv;

import android.view.View;

class VentasNumberPadClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasNumberPadClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's openNumberPad; the view is not used.
        activity.openNumberPad();
    }
}
