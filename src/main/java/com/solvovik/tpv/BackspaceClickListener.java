/*
 * Backspace key for the payment input. Outside quick-add mode it drops the last typed character.
 * In quick-add mode it removes the whole last "+"-separated amount, subtracts it from both
 * enteredTotal and quickTotal, and then refreshes change and due. Empty input is ignored in both
 * modes.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class BackspaceClickListener implements View.OnClickListener {
    final ModificarPagoActivity activity;
    private final EditText input;
    private final TextView changeView;
    private final TextView dueView;

    BackspaceClickListener(
            final ModificarPagoActivity activity,
            final EditText input,
            final TextView changeView,
            final TextView dueView) {
        this.activity = activity;
        this.input = input;
        this.changeView = changeView;
        this.dueView = dueView;
    }

    public void onClick(View v) {
        if (!input.getText().toString().isEmpty())
            if (!activity.quickAddMode) {
                if (!input.getText().toString().isEmpty()) {
                    // Plain character deletion, e.g. "12.5" becomes "12."; the totals are not
                    // touched here.
                    int len = input.getText().toString().length();
                    String text = input.getText().toString().substring(0, len - 1);
                    input.setText(text);
                }
            } else {
                // quick-add mode: remove the last "+amount" term and take it off the totals
                String currentInput = input.getText().toString();
                String val = "";
                String subsInput = "";
                // E.g. "10+20+5" gives val "5" and leaves "10+20". With no "+", as in "10", the
                // whole text is the value and the input becomes empty.
                if (currentInput.contains("+")) {
                    int index = currentInput.lastIndexOf("+");
                    val = currentInput.substring(index + 1, currentInput.length());
                    subsInput = currentInput.substring(0, currentInput.lastIndexOf("+"));
                } else
                    val = currentInput;
                input.setText(subsInput);
                // Removing val from both totals undoes the matching quick-add click. E.g. if
                // enteredTotal and quickTotal are both 35.00, both drop to 30.00, and against
                // amountDue 30.00 change and due both show 00.00.
                activity.enteredTotal = activity.enteredTotal.subtract(new BigDecimal(val));
                activity.quickTotal = activity.quickTotal.subtract(new BigDecimal(val));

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
}
