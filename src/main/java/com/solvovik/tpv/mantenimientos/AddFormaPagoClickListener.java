/*
 * Handles the add button of ConfigFormaPagosActivity's dialog. It rejects a blank or taken name
 * with a toast, copies the name and value text into the Printer passed in, inserts it through the
 * activity's formaPagoManager, reloads the list, selects the last row and dismisses
 * activity.dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Printer;

/**
 * isDescripcionTaken gets -1 here, where EditFormaPagoClickListener passes the edited entry's
 * getId().
 */
class AddFormaPagoClickListener implements OnClickListener{

	final ConfigFormaPagosActivity activity;
	
	private final Printer formaPago;
	private final EditText nameInput;
	private final TextView valueView;
	
	AddFormaPagoClickListener(final ConfigFormaPagosActivity activity, EditText nameInput,
			Printer formaPago, TextView valueText) {
		
		this.activity = activity;
		
		this.nameInput = nameInput;
		this.formaPago = formaPago;
		this.valueView = valueText;
		
	}

	//Add btn clicked
	@Override
	public void onClick(View v) {
		//check if filled
		if((nameInput.getText().toString().trim().isEmpty()) || activity.formaPagoManager.isDescripcionTaken(nameInput.getText().toString().trim(),-1)){
			//show toast
			activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
		}
		else{
			//set data
			formaPago.setName(nameInput.getText().toString().trim());
			// The value text is stored untrimmed through setAddress, unlike the name, and an empty
			// value is accepted.
			formaPago.setAddress(valueView.getText().toString());
			//add to list
			activity.formaPagoManager.insert(formaPago);
			//reload list
			activity.reload();
			//select new
			activity.list.setSelection(activity.formaPagoManager.getAll().size()-1);
			//close dialog
			activity.dialog.dismiss();
			
		}
	}

}
