/*
 * Keypad handler that appends the digit 2 to the given field on each click. It does not check
 * quick-tender mode or the field's length, and it rebuilds the text from the current contents plus
 * the digit.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class AppendTwoListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText inputField;

    AppendTwoListener(VentasActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View view) {
        inputField.setText(inputField.getText().toString() + "2");
    }
}
