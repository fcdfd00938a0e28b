/*
 * Fills the NamedCount given at construction from the add dialog and inserts it as a new shift.
 * Name and value must be non-blank and free of conflicts with existing shifts, otherwise a toast
 * is shown and the dialog stays open. After the insert, the list is refreshed and scrolled to the
 * last row of getShifts, and the dialog is closed.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.NamedCount;

class SaveShiftListener implements View.OnClickListener {

   final ConfigTurnosActivity activity;

   private final EditText nameField;
   private final EditText valueField;
   private final NamedCount shift;

   SaveShiftListener(final ConfigTurnosActivity activity,
         final EditText nameField, final EditText valueField,
         final NamedCount shift)
   {
      this.activity = activity;
      this.nameField = nameField;
      this.valueField = valueField;
      this.shift = shift;
   }

   @Override
   public void onClick(final View v)
   {
      // -1 is passed as the id where the edit path passes the shift's own id.
      if (nameField.getText().toString().trim().isEmpty()
            || valueField.getText().toString().trim().isEmpty()
            || activity.turnosDAO.isNameOrNumberTaken(nameField.getText()
                  .toString().trim(), -1,
                  Integer.valueOf(valueField.getText().toString().trim())))
      {
         activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
      }
      else
      {
         shift.setName(nameField.getText().toString().trim());
         shift.setCount(Integer.valueOf(valueField.getText().toString().trim()));

         activity.turnosDAO.insertShift(shift);
         activity.refreshList();
         // With 5 shifts after the insert, this selects row 4.
         activity.lv.setSelection(activity.turnosDAO.getShifts().size() - 1);// Ultimo
         activity.mDialog.dismiss();
      }
   }
}
