/*
 * Click handler that clears an article's image choice: it blanks the shown path text, empties the
 * code of the activity's current article and removes the preview bitmap.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ClearImageListener implements View.OnClickListener {
	final ConfigArticuloActivity activity;
	private final TextView fieldView;
	private final ImageView cImageView;

	ClearImageListener(ConfigArticuloActivity activity, TextView fieldView, ImageView cImageView) {
		this.activity = activity;
		this.fieldView = fieldView;
		this.cImageView = cImageView;
	}

	@Override
	public void onClick(View v) {
		fieldView.setText("");
		// The image reference lives in the article's code, and SaveArticuloListener keeps this
		// empty code when the path text is blank.
		activity.article.setCode("");
		cImageView.setImageBitmap(null);
	}
}
