/*
 * Quick-tender button that adds 0.05 to the amount handed over and updates the remaining and
 * change views. It shares quickTenderActive, tenderedAmount, quickTenderTotal and totalOrder with
 * the activity and with the other quick-tender buttons. As a result, presses of different buttons
 * add into one sum until ResetSaleListener clears it.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class QuickTender005Listener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText tenderInput;
    private final TextView cashView;
    private final TextView cardView;
    private final TextView voucherView;
    private final TextView remainingView;
    private final TextView changeView;

    QuickTender005Listener(VentasActivity activity, EditText tenderInput, TextView cashView, TextView cardView,
                           TextView voucherView, TextView remainingView, TextView changeView) {
        this.activity = activity;
        this.tenderInput = tenderInput;
        this.cashView = cashView;
        this.cardView = cardView;
        this.voucherView = voucherView;
        this.remainingView = remainingView;
        this.changeView = changeView;
    }

    @Override
    public void onClick(View view) {
        // The first quick-tender press starts a new tendered sum; later presses add to it
        if (activity.quickTenderActive) {
            // The field shows the running expression, such as 0.05+0.05, not its value.
            tenderInput.setText(tenderInput.getText() + "+0.05");
            activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("0.05"));
        } else {
            activity.quickTenderActive = true;
            tenderInput.setText("0.05");
            // The tendered amount restarts at zero on the first press. quickTenderTotal is only
            // added to here and is cleared by ResetSaleListener.
            activity.tenderedAmount = new BigDecimal("00.00");
            activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("0.05"));
            // The payment-method amounts are zeroed, so a quick tender replaces any earlier split.
            cashView.setText("00.00");
            cardView.setText("00.00");
            voucherView.setText("00.00");
        }

        activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal("0.05"));

        // Example: with a total of 0.12, two presses give 0.10 tendered and 0.02 remaining. A
        // third press gives 0.15 tendered and 0.03 change.
        if (activity.totalOrder.compareTo(activity.tenderedAmount) > 0) {
            remainingView.setText(activity.totalOrder.subtract(activity.tenderedAmount).toString());
            changeView.setText("00.00");
        } else if (activity.totalOrder.compareTo(activity.tenderedAmount) == 0) {
            remainingView.setText("00.00");
            changeView.setText("00.00");
        } else {
            remainingView.setText("00.00");
            changeView.setText(activity.tenderedAmount.subtract(activity.totalOrder).toString());
        }
    }
}
