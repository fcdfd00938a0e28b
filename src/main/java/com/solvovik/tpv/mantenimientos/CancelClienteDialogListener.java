/*
 * Closes the client dialog held in the activity's dialog field when the attached view is clicked,
 * so nothing typed in it is saved.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

final class CancelClienteDialogListener implements View.OnClickListener {

    private final ConfigClientesActivity activity;

    CancelClienteDialogListener(final ConfigClientesActivity configclientesactivity) {
        activity = configclientesactivity;
    }

    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
