/*
 * Handles the save button of ConfigImpresorasActivity's edit dialog. It applies the same blank and
 * isDuplicate checks as AddImpresoraClickListener, but passes
 * activity.selectedPrinter.getSortOrder() instead of -1. It then copies the inputs into that Dish,
 * saves it with printerManager.updateImpresora, reloads, reselects the row whose getSortOrder()
 * matches and dismisses activity.dialog. The search loop never breaks, so the last matching row
 * wins, and with no match the selection is left as it was.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.solvovik.tpv.R;

class EditImpresoraClickListener implements OnClickListener{

	final ConfigImpresorasActivity activity;
	
	private final EditText nameInput, addressInput, modelInput, portInput, extraInput, noteInput;
	private final CheckBox enabledCheckBox;
	private final Spinner typeSpinner;
	
	EditImpresoraClickListener(final ConfigImpresorasActivity activity, EditText nameInput, EditText addressInput, 
			EditText modelInput, EditText portInput, 
			EditText extraInput, Spinner typeSpinner, EditText noteInput, CheckBox enabledCheckBox) {
		
		this.activity = activity;
		
		this.nameInput = nameInput;
		this.addressInput = addressInput;
		this.modelInput = modelInput;
		this.portInput = portInput;
		this.extraInput = extraInput;
		this.typeSpinner = typeSpinner;
		this.noteInput = noteInput;
		this.enabledCheckBox = enabledCheckBox;
		
	}

	/**
	 * As in the add handler, || short-circuits, so the port is parsed only when non-blank. A
	 * non-numeric port still makes Integer.valueOf throw NumberFormatException before anything is
	 * written to selectedPrinter.
	 */
	@Override
	public void onClick(View v) {
		//check if filled
		if((nameInput.getText().toString().trim().isEmpty())||
				(addressInput.getText().toString().trim().isEmpty())||
				(modelInput.getText().toString().trim().isEmpty())||
				(portInput.getText().toString().trim().isEmpty())||
				activity.printerManager.isDuplicate(nameInput.getText().toString().trim(),activity.selectedPrinter.getSortOrder(),
						Integer.valueOf(portInput.getText().toString().trim()))){

			//show toast
			activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));


		} else {

			//set data
			activity.selectedPrinter.setName(nameInput.getText().toString().trim());
			// This is the same mapping as the add handler: address to description, model to
			// category, extra to code, parsed port to quantity and spinner text to unit. Extra and
			// note may be empty.
			activity.selectedPrinter.setDescription(addressInput.getText().toString().trim());
			activity.selectedPrinter.setCategory(modelInput.getText().toString().trim());
			activity.selectedPrinter.setCode(extraInput.getText().toString().trim());
			activity.selectedPrinter.setQuantity(Integer.valueOf(portInput.getText().toString().trim()));
			activity.selectedPrinter.setUnit(typeSpinner.getSelectedItem().toString());
			activity.selectedPrinter.setNote(noteInput.getText().toString().trim());
			// The enabled checkbox is stored as id (read back by getId): 1 when checked, 0 otherwise.
			if(enabledCheckBox.isChecked()){
				activity.selectedPrinter.setId(1);
			}
			else{
				activity.selectedPrinter.setId(0);
			}

			//update printer
			activity.printerManager.updateImpresora(activity.selectedPrinter);

			//reload list
			activity.reload();

			//select the edited printer: the reload made new objects, so it is found by its _id
			for (int i = 0; i < activity.printerManager.getPrinters().size(); i++)
				if (((com.solvovik.tpv.data.Dish) activity.printerManager.getPrinters().get(i)).getSortOrder() == activity.selectedPrinter.getSortOrder())
					activity.list.setSelection(i);

			//close dialog
			activity.dialog.dismiss();

		}
	}

}
