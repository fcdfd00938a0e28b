package com.solvovik.tpv;

import android.view.View;

class ApplyDateFilterClickListener implements View.OnClickListener {
    final VerCajaActivity activity;

    ApplyDateFilterClickListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Invoices reload only when the from and end fields form a valid range; otherwise a
        // message appears and the list stays as it is.
        if (activity.formatter.isValidRange(activity.fromDateField.getText().toString(), activity.endDateField.getText().toString())) {
            VerCajaActivity.loadInvoices(activity, activity.formatter.parseDate(activity.fromDateField.getText().toString()), activity.formatter.parseDate(activity.endDateField.getText().toString()));
        } else {
            activity.showMessage(activity.getResources().getString(R.string.txt_fecha_invalida));
        }
    }
}
