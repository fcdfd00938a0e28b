/*
 * Click handler that sets colorCheckBox, anchoCheckBox and altoCheckBox to unchecked. onClick
 * reads nothing else and does not use the stored activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;

class ResetCheckBoxesListener implements View.OnClickListener {
	final ConfigArticuloActivity activity;
	private final CheckBox colorCheckBox;
	private final CheckBox anchoCheckBox;
	private final CheckBox altoCheckBox;

	ResetCheckBoxesListener(ConfigArticuloActivity activity, CheckBox colorCheckBox, CheckBox anchoCheckBox, CheckBox altoCheckBox) {
		this.activity = activity;
		this.colorCheckBox = colorCheckBox;
		this.anchoCheckBox = anchoCheckBox;
		this.altoCheckBox = altoCheckBox;
	}

	@Override
	public void onClick(View v) {
		// Boxes are cleared in the order given. Any OnCheckedChangeListener on them runs only for
		// boxes whose state actually changes.
		colorCheckBox.setChecked(false);
		anchoCheckBox.setChecked(false);
		altoCheckBox.setChecked(false);
	}
}
