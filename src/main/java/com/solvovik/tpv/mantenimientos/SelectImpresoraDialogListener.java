/*
 * Takes the adapter item at activity.selectedPosition into selectedPrinter and deletes it by
 * getSortOrder(), because getId() holds the enabled flag. It then reloads the list and dismisses
 * the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.Dish;

class SelectImpresoraDialogListener implements DialogInterface.OnClickListener{
	
	final ConfigImpresorasActivity activity;
	
	//confirm select btn clicked
	SelectImpresoraDialogListener(final ConfigImpresorasActivity activity){

		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		//set selected printer
		activity.selectedPrinter = (Dish) activity.list.getAdapter().getItem(activity.selectedPosition);

		//select printer
		activity.printerManager.deleteImpresora(activity.selectedPrinter.getSortOrder());

		//reload list
		activity.reload();

		//close dialog
		dialog.dismiss();

	}

}
