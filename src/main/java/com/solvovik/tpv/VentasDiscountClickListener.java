package com.solvovik.tpv;

import android.view.View;

class VentasDiscountClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasDiscountClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to the activity's showDiscountDialog; the view is not used.
        activity.showDiscountDialog();
    }
}
