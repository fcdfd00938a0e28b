/*
 * Spinner listener that hands the selected entry to the activity as printer 1. The confirm-payment
 * listeners later store the cash amount on printer 1.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Printer;

class SelectFirstItemListener implements AdapterView.OnItemSelectedListener {
    final VentasActivity activity;
    private final ArticleSpinnerAdapter productAdapter;

    SelectFirstItemListener(VentasActivity activity, ArticleSpinnerAdapter productAdapter) {
        this.activity = activity;
        this.productAdapter = productAdapter;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The cast requires the adapter to hold Printer objects; any other type throws
        // ClassCastException.
        Printer printer = (Printer) productAdapter.getItem(position);
        activity.setPrinter1(printer);
    }

    /**
     * Clearing the selection leaves printer 1 as it was.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
