package com.solvovik.tpv;

import android.view.View;

class VentasActionQClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasActionQClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's onActionQ; the view is not used.
        activity.showCoversDialog();
    }
}
