/*
 * Click handler that reloads the activity's entries for the date range typed in its two text
 * fields, or shows an invalid-date toast when the end date comes before the start.
 */
package com.solvovik.tpv;

import android.view.View;

class ApuntesCajaDateRangeListener implements View.OnClickListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaDateRangeListener(ApuntesCajaActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Both fields are read fresh on each click, so edits made after an earlier search are
        // used.
        if (activity.dateHelper.isOrderedDates(activity.fromDateText.getText().toString(), activity.toDateText.getText().toString())) {

            activity.reloadEntries(activity.dateHelper.parseDateToLong(activity.fromDateText.getText().toString()),
                    activity.dateHelper.parseDateToLong(activity.toDateText.getText().toString()));
        } else {
            activity.showToast(activity.getResources().getString(R.string.txt_fecha_invalida));
        }
    }
}
