/*
 * Shows the invoices checked in VerCajaActivity's list. If selectedItems is non-empty, each
 * checked row's OrderLine is stored in selectedOrder and passed to onLineSelected, so several
 * checked rows trigger several calls. Otherwise a choose-invoice message is shown.
 */
package com.solvovik.tpv;

import android.util.SparseBooleanArray;
import android.view.View;

import com.solvovik.tpv.data.OrderLine;

class ViewInvoiceClickListener implements View.OnClickListener {
    final VerCajaActivity activity;

    ViewInvoiceClickListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SparseBooleanArray checked;

        if (activity.selectedItems.size() > 0) {
            checked = activity.invoiceList.getCheckedItemPositions();

            if (checked != null) {
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        activity.selectedOrder = (OrderLine) activity.invoiceList.getAdapter().getItem(checked.keyAt(i));

                        activity.onLineSelected(activity.selectedOrder);
                    }
                }
            }
        } else {
            activity.showMessage(activity.getResources().getString(R.string.txt_eliga_factura));
        }
    }
}
