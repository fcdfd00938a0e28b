package com.solvovik.tpv;

import android.content.DialogInterface;
import android.content.Intent;

class VentasExitToMainDialogListener implements DialogInterface.OnClickListener {

    final VentasActivity activity;

    VentasExitToMainDialogListener(VentasActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The current order is discarded before leaving, and finish() closes this screen once
        // MainActivity starts.
        activity.closeDay();
        this.activity.intent = new Intent(this.activity, MainActivity.class);
        activity.startActivity(activity.intent);
        activity.finish();

    }
}
