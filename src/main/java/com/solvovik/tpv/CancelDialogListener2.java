/*
 * Closes the activity's shared dialog on click and changes nothing else.
 */
package com.solvovik.tpv;

import android.view.View;

class CancelDialogListener2 implements View.OnClickListener {
    final VentasActivity activity;

    CancelDialogListener2(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
