/*
 * Click handler that asks for confirmation before deleting the checked cash entry, naming its
 * concept in the dialog message; with no row checked it only shows a toast.
 */
package com.solvovik.tpv;

import android.view.View;

class ApuntesCajaDeleteListener implements View.OnClickListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaDeleteListener(ApuntesCajaActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        // getCheckedItemPosition gives -1 when no row is checked.
        if (activity.resultList.getCheckedItemPosition() > -1) {
            activity.confirmDialogBuilder.setMessage(activity.getResources().getString(R.string.txt_vas_borrar) + " " + activity.entryStore.getEntries().get(activity.resultList.getCheckedItemPosition()).getConcept() + " ?");
            // Dialog show() returns at once, so the position is kept on the activity for use after
            // the user answers.
            activity.selectedPosition = activity.resultList.getCheckedItemPosition();
            activity.confirmDialogBuilder.create().show();
        } else {
            activity.showToast(activity.getResources().getString(R.string.txt_eliga_opcion));
        }
    }
}
