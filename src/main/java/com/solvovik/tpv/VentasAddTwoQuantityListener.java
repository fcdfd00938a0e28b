/*
 * Adds 2 to the amount tendered on each click and redraws the pending and change views against the
 * order total. Its state is shared with the +1 listener.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class VentasAddTwoQuantityListener implements View.OnClickListener {
    private final TextView changeView;
    final VentasActivity activity;
    private final TextView firstTotalView;
    private final EditText inputField;
    private final TextView pendingView;
    private final TextView secondTotalView;
    private final TextView thirdTotalView;

    VentasAddTwoQuantityListener(VentasActivity activity, EditText input, TextView totalAmount1, TextView totalAmount2, TextView totalAmount3, TextView pending, TextView change) {
        this.activity = activity;
        this.inputField = input;
        this.firstTotalView = totalAmount1;
        this.secondTotalView = totalAmount2;
        this.thirdTotalView = totalAmount3;
        this.pendingView = pending;
        this.changeView = change;
    }

    @Override
    public void onClick(View view) {
        // Because both listeners test the same flag, pressing +1 and then +2 shows "1+2" and
        // leaves 3.00 tendered. On the first press of a tender, the input is set to "2",
        // tenderedAmount is reset to 00.00 and the three total views are cleared.
        if (activity.quickTenderActive) {
            this.inputField.setText(new StringBuilder(String.valueOf(this.inputField.getText())).append("+2").toString());
            activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("2.00"));
        } else {
            activity.quickTenderActive = true;
            this.inputField.setText("2");
            activity.tenderedAmount = new BigDecimal("00.00");
            activity.quickTenderTotal = activity.quickTenderTotal.add(new BigDecimal("2.00"));
            this.firstTotalView.setText("00.00");
            this.secondTotalView.setText("00.00");
            this.thirdTotalView.setText("00.00");
        }
        // With a total of 5.00, one press leaves pending 3.00, and three presses leave 6.00
        // tendered and change 1.00.
        activity.tenderedAmount = activity.tenderedAmount.add(new BigDecimal("2"));
        // When the tendered amount exactly matches the total, both views show 00.00.
        if (activity.totalOrder.compareTo(activity.tenderedAmount) > 0) {
            this.pendingView.setText(activity.totalOrder.subtract(activity.tenderedAmount).toString());
            this.changeView.setText("00.00");
        } else if (activity.totalOrder.compareTo(activity.tenderedAmount) == 0) {
            this.pendingView.setText("00.00");
            this.changeView.setText("00.00");
        } else {
            this.pendingView.setText("00.00");
            this.changeView.setText(activity.tenderedAmount.subtract(activity.totalOrder).toString());
        }
    }
}
