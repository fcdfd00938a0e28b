/*
 * On click, dismisses the activity's current family dialog. Typed values are discarded and no
 * repository call is made.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

final class DismissFamiliaDialogListener implements View.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;

    DismissFamiliaDialogListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity) {
        activity = configfamiliaarticuloactivity;
    }

    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
