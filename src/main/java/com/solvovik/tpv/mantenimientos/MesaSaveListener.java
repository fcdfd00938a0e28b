/*
 * Saves edits to the table currently selected on the tables screen. The name and covers are
 * validated and checked for conflicts, passing the table's own id so its stored values do not
 * clash with themselves. On success, selectedTable is updated in place and written back. The list
 * is then refreshed and scrolled to the edited row, and the dialog is closed.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Category;

class MesaSaveListener implements View.OnClickListener {
   final ConfigMesasActivity activity;

   private final EditText nameField;
   private final EditText numberField;
   private final Spinner zoneSpinner;
   /**
    * List row of the table being edited, used to scroll back to it after the save.
    */
   private final int position;

   MesaSaveListener(final ConfigMesasActivity activity, final Spinner zoneSpinner,
         final EditText nameField, final EditText numberField, final int position)
   {
      this.activity = activity;
      this.zoneSpinner = zoneSpinner;
      this.nameField = nameField;
      this.numberField = numberField;
      this.position = position;
   }

   @Override
   public void onClick(final View v)
   {
      // The selected zone Category provides the print order used in the conflict check.
      final Category familia = (Category) zoneSpinner.getSelectedItem();

      // Because of short-circuit evaluation, the Integer.valueOf inside hasConflict only runs
      // after parseCovers has accepted the same trimmed text.
      if (nameField.getText().toString().trim().isEmpty()
            || parseCovers(numberField.getText().toString().trim()) == null
            || activity.tableStore.hasConflict(nameField.getText()
                  .toString().trim(), activity.selectedTable.getId(),
                  Integer.valueOf(numberField.getText().toString().trim()),
                  familia.getPrintOrder()))
      {
         activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
      }
      else
      {
         activity.selectedTable.setCustomerName(nameField.getText()
               .toString().trim());
         // A table whose stored covers are 0 keeps 0, and the typed covers are ignored for it. Its
         // name is still updated.
         if (activity.selectedTable.getCovers() != 0)
         {
            activity.selectedTable.setCovers(Integer
               .valueOf(numberField.getText().toString().trim()));
         }

         activity.tableStore.updateTable(activity.selectedTable);
         activity.refreshList();
         activity.tableList.setSelection(position);
         activity.editDialog.dismiss();
      }
   }

   /**
    * Returns null instead of throwing. For example, "4" gives 4, while "four" or "" gives null.
    */
   private static Integer parseCovers(final String text)
   {
      try
      {
         return Integer.valueOf(text);
      }
      catch (final NumberFormatException e)
      {
         return null;
      }
   }
}
