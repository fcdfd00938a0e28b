/*
 * Applies the entry key to another amount label, with the same rules as the other amount-entry
 * listeners. A non-zero entry is added to the label, and a zero entry takes the label's amount out
 * of the activity's enteredTotal and refreshes change and due. In quick-add mode, quickTotal is
 * moved into the label instead. The input is emptied after each applied entry.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class AmountEntryBClickListener implements View.OnClickListener {
    final ModificarPagoActivity activity;
    private final EditText input;
    private final TextView amountView;
    private final TextView changeView;
    private final TextView dueView;

    AmountEntryBClickListener(
            final ModificarPagoActivity activity,
            final EditText input,
            final TextView amountView,
            final TextView changeView,
            final TextView dueView
    ) {
        this.activity = activity;
        this.input = input;
        this.amountView = amountView;
        this.changeView = changeView;
        this.dueView = dueView;
    }

    public void onClick(View v) {
        // Empty input is ignored. Outside quick-add mode, text that is not a plain decimal makes
        // the BigDecimal constructor throw NumberFormatException.
        if (!input.getText().toString().isEmpty()) {
            if (!activity.quickAddMode) {
                if (new BigDecimal(input.getText().toString()).compareTo(new BigDecimal("0")) != 0) {
                    BigDecimal addition = new BigDecimal(input.getText().toString());
                    amountView.setText(addition.add(new BigDecimal(amountView.getText().toString()))
                            .toString());
                } else {
                    // The amount is read before the label is reset to 00.00 below. E.g.
                    // enteredTotal 12.00 minus label 2.00, against amountDue 10.00, compares
                    // equal, so change and due both show 00.00.
                    activity.enteredTotal = activity.enteredTotal.subtract(new BigDecimal(amountView.getText()
                            .toString()));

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
                    amountView.setText("00.00");
                }
            } else {
                amountView.setText(activity.quickTotal
                        .add(new BigDecimal(amountView.getText().toString())).toString());
                activity.quickTotal = new BigDecimal("00.00");
            }
            input.setText("");
        }
    }
}
