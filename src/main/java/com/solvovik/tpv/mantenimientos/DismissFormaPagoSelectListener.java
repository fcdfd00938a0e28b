/*
 * Dismisses the dialog it is handed and nothing more. Choosing it deletes nothing, unlike
 * SelectFormaPagoDialogListener, which removes the chosen entry.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class DismissFormaPagoSelectListener implements DialogInterface.OnClickListener{
	
	final ConfigFormaPagosActivity activity;
		
	//dismiss select dialog
	DismissFormaPagoSelectListener(final ConfigFormaPagosActivity activity){
		this.activity = activity;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//close dialog
		dialog.dismiss();
	}

}
