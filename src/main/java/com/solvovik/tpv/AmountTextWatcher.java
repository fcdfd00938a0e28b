/*
 * Recomputes the activity's enteredTotal whenever the watched text changes, as the watched value
 * plus the cash, card and voucher labels. It then refreshes the change and due labels against
 * amountDue. In quick-add mode it changes nothing and leaves the totals to the quick-add
 * listeners. Only afterTextChanged does any work.
 */
package com.solvovik.tpv;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.math.BigDecimal;

class AmountTextWatcher implements TextWatcher {
    final ModificarPagoActivity activity;
    private final TextView cashView;
    private final TextView cardView;
    private final TextView voucherView;
    private final TextView changeView;
    private final TextView dueView;

    AmountTextWatcher(
            final ModificarPagoActivity activity,
            final TextView cashView,
            final TextView cardView,
            final TextView voucherView,
            final TextView changeView,
            final TextView dueView
    ) {
        this.activity = activity;
        this.cashView = cashView;
        this.cardView = cardView;
        this.voucherView = voucherView;
        this.changeView = changeView;
        this.dueView = dueView;
    }

    public void afterTextChanged(Editable editable) {
        if (!editable.toString().isEmpty()) {
            if (!activity.quickAddMode)
                activity.enteredTotal = new BigDecimal(editable.toString());
        } else {
            if (!activity.quickAddMode) {
                // Empty text counts as zero with scale 2, so a cleared field still gives a sum
                // such as 0.00 + 10.00 = 10.00 instead of failing to parse.
                activity.enteredTotal = new BigDecimal("00.00");
                activity.enteredTotal = activity.enteredTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
        if (!activity.quickAddMode) {
            // Each label must hold a plain decimal string, or the constructor throws
            // NumberFormatException. E.g. watched "5", cash 10.00, card 0.00 and voucher 2.50 give
            // enteredTotal 17.50; with amountDue 20.00, change shows 2.50 and due 00.00.
            activity.enteredTotal = activity.enteredTotal.add(new BigDecimal(cashView.getText().toString()));
            activity.enteredTotal = activity.enteredTotal.add(new BigDecimal(cardView.getText().toString()));
            activity.enteredTotal = activity.enteredTotal.add(new BigDecimal(voucherView.getText().toString()));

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

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
