/*
 * Only dismisses the dialog passed in. Unlike SelectImpresoraDialogListener, choosing it leaves
 * the printer list and printerManager unchanged.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class DismissImpresoraSelectListener implements DialogInterface.OnClickListener{
	
	final ConfigImpresorasActivity activity;
		
	//dismiss select dialog
	DismissImpresoraSelectListener(final ConfigImpresorasActivity activity){

		this.activity = activity;		

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		//close dialog
		dialog.dismiss();
	
	}

}
