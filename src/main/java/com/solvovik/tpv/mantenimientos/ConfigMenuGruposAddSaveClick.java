/*
 * Save button of the add-group dialog. When either field is blank or the name is already taken, it
 * shows an error toast and keeps the dialog open. Otherwise it builds a new Customer from the
 * trimmed inputs and stores it through the group store. It then refreshes the list, moves the
 * selection to the last row and closes the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Customer;

class ConfigMenuGruposAddSaveClick implements View.OnClickListener {
    final ConfigMenuGruposActivity activity;
    private final EditText nameField;
    private final EditText quantityField;

    ConfigMenuGruposAddSaveClick(ConfigMenuGruposActivity activity,
                                 EditText nameField,
                                 EditText quantityField) {
        this.activity = activity;
        this.nameField = nameField;
        this.quantityField = quantityField;
    }

    public void onClick(View v) {

        if(nameField.getText().toString().trim().isEmpty() ||
                quantityField.getText().toString().trim().isEmpty() ||
                activity.groupStore.isNameTaken(nameField.getText().toString().trim(), -1))
        {
            ConfigMenuGruposActivity.showToast(activity,
                    activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
        }
        else
        {
            // The name given to the constructor is replaced on the next line; the quantity field's
            // value goes into visits.
            Customer category = new Customer(0, " ", 1);
            category.setName(nameField.getText().toString().trim());
            // Only blank input is rejected above, so text that is not a whole number, such as
            // "abc" or "1.5", makes Integer.valueOf throw NumberFormatException.
            category.setVisits(Integer.valueOf(quantityField.getText().toString().trim()));

            activity.groupStore.addMenuGrupo(category);

            activity.refreshGroupList();
            // Moves the selection to the last index of the store's list; with 5 groups after the
            // add, that is row 4.
            activity.groupList.setSelection(activity.groupStore.getMenuGrupos().size() - 1);

            activity.editDialog.dismiss();
        }
    }
}
