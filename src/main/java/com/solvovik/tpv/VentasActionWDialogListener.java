package com.solvovik.tpv;

import android.content.DialogInterface;

class VentasActionWDialogListener implements DialogInterface.OnClickListener {
    final VentasActivity activity;

    VentasActionWDialogListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button press is passed to onActionW; dialog and button index are not used.
        activity.closeShift();
    }
}
