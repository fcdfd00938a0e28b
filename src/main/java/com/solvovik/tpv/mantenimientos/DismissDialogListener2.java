/*
 * Dismisses the DialogInterface handed to onClick rather than the activity's dialog field, and
 * changes no client data.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

final class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener {

    private final ConfigClientesActivity activity;

    DismissDialogListener2(final ConfigClientesActivity configclientesactivity) {
        activity = configclientesactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
