package com.solvovik.tpv;

import android.view.View;

class VentasActionRClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasActionRClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's onActionR; the view is not used.
        activity.showDiscountDialog();
    }
}
