/*
 * Click handler that unticks the three check boxes it was given. It changes only their checked
 * state and does not touch the stored activity or its article.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;

class ResetCheckBoxesAltListener implements View.OnClickListener {
	final ConfigArticuloActivity activity;
	private final CheckBox color2CheckBox;
	private final CheckBox anchoCheckBox;
	private final CheckBox altoCheckBox;

	ResetCheckBoxesAltListener(ConfigArticuloActivity activity, CheckBox color2CheckBox, CheckBox anchoCheckBox, CheckBox altoCheckBox) {
		this.activity = activity;
		this.color2CheckBox = color2CheckBox;
		this.anchoCheckBox = anchoCheckBox;
		this.altoCheckBox = altoCheckBox;
	}

	@Override
	public void onClick(View v) {
		// setChecked(false) on a box that is already clear leaves it clear, so repeated clicks
		// give the same result. A change listener on a box fires only when that box was ticked.
		color2CheckBox.setChecked(false);
		anchoCheckBox.setChecked(false);
		altoCheckBox.setChecked(false);
	}
}
