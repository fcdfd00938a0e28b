/*
 * Opens ModificarPagoActivity for the one invoice checked in VerCajaActivity's list, then finishes
 * VerCajaActivity. It needs selectedItems, which InvoiceSelectionListener keeps, to hold exactly
 * one entry. An invoice whose readPrintCount is not zero is refused with a message instead.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;

import com.solvovik.tpv.data.OrderLine;

class EditInvoiceClickListener implements View.OnClickListener {
    final VerCajaActivity activity;

    EditInvoiceClickListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SparseBooleanArray checked;
        int TemPos;

        if (activity.selectedItems.size() == 1) {
            checked = activity.invoiceList.getCheckedItemPositions();

            TemPos = 0;

            if (checked != null) {
                // The loop keeps the last checked position, and selectedOrder and TemPos are set
                // together so the extra matches the chosen row. If no row is checked,
                // selectedOrder keeps its earlier value and TemPos stays 0.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        activity.selectedOrder = (OrderLine) activity.invoiceList.getAdapter().getItem(checked.keyAt(i));
                        TemPos = checked.keyAt(i);
                    }
                }
            }

            if (activity.selectedOrder.readPrintCount() == 0) {
                activity.intent = new Intent(activity, ModificarPagoActivity.class);
                // The list position, not an invoice number, is what goes into the indicePagoID
                // extra.
                activity.intent.putExtra("indicePagoID", TemPos);
                activity.startActivity(activity.intent);

                activity.finish();
            } else {
                activity.showMessage(activity.getResources().getString(R.string.txt_no_modificar_rectificada));
            }
        } else {
            activity.showMessage(activity.getResources().getString(R.string.txt_eliga_factura));
        }
    }
}
