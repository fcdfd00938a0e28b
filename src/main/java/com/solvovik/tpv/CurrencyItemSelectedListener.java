/*
 * Copies the shift picked in a spinner into TurnoActivity's shiftId and shiftName, looking the
 * item up by position in the activity's shiftAdapter.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.NamedCount;

/**
 * Shift spinner: stores the chosen shift id and description.
 */
class CurrencyItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final TurnoActivity activity;

	CurrencyItemSelectedListener(TurnoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on shiftAdapter holding NamedCount items in the same order the spinner
		// shows them.
		NamedCount shift = (NamedCount) activity.shiftAdapter.getItem(position);
		activity.shiftId = shift.getId();
		activity.shiftName = shift.getName();
	}

	/**
	 * With no selection the shift fields keep their last values.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
