package com.solvovik.tpv;

import android.view.View;

class VentasEmployeeClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasEmployeeClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's showEmployeeDialog; the view is not used.
        activity.showEmployeeDialog();
    }
}
