/*
 * Closes the dialog held in the activity's alt field on click, without applying any entered value.
 */
package com.solvovik.tpv;

import android.view.View;

class ModificarPagoDismissListener implements View.OnClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoDismissListener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alt.dismiss();
	}
}
