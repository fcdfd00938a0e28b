/*
 * Closes its dialog on any button press. The activity reference is stored but never read here.
 */
package com.solvovik.tpv;

import android.content.DialogInterface;

class VentasDismissSecondDialogListener implements DialogInterface.OnClickListener {
    final VentasActivity activity;

    VentasDismissSecondDialogListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
