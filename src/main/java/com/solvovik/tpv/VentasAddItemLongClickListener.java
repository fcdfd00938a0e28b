package com.solvovik.tpv;

import android.view.View;

import com.solvovik.tpv.data.Printer;
import com.solvovik.tpv.data.TableRecord;

class VentasAddItemLongClickListener implements View.OnLongClickListener {
    final VentasActivity activity;

    VentasAddItemLongClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Column 1 on the first table sets isBar to 1; any other value sets it to 0.
        int isBar = ((TableRecord) activity.tableRepo.getTables().get(0)).getColumn() == 1 ? 1 : 0;
        // Returning true consumes the long press even when there are no lines.
        if (activity.lines.getItems() == null || activity.lines.getItems().size() <= 0) {
            return true;
        }
        if (activity.licenseInfo.demo) {
            activity.prepareOrder();
            // Printers are bound by position, so the printer list needs at least three entries.
            activity.bindPrinterOne((Printer) activity.printers.getPrinters().get(0));
            activity.bindPrinterTwo((Printer) activity.printers.getPrinters().get(1));
            activity.bindPrinterThree((Printer) activity.printers.getPrinters().get(2));
            activity.resetSelection(-1);
            // The receipt is built from totalAmount as text and printed with an empty second
            // argument and the bar flag.
            activity.printReceipt(activity.encoder.buildReceipt(activity.totalAmount.toString()), "", isBar);
            return true;
        } else if (activity.ticket.getItems().size() < 50) {
            activity.prepareOrder();
            activity.bindPrinterOne((Printer) activity.printers.getPrinters().get(0));
            activity.bindPrinterTwo((Printer) activity.printers.getPrinters().get(1));
            activity.bindPrinterThree((Printer) activity.printers.getPrinters().get(2));
            activity.resetSelection(-1);
            activity.printReceipt(activity.encoder.buildReceipt(activity.totalAmount.toString()), "", isBar);
            return true;
        } else {
            VentasActivity.showDemoLimitMessage(activity, activity.getResources().getString(R.string.DemoLimit));
            return true;
        }
    }
}
