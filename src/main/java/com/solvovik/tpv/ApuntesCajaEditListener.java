/*
 * Click handler that opens the edit dialog for the checked row, or shows a choose-an-option toast
 * when no row is checked (position -1).
 */
package com.solvovik.tpv;

import android.view.View;

class ApuntesCajaEditListener implements View.OnClickListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaEditListener(ApuntesCajaActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        if (activity.resultList.getCheckedItemPosition() > -1) {
            activity.openEditDialog(activity.resultList.getCheckedItemPosition());
        } else {
            activity.showToast(activity.getResources().getString(R.string.txt_eliga_opcion));
        }
    }
}
