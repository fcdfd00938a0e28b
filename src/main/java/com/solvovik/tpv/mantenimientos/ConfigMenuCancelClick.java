/*
 * Negative button of a menu confirmation dialog: it only dismisses the dialog and leaves the
 * assignments untouched.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class ConfigMenuCancelClick implements DialogInterface.OnClickListener {
    final ConfigMenuActivity activity;

    ConfigMenuCancelClick(ConfigMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
