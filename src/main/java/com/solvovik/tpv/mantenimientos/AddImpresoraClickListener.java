/*
 * Handles the add button of ConfigImpresorasActivity's dialog. It requires name, address, model
 * and port to be non-blank and isDuplicate to be false for the name and parsed port. It then fills
 * the Dish passed in from the inputs, adds it with printerManager.addImpresora, reloads, selects
 * the last row and dismisses activity.dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Dish;

class AddImpresoraClickListener implements OnClickListener{

	final ConfigImpresorasActivity activity;
	
	private final Dish printer;
	private final EditText nameInput, addressInput, modelInput, portInput, extraInput, noteInput;
	private final CheckBox enabledCheckBox;
	private final Spinner typeSpinner;
	
	AddImpresoraClickListener(final ConfigImpresorasActivity activity, EditText nameInput, EditText addressInput, 
			EditText modelInput, EditText portInput, Dish printer, 
			EditText extraInput, Spinner typeSpinner, EditText noteInput, CheckBox enabledCheckBox) {
		
		//set activity
		this.activity = activity;
		
		this.nameInput = nameInput;
		this.addressInput = addressInput;
		this.modelInput = modelInput;
		this.portInput = portInput;
		this.printer = printer;
		this.extraInput = extraInput;
		this.typeSpinner = typeSpinner;
		this.noteInput = noteInput;
		this.enabledCheckBox = enabledCheckBox;
		
	}

	/**
	 * The checks run left to right and || stops at the first true one, so Integer.valueOf only
	 * sees a non-blank port. Text such as "91a" still makes it throw NumberFormatException before
	 * any field is set. -1 is passed where EditImpresoraClickListener passes the edited printer's
	 * getSortOrder().
	 */
	@Override
	public void onClick(View v) {
		//check if filled
		if((nameInput.getText().toString().trim().isEmpty())||
				(addressInput.getText().toString().trim().isEmpty())||
				(modelInput.getText().toString().trim().isEmpty())||
				(portInput.getText().toString().trim().isEmpty())||
				activity.printerManager.isDuplicate(nameInput.getText().toString().trim(),-1,
						Integer.valueOf(portInput.getText().toString().trim()))){

			//show toast
			activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));

		} else {

			//set data
			printer.setName(nameInput.getText().toString().trim());
			// Inputs map across names: address goes to description, model to category, extra to
			// code, the parsed port to quantity and the spinner's selected text to unit. Extra and
			// note are not validated and may be empty.
			printer.setDescription(addressInput.getText().toString().trim());
			printer.setCategory(modelInput.getText().toString().trim());
			printer.setCode(extraInput.getText().toString().trim());
			printer.setQuantity(Integer.valueOf(portInput.getText().toString().trim()));
			printer.setUnit(typeSpinner.getSelectedItem().toString());
			printer.setNote(noteInput.getText().toString().trim());
			// The enabled checkbox is stored as id: 1 when checked, 0 otherwise.
			if(enabledCheckBox.isChecked()){
				printer.setId(1);
			}
			else{
				printer.setId(0);
			}

			//add to list
			activity.printerManager.addImpresora(printer);

			//reload list
			activity.reload();

			//select new
			activity.list.setSelection(activity.printerManager.getPrinters().size()-1);

			//close dialog
			activity.dialog.dismiss();

		}
	}

}
