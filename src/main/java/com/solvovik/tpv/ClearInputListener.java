/*
 * Click handler that empties the given input field. It leaves quick-tender mode and the activity's
 * running amounts untouched, so only the typed text is lost.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

class ClearInputListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText inputField;

    ClearInputListener(VentasActivity activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View view) {
        inputField.setText("");
    }
}
