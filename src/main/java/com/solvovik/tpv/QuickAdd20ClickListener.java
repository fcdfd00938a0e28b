/*
 * Quick-add button for 20. Outside quick-add mode a click switches the mode on, puts "20" in the
 * input, restarts enteredTotal at 00.00 and sets the cash, card and voucher labels to 00.00.
 * Inside the mode it appends "+20". Either way, 20 is added to enteredTotal and quickTotal and the
 * change and due labels are recomputed.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class QuickAdd20ClickListener implements View.OnClickListener {
    final ModificarPagoActivity activity;
    private final EditText input;
    private final TextView cashView;
    private final TextView cardView;
    private final TextView voucherView;
    private final TextView changeView;
    private final TextView dueView;

    QuickAdd20ClickListener(
            final ModificarPagoActivity activity,
            final EditText input,
            final TextView cashView,
            final TextView cardView,
            final TextView voucherView,
            final TextView changeView,
            final TextView dueView) {
        this.activity = activity;
        this.input = input;
        this.cashView = cashView;
        this.cardView = cardView;
        this.voucherView = voucherView;
        this.changeView = changeView;
        this.dueView = dueView;
    }

    public void onClick(View v) {
        if (activity.quickAddMode) {
            input.setText(input.getText() + "+20");
            // quickTotal grows by 20.00 on every click, first or not; an amount-entry listener
            // later moves it into an amount label and resets it.
            activity.quickTotal = activity.quickTotal.add(new BigDecimal("20.00"));
        } else {
            activity.quickAddMode = true;
            input.setText("20");
            activity.enteredTotal = new BigDecimal("00.00");
            activity.quickTotal = activity.quickTotal.add(new BigDecimal("20.00"));
            cashView.setText("00.00");
            cardView.setText("00.00");
            voucherView.setText("00.00");
        }
        activity.enteredTotal = activity.enteredTotal.add(new BigDecimal("20"));
        // E.g. amountDue 45.00: two clicks (40.00) show change 5.00 and due 00.00, and a third
        // click (60.00) shows due 15.00 and change 00.00.
        if (activity.amountDue.compareTo(activity.enteredTotal) > 0) {
            changeView.setText(activity.amountDue.subtract(activity.enteredTotal).toString());
            dueView.setText("00.00");
        } else if (activity.amountDue.compareTo(activity.enteredTotal) == 0) {
            changeView.setText("00.00");
            dueView.setText("00.00");
        } else {
            changeView.setText("00.00");
            dueView.setText(activity.enteredTotal.subtract(activity.amountDue).toString());
        }
    }
}
