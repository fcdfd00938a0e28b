/*
 * Rebuilds VerCajaActivity.selectedItems after each row click. The list is cleared and then gets
 * one entry, the value 1, for each position still checked in invoiceList. Its size is therefore
 * the count of checked rows, which the edit, rectify and view buttons test.
 */
package com.solvovik.tpv;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

class InvoiceSelectionListener implements AdapterView.OnItemClickListener {
    final VerCajaActivity activity;

    InvoiceSelectionListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SparseBooleanArray checked = activity.invoiceList.getCheckedItemPositions();

        activity.selectedItems.clear();

        if (checked.size() > 0) {
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    activity.selectedItems.add(1);
                }
            }
        }
    }
}
