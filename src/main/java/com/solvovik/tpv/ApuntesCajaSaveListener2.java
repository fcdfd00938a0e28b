/*
 * On click, checks two text inputs and, when both hold non-blank text, passes the checked radio
 * button id and both trimmed values to the activity's saveNewEntry with the flag false. If either
 * input is blank, it shows the invalid-data message and saves nothing.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

class ApuntesCajaSaveListener2 implements View.OnClickListener {
    final ApuntesCajaActivity activity;
    private final EditText firstInput;
    private final EditText secondInput;
    private final RadioGroup radioGroup;

    ApuntesCajaSaveListener2(ApuntesCajaActivity activity, EditText firstInput,
            EditText secondInput, RadioGroup radioGroup) {
        super();
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(View view) {
        // Trimming before the empty check means input of only spaces is rejected in the same way
        // as empty input.
        if (firstInput.getText().toString().trim().isEmpty()
                || secondInput.getText().toString().trim().isEmpty()) {
            activity.showToast(activity.getResources().getString(
                    R.string.txt_datos_invalidos));
        } else {
            // getCheckedRadioButtonId returns -1 when no button is checked, and that value reaches
            // saveNewEntry unchanged; the false flag is what this listener adds.
            activity.saveNewEntry(radioGroup.getCheckedRadioButtonId(),
                    firstInput.getText().toString().trim(), secondInput
                            .getText().toString().trim(), false);
        }
    }

}
