/*
 * Dismisses the activity's shared client dialog on click, so the edit form closes and nothing is
 * written to the repository.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

final class CancelClienteEditListener implements View.OnClickListener {

    private final ConfigClientesActivity activity;

    CancelClienteEditListener(final ConfigClientesActivity configclientesactivity) {
        activity = configclientesactivity;
    }

    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
