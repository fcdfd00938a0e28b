/*
 * Save button of the edit-group dialog. It applies the same blank and name checks as the add
 * dialog, but passes the edited group's own id to the name test. On success it writes the trimmed
 * name and the parsed quantity into selectedGroup and updates that group in the store. It then
 * refreshes the list and closes the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;

class ConfigMenuGruposEditSaveClick implements View.OnClickListener {
    final ConfigMenuGruposActivity activity;
    private final EditText nameField;
    private final EditText quantityField;

    ConfigMenuGruposEditSaveClick(ConfigMenuGruposActivity activity,
                                  EditText nameField,
                                  EditText quantityField) {
        this.activity = activity;
        this.nameField = nameField;
        this.quantityField = quantityField;
    }

    public void onClick(View v) {

        if(nameField.getText().toString().trim().isEmpty() ||
                quantityField.getText().toString().trim().isEmpty() ||
                activity.groupStore.isNameTaken(nameField.getText().toString().trim(), activity.selectedGroup.getId()))
        {
            ConfigMenuGruposActivity.showToast(activity,
                    activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
        }
        else
        {
            // The group object is changed in place before the store update. setName runs before
            // Integer.valueOf, so text that is not a whole number throws after the name has
            // already changed in memory, and the store is not updated.
            activity.selectedGroup.setName(nameField.getText().toString().trim());
            activity.selectedGroup.setVisits(Integer.valueOf(quantityField.getText().toString().trim()));

            activity.groupStore.updateMenuGrupo(activity.selectedGroup);

            activity.refreshGroupList();
            // Moves the selection to the store's last index, not to the edited row.
            activity.groupList.setSelection(activity.groupStore.getMenuGrupos().size() - 1);

            activity.editDialog.dismiss();
        }
    }
}
