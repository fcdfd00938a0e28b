/*
 * Click handler that only opens the activity's new-entry dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class ApuntesCajaRefreshListener implements View.OnClickListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaRefreshListener(ApuntesCajaActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {

        activity.openNewEntryDialog();
    }
}
