/*
 * Closes the dialog passed to onClick and nothing else, so this button leaves the family list and
 * repository unchanged.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

final class DismissDeleteDialogListener implements android.content.DialogInterface.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;

    DismissDeleteDialogListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity) {
        activity = configfamiliaarticuloactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
