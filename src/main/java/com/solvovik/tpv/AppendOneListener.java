/*
 * Keypad handler that appends the digit 1 to the given field on each click. It does not check
 * quick-tender mode or the field's length, and it rebuilds the text from the current contents plus
 * the digit.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class AppendOneListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText inputField;

    AppendOneListener(VentasActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View view) {
        inputField.setText(inputField.getText().toString() + "1");
    }
}
