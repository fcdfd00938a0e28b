/*
 * Blanks a text view, sets the selected entry's stored address to an empty string and removes the
 * bitmap from an image view. It writes to activity.selectedFormaPago directly, so that field must
 * be non-null when the button is clicked.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

class ClearFormaPagoNameListener implements OnClickListener{

	final ConfigFormaPagosActivity activity;
	
	
	private final TextView nameView;
	private final ImageView imageView;
	

	ClearFormaPagoNameListener(final ConfigFormaPagosActivity activity, TextView nameText,
			ImageView imgView) {
		
		this.activity = activity;
		
		this.nameView = nameText;
		this.imageView = imgView;
		
	}

	//clear image
	@Override
	public void onClick(View v) {
		//clear view
		nameView.setText("");
		//clear stored path
		activity.selectedFormaPago.setAddress("");
		//clear image view
		imageView.setImageBitmap(null);

	}

}
