/*
 * Opens VerCajaActivity's date picker seeded with the from-date text; the true flag marks it as
 * the from-date picker.
 */
package com.solvovik.tpv;

import android.view.View;

class SearchByDateClickListener implements View.OnClickListener {
    final VerCajaActivity activity;

    SearchByDateClickListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker(activity.fromDateText.getText().toString(), true);
    }
}
