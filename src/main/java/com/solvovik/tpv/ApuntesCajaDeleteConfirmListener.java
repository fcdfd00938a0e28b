/*
 * When the delete dialog is confirmed, removes the entry at the activity's selected position from
 * its store, reloads the activity's list and closes the dialog.
 */
package com.solvovik.tpv;

import android.content.DialogInterface;

import com.solvovik.tpv.data.MovementEntry;

class ApuntesCajaDeleteConfirmListener implements
        DialogInterface.OnClickListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaDeleteConfirmListener(ApuntesCajaActivity apuntescajasubactivity) {
        super();
        this.activity = apuntescajasubactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is found by indexing the store's entry list with selectedPosition, so that
        // position must point into the same list the store returns.
        activity.entryStore.deleteById(activity.entryStore.getEntries().get(activity.selectedPosition).getId());
        activity.refreshList();
        dialog.dismiss();
    }
}
