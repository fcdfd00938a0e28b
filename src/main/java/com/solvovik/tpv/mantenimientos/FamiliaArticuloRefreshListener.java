/*
 * On click, delegates to the activity's showNewDialog to open the new-family form. It does not
 * refresh the list itself.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

final class FamiliaArticuloRefreshListener implements View.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;

    FamiliaArticuloRefreshListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity) {
        activity = configfamiliaarticuloactivity;
    }

    public void onClick(View v) {
        activity.showNewDialog();
    }
}
