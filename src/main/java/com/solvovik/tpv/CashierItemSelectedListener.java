/*
 * Copies the user picked in the cashier spinner into TurnoActivity's employeeId and employeeName,
 * looking the item up by position in the activity's userAdapter.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.LabeledOption;

/**
 * Cashier spinner: stores the chosen user id and description.
 */
class CashierItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final TurnoActivity activity;

	CashierItemSelectedListener(TurnoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on userAdapter holding LabeledOption items in the same order the spinner
		// shows them.
		LabeledOption user = (LabeledOption) activity.userAdapter.getItem(position);
		activity.employeeId = user.getId();
		activity.employeeName = user.getLabel();
	}

	/**
	 * With no selection the employee fields keep their last values.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
