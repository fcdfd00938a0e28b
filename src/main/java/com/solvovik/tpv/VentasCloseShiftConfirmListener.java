package com.solvovik.tpv;

import android.content.DialogInterface;

class VentasCloseShiftConfirmListener implements DialogInterface.OnClickListener {
    final VentasActivity activity;

    VentasCloseShiftConfirmListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button press is passed to closeShift; dialog and button index are not used.
        activity.closeShift();
    }
}
