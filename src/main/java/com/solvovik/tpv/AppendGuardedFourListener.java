/*
 * Keypad handler that appends the digit 4 to the amount field, but only while quick-tender mode is
 * off.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class AppendGuardedFourListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText inputField;

    AppendGuardedFourListener(VentasActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View view) {
        // During quick tender the field holds a sum such as 0.05+0.10, so clicks leave it
        // unchanged until ResetSaleListener clears the mode.
        if (!activity.quickTenderActive) {
            inputField.setText(inputField.getText().toString() + "4");
        }
    }
}
