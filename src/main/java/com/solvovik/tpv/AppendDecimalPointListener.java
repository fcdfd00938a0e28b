/*
 * Keypad handler that appends a decimal point to the shared amount field.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class AppendDecimalPointListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText inputField;

    AppendDecimalPointListener(VentasActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View view) {
        // The point is skipped on an empty field and when one is already present, so a value never
        // starts with a point and holds at most one.
        if (!inputField.getText().toString().isEmpty() && !inputField.getText().toString().contains(".")) {
            // Quick-tender mode blocks it too, since the field then shows a sum such as 0.05+0.10.
            if (!activity.quickTenderActive) {
                inputField.setText(inputField.getText().toString() + ".");
            }
        }
    }
}
