/*
 * Saves changes to the shift being edited. Name and value must be non-blank and must not clash
 * with another shift. The shift's own id goes into the check, so its current values do not count
 * as a clash. On success, activity.turno is updated, written through the DAO, the list is
 * refreshed and scrolled to its last row, and the dialog is closed. Otherwise a toast is shown and
 * the dialog stays open.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;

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

      if (nameField.getText().toString().trim().isEmpty()
            || valueField.getText().toString().trim().isEmpty()
            || activity.turnosDAO.isNameOrNumberTaken(nameField.getText()
                  .toString().trim(), activity.turno.getId(),
                  Integer.valueOf(valueField.getText().toString().trim())))
      {
         activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
      }
      else
      {
         activity.turno.setName(nameField.getText().toString()
               .trim());
         activity.turno.setCount(Integer.valueOf(valueField.getText()
               .toString().trim()));
         activity.turnosDAO.updateShift(activity.turno);
         activity.refreshList();
         activity.lv.setSelection(activity.turnosDAO.getShifts().size() - 1);// Ultimo
         activity.mDialog.dismiss();
      }
   }
}
