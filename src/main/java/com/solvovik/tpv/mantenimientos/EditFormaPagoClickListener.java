/*
 * Handles the save button of ConfigFormaPagosActivity's edit dialog. It rejects a blank or taken
 * name, writes the name and any non-empty value into activity.selectedFormaPago, persists it with
 * formaPagoManager.update, reloads the list and dismisses activity.dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovik.tpv.R;

class EditFormaPagoClickListener implements OnClickListener{

	final ConfigFormaPagosActivity activity;
	
	private final EditText nameInput;
	private final TextView valueInput;
	/**
	 * List row of the entry being edited; it is used only for setSelection(position-1) after the
	 * reload.
	 */
	private final int position;
	
	EditFormaPagoClickListener(final ConfigFormaPagosActivity activity, EditText nameInput, 
			TextView valueInput, int position) {
		
		//set activity
		this.activity = activity;
		
		this.nameInput = nameInput;
		this.valueInput = valueInput;
		this.position = position;
		
	}

	/**
	 * The selected entry's own getId() goes to isDescripcionTaken, where AddFormaPagoClickListener
	 * passes -1.
	 */
	@Override
	public void onClick(View v) {
		// check if filled
		if ((nameInput.getText().toString().trim().isEmpty()) || 
				activity.formaPagoManager.isDescripcionTaken(nameInput.getText().toString().trim(), activity.selectedFormaPago.getId())) {
			//show toast
			activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
		} else {
			//set data
			activity.selectedFormaPago.setName(nameInput.getText().toString().trim());
			// An empty value keeps the stored address, so this save path never clears it. Clearing
			// goes through setAddress elsewhere, as ClearFormaPagoNameListener does.
			if(!valueInput.getText().toString().isEmpty()){
				activity.selectedFormaPago.setAddress(valueInput.getText().toString());
			}
			//update forma pago
			activity.formaPagoManager.update(activity.selectedFormaPago);
			//reload list
			activity.reload();
			// select new
			activity.list.setSelection(position-1);
			//close dialog
			activity.dialog.dismiss();
		}
	}

}
