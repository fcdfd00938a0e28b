/*
 * Handles the save button of ConfigIVAsActivity's edit dialog. When both inputs are non-blank, it
 * renames the Room at position in ivaManager.getIvas() and sets its capacity from
 * activity.formatter.toCents of the second input. It then calls updateIva(position), reloads,
 * selects the last row and dismisses activity.dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Room;

class SaveIvaEditListener implements OnClickListener{

	final ConfigIVAsActivity activity;
	
	private final EditText nameInput, capacityInput;
	/**
	 * Index into ivaManager.getIvas() of the edited entry; it is read twice and then passed to
	 * updateIva.
	 */
	private final int position;
	
	SaveIvaEditListener(final ConfigIVAsActivity activity, EditText nameInput, EditText capacityInput,
			int position) {
		
		//set activity
		this.activity = activity;
		
		this.nameInput = nameInput;
		this.capacityInput = capacityInput;
		this.position = position;
		
	}

	/**
	 * A comma is turned into a dot before toCents, so "21,5" and "21.5" reach it as the same text
	 * "21.5".
	 */
	@Override
	public void onClick(View v) {
		// check if filled
		if ((nameInput.getText().toString().trim().isEmpty()) || 
				(capacityInput.getText().toString().trim().isEmpty())) {
			//show toast
			activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
		} else {
			//set data
			((Room) activity.ivaManager.getIvas().get(position)).setName(nameInput.getText().toString().trim());
			((Room) activity.ivaManager.getIvas().get(position)).setCapacity(activity.formatter.toCents(capacityInput.getText().toString().trim().replace(",", ".")));
			//update
			activity.ivaManager.updateIva(position);
			//reload list
			activity.reload();
			// select new
			activity.list.setSelection(activity.ivaManager.getIvas().size()-1);
			//close dialog
			activity.dialog.dismiss();
		}
	}

}
