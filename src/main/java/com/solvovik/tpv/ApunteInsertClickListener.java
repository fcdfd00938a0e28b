/*
 * Checks the concept and amount fields of an entry dialog. It then hands saveEditedEntry the
 * checked radio button id, the trimmed concept and amount, false as its fourth argument and the
 * stored entry id.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

class ApunteInsertClickListener implements View.OnClickListener {

	final ApuntesCajaActivity activity;
	private final EditText conceptInput;
	private final EditText amountInput;
	private final RadioGroup radioGroup;
	private final int entryId;

	ApunteInsertClickListener(ApuntesCajaActivity activity, EditText conceptInput, EditText amountInput, RadioGroup radioGroup, int entryId) {
		this.activity = activity;
		this.conceptInput = conceptInput;
		this.amountInput = amountInput;
		this.radioGroup = radioGroup;
		this.entryId = entryId;
	}

	@Override
	public void onClick(View v) {
		// Whitespace-only text counts as empty, so a blank concept or amount shows the
		// invalid-data toast and nothing is saved.
		if (conceptInput.getText().toString().trim().isEmpty()
				|| amountInput.getText().toString().trim().isEmpty()) {
			activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos));
		} else {
			// getCheckedRadioButtonId gives -1 when no button is checked, and that value is passed
			// on unchanged.
			activity.saveEditedEntry(radioGroup.getCheckedRadioButtonId(), conceptInput.getText().toString().trim(),
					amountInput.getText().toString().trim(), false, entryId);
		}
	}

}
