/*
 * Click handler that prints the activity's entry list, and does nothing at all, not even a
 * message, when the list is empty.
 */
package com.solvovik.tpv;

import android.view.View;

class ApuntesCajaSaveListener implements View.OnClickListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaSaveListener(ApuntesCajaActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        if (activity.entryStore.getEntries().size() > 0) {
            activity.printList();
        }
    }
}
