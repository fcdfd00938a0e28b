package com.solvovik.tpv;

import android.view.View;

class VentasActionUClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasActionUClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's onActionU; the view is not used.
        activity.showCloseShiftDialog();
    }
}
