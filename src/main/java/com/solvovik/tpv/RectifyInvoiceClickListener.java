package com.solvovik.tpv;

import android.util.SparseBooleanArray;
import android.view.View;

import com.solvovik.tpv.data.ClosedShift;
import com.solvovik.tpv.data.DBResumen;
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

        // Rectifying needs exactly one checked invoice whose rectified flag is 0; any other case
        // only shows a message.
        if (activity.selectedItems.size() == 1) {
            SparseBooleanArray checked = activity.invoiceList.getCheckedItemPositions();

            if (checked != null) {
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        activity.selectedOrder = (OrderLine) activity.invoiceList.getAdapter().getItem(checked.keyAt(i));
                        activity.selectedPosition = checked.keyAt(i);
                    }
                }
            }

            if (activity.selectedOrder.getRectifiedFlag() == 0) {
                // The rectification copies the selected order's split count, number and amount, is
                // stamped with the current date and time, and takes its number from nextBarNumber
                // for the order's served value.
                RectifiedPayment RecitificationTemp = new RectifiedPayment(0, activity.selectedOrder.getSplitCount(), activity.selectedOrder.getInvoiceNumber(), activity.selectedOrder.getExtraPrice(), activity.formatter.currentDate(), activity.formatter.currentTime(), activity.selectedOrder.getUpdatedAt(), activity.rectifiedPayments.nextBarNumber(activity.selectedOrder.getServed()), activity.selectedOrder.getServed());

                activity.rectifiedPayments.insertRectified(RecitificationTemp);
                // The rectified id is looked up by split count, so the insert above must happen
                // first or nothing is found.
                activity.lineStore.getOrderLines().get(activity.selectedPosition).setReadyAt(activity.rectifiedPayments.findRectifiedId(activity.selectedOrder.getSplitCount()));
                activity.lineStore.removeLine(activity.selectedPosition);

                // Modificar registros cerrados
                if (activity.closedShiftStore.existsById(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour())) {
                    // The tax list is indexed 0 through 6 below, so it must hold at least seven
                    // entries: 0–5 supply taxes and bases, and 6 supplies one more tax.
                    ArrayList<TaxLine> myLinesTaxes = activity.lineStore.getTaxLines(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour(), 2);

                    // The summary starts at zeros and is filled from discount lines of kinds 0, 3,
                    // 1 and 4 in turn.
                    DBResumen tempResum = new DBResumen(0, 0, 0,0,0,0,0,0,0,0,0,0,0,0,0L);

                    DiscountLine myViejo = activity.lineStore.getDiscountLine(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour(), 0);
                    tempResum.setSales(myViejo.getQuantity());
                    tempResum.setNet(myViejo.getCount());
                    tempResum.setDiscount(myViejo.getAmount());

                    myViejo = activity.lineStore.getDiscountLine(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour(), 3);
                    tempResum.setCash(myViejo.getQuantity());
                    tempResum.setRefunds(myViejo.getAmount());
                    tempResum.setVoucher(myViejo.getCount());

                    myViejo = activity.lineStore.getDiscountLine(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour(), 1);
                    tempResum.setIva(myViejo.getQuantity());
                    tempResum.setBase(myViejo.getCount());

                    // This overwrites the sales value taken from kind 0 with amount divided by
                    // count, rounded. Example: amount 900, count 4 gives 225. A zero count gives 0
                    // and avoids division by zero.
                    if (myViejo.getCount() != 0) {
                        tempResum.setSales((long)activity.formatter.parseAmount(String.valueOf(Math.round(myViejo.getAmount() / myViejo.getCount()))));
                    } else {
                        tempResum.setSales((long)activity.formatter.parseAmount(String.valueOf("0")));
                    }

                    myViejo = activity.lineStore.getDiscountLine(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour(), 4);
                    tempResum.setCard(myViejo.getQuantity());
                    tempResum.setCancelled(myViejo.getAmount());
                    tempResum.setTips(myViejo.getCount());

                    // The closed record is rebuilt from the tax lines and the summary, then
                    // replaces the stored one.
                    ClosedShift myClosed = new ClosedShift(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour(), 0, 0L, 0, 0, myLinesTaxes.get(6).getTax().intValue(), "", "", 0L, 0L, 0L, myLinesTaxes.get(0).getTax().intValue(), myLinesTaxes.get(1).getTax().intValue(), myLinesTaxes.get(2).getTax().intValue(), myLinesTaxes.get(3).getTax().intValue(), myLinesTaxes.get(4).getTax().intValue(), myLinesTaxes.get(5).getTax().intValue(), myLinesTaxes.get(0).getBase().intValue(), myLinesTaxes.get(1).getBase().intValue(), myLinesTaxes.get(2).getBase().intValue(), myLinesTaxes.get(3).getBase().intValue(), myLinesTaxes.get(4).getBase().intValue(), myLinesTaxes.get(5).getBase().intValue(), 0, 0L, tempResum.getSales(), tempResum.getIva(), tempResum.getNet(), tempResum.getBase(), tempResum.getDiscount(), tempResum.getQuantity(), 0, tempResum.getCard(), tempResum.getVoucher(), tempResum.getTips(), tempResum.getRefunds(), tempResum.getCancelled(), tempResum.getCount(), 0, 0);

                    activity.closedShiftStore.updateClosedShift(myClosed);
                    // After the update, the links, summaries and shift entries for the order are
                    // deleted, then one log entry is written with the order's timestamp and
                    // kitchen note.
                    activity.articleSizeDao.deleteLinksByArticle(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour());

                    activity.articleSizeDao.deleteLink(activity.lineStore.getOrderLines().get(activity.selectedPosition).getOrderId(), activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour());

                    activity.summaryDao.removeByOrder(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour());
                    activity.summaryDao.removeByOrder(activity.lineStore.getOrderLines().get(activity.selectedPosition).getOrderId(), activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour());

                    activity.shiftDao.deleteByOrder(activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour());
                    activity.shiftDao.logEntry(activity.lineStore.getOrderLines().get(activity.selectedPosition).getOrderId(), activity.lineStore.getOrderLines().get(activity.selectedPosition).getSentHour(), activity.lineStore.getOrderLines().get(activity.selectedPosition).getTimestamp(), activity.lineStore.getOrderLines().get(activity.selectedPosition).getKitchenNote());
                }

                activity.showMessage(activity.getResources().getString(R.string.txt_rectificada_exito));

                // The list reloads from the current date fields first; the range check after it
                // only adds a warning.
                VerCajaActivity.loadInvoices(activity, activity.formatter.parseDate(activity.fromDateField.getText().toString()), activity.formatter.parseDate(activity.endDateField.getText().toString()));

                if (!activity.formatter.isValidRange(activity.fromDateField.getText().toString(), activity.endDateField.getText().toString())) {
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
