package com.solvovik.tpv;

import android.view.View;

class VentasCoversClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasCoversClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's showCoversDialog; the view is not used.
        activity.showCoversDialog();
    }
}
