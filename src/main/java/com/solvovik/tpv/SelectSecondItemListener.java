/*
 * Spinner listener that hands the selected entry to the activity as printer 2. The confirm-payment
 * listeners later store the card amount on printer 2.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Printer;

class SelectSecondItemListener implements AdapterView.OnItemSelectedListener {
    final VentasActivity activity;
    private final ArticleSpinnerAdapter productAdapter;

    SelectSecondItemListener(VentasActivity activity, ArticleSpinnerAdapter productAdapter) {
        this.activity = activity;
        this.productAdapter = productAdapter;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The cast requires the adapter to hold Printer objects; any other type throws
        // ClassCastException.
        Printer printer = (Printer) productAdapter.getItem(position);
        activity.setPrinter2(printer);
    }

    /**
     * Clearing the selection leaves printer 2 as it was.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
