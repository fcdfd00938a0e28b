/*
 * Spinner selection handler that casts the item at the chosen position to Printer and passes it to
 * the activity's setSecondPaymentMethod. Clearing the selection changes nothing.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Printer;

class PaymentSourceSelectListener implements AdapterView.OnItemSelectedListener {
    final ModificarPagoActivity activity;
    private final ArticleSpinnerAdapter adapter;

    PaymentSourceSelectListener(final ModificarPagoActivity activity, final ArticleSpinnerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws ClassCastException if the adapter holds any other type at that position.
        activity.setSecondPaymentMethod((Printer) adapter.getItem(position));
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // nothing to do
    }
}
