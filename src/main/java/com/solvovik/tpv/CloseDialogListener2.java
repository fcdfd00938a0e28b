/*
 * Dismisses the activity's shared dialog when clicked and changes no other state.
 */
package com.solvovik.tpv;

import android.view.View;

class CloseDialogListener2 implements View.OnClickListener {
    final VentasActivity activity;

    CloseDialogListener2(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
