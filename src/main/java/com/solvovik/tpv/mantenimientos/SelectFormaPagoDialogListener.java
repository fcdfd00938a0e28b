/*
 * Takes the adapter item at activity.selectedPosition and keeps it in selectedFormaPago. It then
 * deletes it with formaPagoManager.deleteById(getId()), reloads the list and dismisses the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.Printer;

class SelectFormaPagoDialogListener implements DialogInterface.OnClickListener{
	
	final ConfigFormaPagosActivity activity;
	
	//confirm select btn clicked
	SelectFormaPagoDialogListener(final ConfigFormaPagosActivity activity){
		this.activity = activity;		
	}

	/**
	 * The which argument is ignored, so selectedPosition must already hold the chosen row.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//set selected forma de pago
		activity.selectedFormaPago = (Printer) activity.list.getAdapter().getItem(activity.selectedPosition);
		activity.formaPagoManager.deleteById(activity.selectedFormaPago.getId());
		//reload list
		activity.reload();
		//close dialog
		dialog.dismiss();
	}

}
