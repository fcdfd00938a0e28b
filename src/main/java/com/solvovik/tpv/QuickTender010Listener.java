/*
 * Quick-tender button that adds 0.10 to the amount handed over and updates the remaining and
 * change views. It shares quickTenderActive, tenderedAmount, quickTenderTotal and totalOrder with
 * the activity and with the other quick-tender buttons. As a result, presses of different buttons
 * add into one sum until ResetSaleListener clears it.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class QuickTender010Listener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText tenderInput;
    private final TextView cashView;
    private final TextView cardView;
    private final TextView voucherView;
    private final TextView remainingView;
    private final TextView changeView;

    QuickTender010Listener(VentasActivity activity, EditText tenderInput, TextView cashView, TextView cardView,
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
        if (activity.quickTenderActive) {
            // The field shows the running expression, such as 0.10+0.05, not its value.
            tenderInput.setText(tenderInput.getText() + "+0.10");
            activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("0.10"));
        } else {
            activity.quickTenderActive = true;
            tenderInput.setText("0.10");
            // The tendered amount restarts at zero on the first press. quickTenderTotal is not
            // reset here; only ResetSaleListener clears it.
            activity.tenderedAmount = new BigDecimal("00.00");
            activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("0.10"));
            // The payment-method amounts are zeroed, so a quick tender replaces any earlier split.
            cashView.setText("00.00");
            cardView.setText("00.00");
            voucherView.setText("00.00");
        }

        activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal("0.10"));

        // Example: with a total of 0.25, two presses leave 0.05 remaining, and a third press shows
        // 0.05 change.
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
