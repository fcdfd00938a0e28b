/*
 * Hands any press of its dialog's buttons to the activity's closeDay. The dialog and the button
 * index are not read.
 */
package com.solvovik.tpv;

import android.content.DialogInterface;

class VentasExitToMainDialogListener implements DialogInterface.OnClickListener {

    final VentasActivity activity;

    VentasExitToMainDialogListener(VentasActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // closeDay opens MainActivity and finishes this screen itself.
        activity.closeDay();

    }
}
