/*
 * Dismisses ConfigFormaPagosActivity's activity.dialog and does nothing else, so nothing typed
 * there is saved.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;

class CancelFormaPagoDialogListener implements OnClickListener{

	final ConfigFormaPagosActivity activity;
	
	
	CancelFormaPagoDialogListener(final ConfigFormaPagosActivity activity){
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		//close dialog
		activity.dialog.dismiss();

	}

}
