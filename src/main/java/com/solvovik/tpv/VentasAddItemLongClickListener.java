/*
 * On a long press, saves the current order with the first three channel entries as its printers
 * and no customer, or shows the DemoLimit message. When the order has no lines, nothing happens.
 * Every path returns true, so the long press is always consumed.
 */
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
        // isBar is 1 only when the first config record's column equals 1; any other value gives 0.
        // It is passed as the last argument of saveOrder.
        int isBar = ((TableRecord) activity.configRepository.getAll().get(0)).getColumn() == 1 ? 1 : 0;
        if (activity.paymentDao.getLines() == null || activity.paymentDao.getLines().size() <= 0) {
            return true;
        }
        // Reloaded without the amounts an earlier charge left on the payment methods
        activity.channelRepository.clearCache();
        // Stored sales counted anew for the demo limit
        activity.ticket.clearHeaders();
        // With the demo flag set, the order is saved without counting items. Otherwise it is saved
        // only while the ticket holds fewer than 50 items.
        if (activity.license.demo) {
            activity.recalculateLines();
            // The freshly reloaded channel list must hold at least three entries, or these get
            // calls throw.
            activity.setPrinter1((Printer) activity.channelRepository.getAll().get(0));
            activity.setPrinter2((Printer) activity.channelRepository.getAll().get(1));
            activity.setPrinter3((Printer) activity.channelRepository.getAll().get(2));
            activity.setCustomerIndex(-1);
            // The total goes through nf.toCents as a string after the customer index is set to -1.
            activity.saveOrder(activity.nf.toCents(activity.totalOrder.toString()), "", isBar);
            return true;
        } else if (activity.ticket.getItems().size() < 50) {
            activity.recalculateLines();
            activity.setPrinter1((Printer) activity.channelRepository.getAll().get(0));
            activity.setPrinter2((Printer) activity.channelRepository.getAll().get(1));
            activity.setPrinter3((Printer) activity.channelRepository.getAll().get(2));
            activity.setCustomerIndex(-1);
            activity.saveOrder(activity.nf.toCents(activity.totalOrder.toString()), "", isBar);
            return true;
        } else {
            VentasActivity.showDemoLimitMessage(activity, activity.getResources().getString(R.string.DemoLimit));
            return true;
        }
    }
}
