/*
 * Dismisses ConfigFormaPagosActivity's activity.dialog on click, with the same body as
 * CancelFormaPagoDialogListener. Nothing entered in the dialog is saved.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;

class CloseFormaPagoDialogListener implements OnClickListener{

	final ConfigFormaPagosActivity activity;
	
	
	CloseFormaPagoDialogListener(final ConfigFormaPagosActivity activity){
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		//close dialog
		activity.dialog.dismiss();

	}

}
