package com.solvovik.tpv;

import android.view.View;

class VentasCloseShiftClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasCloseShiftClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's showCloseShiftDialog; the view is not used.
        activity.showCloseShiftDialog();
    }
}
