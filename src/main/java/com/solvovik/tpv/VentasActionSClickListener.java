package com.solvovik.tpv;

import android.view.View;

class VentasActionSClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasActionSClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's onActionS; the view is not used.
        activity.showEmployeeDialog();
    }
}
