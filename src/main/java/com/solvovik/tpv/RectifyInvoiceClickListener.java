/*
 * Rectifies the one invoice checked in VerCajaActivity, once exactly one row is selected and its
 * print count is zero. It inserts a RectifiedPayment copied from the order, links the payment at
 * selectedPosition to it with setReadyAt, and saves that payment. If the payment's sent hour names
 * an existing closed shift, the shift's tax, base and total figures are recomputed and written
 * back, and its article, discount and payment summaries are rebuilt. Finally the list is reloaded
 * for the current date fields and a success message is shown.
 */
package com.solvovik.tpv;

import android.util.SparseBooleanArray;
import android.view.View;

import com.solvovik.tpv.data.ClosedShift;
import com.solvovik.tpv.data.DailySummary;
import com.solvovik.tpv.data.DiscountLine;
import com.solvovik.tpv.data.OrderLine;
import com.solvovik.tpv.data.RectifiedPayment;
import com.solvovik.tpv.data.TaxLine;

import java.util.ArrayList;

class RectifyInvoiceClickListener implements View.OnClickListener {
    final VerCajaActivity activity;

    RectifyInvoiceClickListener(VerCajaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // selectedItems is filled by InvoiceSelectionListener. A size other than one, meaning none
        // or several checked rows, falls through to the choose-invoice message.
        if (activity.selectedItems.size() == 1) {
            SparseBooleanArray checked = activity.invoiceList.getCheckedItemPositions();

            if (checked != null) {
                // The last checked row wins. selectedPosition, a list position, is later used as
                // the index into paymentRepository.getPayments.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        activity.selectedOrder = (OrderLine) activity.invoiceList.getAdapter().getItem(checked.keyAt(i));
                        activity.selectedPosition = checked.keyAt(i);
                    }
                }
            }

            // Only orders with a print count of zero are rectified; any other value gets the
            // refusal message.
            if (activity.selectedOrder.readPrintCount() == 0) {
                // The rectification copies the selected order's id, number and amount, is
                // stamped with the current date and time, and takes its number from nextBarNumber
                // for the order's served value.
                RectifiedPayment RecitificationTemp = new RectifiedPayment(0, activity.selectedOrder.getExtraPrice(), activity.selectedOrder.getInvoiceNumber(), activity.selectedOrder.getLineType(), activity.formatHelper.getCurrentDateLong(), activity.formatHelper.getCurrentTime(), activity.selectedOrder.readVoidedAt(), activity.rectifiedPaymentDao.nextBarNumber(activity.selectedOrder.getServed()), activity.selectedOrder.getServed());

                activity.rectifiedPaymentDao.insertRectified(RecitificationTemp);
                // The rectified id is looked up by payment id, so the insert above must happen
                // first or nothing is found.
                activity.paymentRepository.getPayments().get(activity.selectedPosition).setReadyAt(activity.rectifiedPaymentDao.findRectifiedId(activity.selectedOrder.getExtraPrice()));
                // Saves the payment at selectedPosition after setReadyAt changed that object in
                // memory.
                activity.paymentRepository.updatePayment(activity.selectedPosition);

                // Modificar registros cerrados
                if (activity.closedShiftStore.existsById(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour())) {
                    // getSentHour of the payment serves as the closed shift id throughout this
                    // block. In loadVatTotals with mode 2, indexes 0 to 5 feed six tax and six
                    // base fields of the ClosedShift and index 6 one more tax value, so fewer than
                    // seven lines makes get throw IndexOutOfBoundsException.
                    ArrayList<TaxLine> myLinesTaxes = activity.paymentRepository.loadVatTotals(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour(), 2);

                    // All fifteen values start at zero, and fields not set below stay zero in the
                    // ClosedShift.
                    DailySummary tempResum = new DailySummary(0, 0, 0,0,0,0,0,0,0,0,0,0,0,0,0L);

                    // Each loadTotals call takes the shift id and a kind code, here 0, 3, 1 and 4
                    // in turn. Its amount goes to a RowCount setter, its count to RowSum and its
                    // percent to RowAvg, exactly as written.
                    DiscountLine myViejo = activity.paymentRepository.loadTotals(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour(), 0);
                    tempResum.setRowCountA(myViejo.getAmount());
                    tempResum.setRowSumA(myViejo.getCount());
                    tempResum.setRowAvgA(myViejo.getPercent());

                    myViejo = activity.paymentRepository.loadTotals(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour(), 3);
                    tempResum.setRowCountB(myViejo.getAmount());
                    tempResum.setRowAvgB(myViejo.getPercent());
                    tempResum.setRowSumB(myViejo.getCount());

                    // Group C has no RowAvg; its percent value feeds AverageC below instead.
                    myViejo = activity.paymentRepository.loadTotals(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour(), 1);
                    tempResum.setRowCountC(myViejo.getAmount());
                    tempResum.setRowSumC(myViejo.getCount());

                    // The bar average is the third value divided by
                    // count, rounded. Example: amount 900, count 4 gives 225. A zero count gives 0
                    // and avoids division by zero.
                    if (myViejo.getCount() != 0) {
                        // The rounded quotient is turned into a string and passed through toCents
                        // before it is stored.
                        tempResum.setAverageC(activity.formatHelper.toCents(String.valueOf(Math.round(myViejo.getPercent() / myViejo.getCount()))));
                    } else {
                        tempResum.setAverageC(activity.formatHelper.toCents("0"));
                    }

                    myViejo = activity.paymentRepository.loadTotals(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour(), 4);
                    tempResum.setRowCountD(myViejo.getAmount());
                    tempResum.setRowAvgD(myViejo.getPercent());
                    tempResum.setRowSumD(myViejo.getCount());

                    // The rebuilt ClosedShift reuses the same id for updateClosedShift. Text
                    // fields are empty strings, unlisted numbers are zero, and each tax and base
                    // is narrowed with intValue, which drops any fraction.
                    ClosedShift myClosed = new ClosedShift(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour(), 0, 0L, 0, 0, myLinesTaxes.get(6).getTax().intValue(), "", "", 0L, 0L, 0L, myLinesTaxes.get(0).getTax().intValue(), myLinesTaxes.get(1).getTax().intValue(), myLinesTaxes.get(2).getTax().intValue(), myLinesTaxes.get(3).getTax().intValue(), myLinesTaxes.get(4).getTax().intValue(), myLinesTaxes.get(5).getTax().intValue(), myLinesTaxes.get(0).getBase().intValue(), myLinesTaxes.get(1).getBase().intValue(), myLinesTaxes.get(2).getBase().intValue(), myLinesTaxes.get(3).getBase().intValue(), myLinesTaxes.get(4).getBase().intValue(), myLinesTaxes.get(5).getBase().intValue(), 0, 0L, tempResum.getRowCountA(), tempResum.getRowCountC(), tempResum.getRowSumA(), tempResum.getRowSumC(), tempResum.getRowAvgA(), tempResum.getDailyTotal(), 0, tempResum.getRowCountD(), tempResum.getRowSumB(), tempResum.getRowSumD(), tempResum.getRowAvgB(), tempResum.getRowAvgD(), tempResum.getDailyCount(), 0, 0);

                    activity.closedShiftStore.updateClosedShift(myClosed);
                    // After the update, the closing's article, discount and payment summaries are
                    // deleted and imported again; payments take the day's date and the
                    // shift description.
                    activity.articleSummaryDao.deleteByClosedShift(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour());

                    // Each summary is deleted for the shift before its import, which reads again
                    // from getSplitCount and the shift id.
                    activity.articleSummaryDao.loadClosingArticles(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSplitCount(), activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour());

                    activity.discountDao.deleteByShift(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour());
                    activity.discountDao.importDiscounts(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSplitCount(), activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour());

                    activity.paymentSummaryDao.deleteByShift(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour());
                    activity.paymentSummaryDao.importPayments(activity.paymentRepository.getPayments().get(activity.selectedPosition).getSplitCount(), activity.paymentRepository.getPayments().get(activity.selectedPosition).getSentHour(), activity.paymentRepository.getPayments().get(activity.selectedPosition).getTimestamp(), activity.paymentRepository.getPayments().get(activity.selectedPosition).getKitchenNote());
                }

                activity.showMessage(activity.getResources().getString(R.string.txt_rectificada_exito));

                // The list reloads from the current date fields even when they are out of order;
                // in that case the invalid-date message follows the success message.
                activity.reloadEntries(activity.formatHelper.parseDateToLong(activity.fromDateText.getText().toString()), activity.formatHelper.parseDateToLong(activity.toDateText.getText().toString()));

                if (!activity.formatHelper.isOrderedDates(activity.fromDateText.getText().toString(), activity.toDateText.getText().toString())) {
                    activity.showMessage(activity.getResources().getString(R.string.txt_fecha_invalida));
                }
            } else {
                activity.showMessage(activity.getResources().getString(R.string.txt_no_rectificar_factura));
            }
        } else {
            activity.showMessage(activity.getResources().getString(R.string.txt_eliga_factura));
        }
    }
}
