/*
 * Closes the dialog whose button was pressed; nothing in the activity or its stored entries is
 * changed by this listener.
 */
package com.solvovik.tpv;

import android.content.DialogInterface;

class ApuntesCajaCancelListener implements DialogInterface.OnClickListener {

    final ApuntesCajaActivity activity;

    ApuntesCajaCancelListener(ApuntesCajaActivity apuntescajasubactivity) {
        super();
        this.activity = apuntescajasubactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
