/*
 * Forwards the spinner's selected position to setSelectedLineIndex each time it changes; when the
 * selection is cleared nothing happens and the previous index stays in place.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

class ModificarPagoSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ModificarPagoActivity activity;

	ModificarPagoSpinnerListener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.setSelectedLineIndex(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
