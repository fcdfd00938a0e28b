/*
 * Opens VerCajaActivity's date picker seeded with the to-date text, passing false, whereas the
 * from-date button passes true.
 */
package com.solvovik.tpv;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final VerCajaActivity activity;

    SearchClickListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker(activity.toDateText.getText().toString(), false);
    }
}
