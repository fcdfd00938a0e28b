/*
 * Handles the apply-filter button on VerCajaActivity. When the from and to date texts pass
 * isOrderedDates, both are parsed to longs and the list is reloaded for that range. Otherwise an
 * invalid-date message is shown.
 */
package com.solvovik.tpv;

import android.view.View;

class ApplyDateFilterClickListener implements View.OnClickListener {
    final VerCajaActivity activity;

    ApplyDateFilterClickListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.formatHelper.isOrderedDates(activity.fromDateText.getText().toString(), activity.toDateText.getText().toString())) {
            activity.reloadEntries(activity.formatHelper.parseDateToLong(activity.fromDateText.getText().toString()), activity.formatHelper.parseDateToLong(activity.toDateText.getText().toString()));
        } else {
            activity.showMessage(activity.getResources().getString(R.string.txt_fecha_invalida));
        }
    }
}
