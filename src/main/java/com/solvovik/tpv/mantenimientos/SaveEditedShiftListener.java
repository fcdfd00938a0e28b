package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;

/**
 * Saves the edit dialog into activity.selectedShift.
 */
class SaveEditedShiftListener implements
View.OnClickListener {

   final ConfigTurnosActivity activity;

   private final EditText nameField;
   private final EditText valueField;

   SaveEditedShiftListener(final ConfigTurnosActivity activity,
         final EditText nameField, final EditText valueField)
   {
      this.activity = activity;
      this.nameField = nameField;
      this.valueField = valueField;
   }

   @Override
   public void onClick(final View v)
   {

      // Both fields must be non-blank. The edited shift's own id is passed where the add path
      // passes -1.
      if (nameField.getText().toString().trim().isEmpty()
            || valueField.getText().toString().trim().isEmpty()
            || activity.shiftStore.isDuplicate(nameField.getText()
                  .toString().trim(), activity.selectedShift.getId(),
                  Integer.valueOf(valueField.getText().toString().trim())))
      {
         activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
      }
      else
      {
         activity.selectedShift.setName(nameField.getText().toString()
               .trim());
         activity.selectedShift.setCount(Integer.valueOf(valueField.getText()
               .toString()));
         // update is called on the same selectedShift object that was just changed.
         activity.shiftStore.update(activity.selectedShift);
         activity.refreshList();
         // Selects the last row, not necessarily the edited one. With 4 shifts stored, row 3 is
         // selected.
         activity.shiftList.setSelection(activity.shiftStore.getAll().size() - 1);// Ultimo
         activity.editDialog.dismiss();
      }
   }
}
