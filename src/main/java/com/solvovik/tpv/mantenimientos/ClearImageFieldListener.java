/*
 * Empties a text view and removes the bitmap from an image view in ConfigFormaPagosActivity.
 * Unlike ClearFormaPagoNameListener, it leaves activity.selectedFormaPago untouched, so nothing
 * stored changes until a save reads the text.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

class ClearImageFieldListener implements OnClickListener{

	final ConfigFormaPagosActivity activity;
	
	
	private final TextView textView;
	private final ImageView imageView;
	

	ClearImageFieldListener(final ConfigFormaPagosActivity activity, TextView textView,
			ImageView imageView) {
		
		this.activity = activity;
		
		this.textView = textView;
		this.imageView = imageView;
		
	}

	//clear image
	@Override
	public void onClick(View v) {
		//clear view
		textView.setText("");
		//clear image view
		imageView.setImageBitmap(null);

	}

}
