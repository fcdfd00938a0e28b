/*
 * Saves a new table from the add dialog. The name, covers and option are checked against the table
 * store. On success, the Reservation given at construction gets the name, the covers and the
 * selected icon's name, and is inserted. The option spinner's Category supplies the print order
 * for the conflict check, and the zone spinner supplies the icon entry. On rejection a toast is
 * shown and the dialog stays open.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Category;
import com.solvovik.tpv.data.FamiliaZonaRepository;
import com.solvovik.tpv.data.Reservation;

class AddTableListener implements View.OnClickListener {

   final ConfigMesasActivity activity;

   private final Spinner optionSpinner;
   private final Spinner zoneSpinner;
   private final EditText nameField;
   private final EditText numberField;
   private final FamiliaZonaRepository zoneOptions;
   /**
    * Pre-built Reservation that this listener fills and inserts, so its other fields come from
    * whoever constructed it.
    */
   private final Reservation newTable;

   AddTableListener(final ConfigMesasActivity activity,
         final Spinner optionSpinner, final EditText nameField,
         final FamiliaZonaRepository zoneOptions, final EditText covers,
         final Reservation newTable, final Spinner zoneSpinner)
   {
      this.activity = activity;
      this.optionSpinner = optionSpinner;
      this.nameField = nameField;
      this.zoneOptions = zoneOptions;
      this.numberField = covers;
      this.newTable = newTable;
      this.zoneSpinner = zoneSpinner;
   }

   @Override
   public void onClick(final View v)
   {
      // Only the selected category's print order is used, as the last argument of the conflict
      // check.
      Category mesaFamZon = (Category) optionSpinner.getSelectedItem();
      // A blank name, non-numeric covers, a null zone list or an empty zone list rejects the save. -1 is passed as the
      // id where the edit path passes the table's own id.
      if (nameField.getText().toString().trim().isEmpty()
            || !isInteger(numberField.getText().toString().trim())
            || zoneOptions.getAll() == null
            || zoneOptions.getAll().size() <= 0
            || activity.tableStore.hasConflict(
                  nameField.getText().toString().trim(), -1,
                  Integer.valueOf(numberField.getText().toString().trim()),
                  mesaFamZon.getPrintOrder()))
      {
         activity.showToast(activity.getResources().getString(
               R.string.txt_datos_invalidos_duplicados));
      }
      else
      {
         newTable.setCustomerName(nameField.getText().toString().trim());
         // Parsing here cannot fail, because the save branch is reached only after isInteger
         // accepted the same trimmed text.
         newTable.setCovers(Integer.valueOf(numberField.getText().toString()
               .trim()));

         /* Icono - En "phone" se guarda el "id" como identificador de icono. */
         IconEntry icono = (IconEntry)zoneSpinner.getSelectedItem();
         newTable.setPhone(icono.getIconName());

         activity.tableStore.insertTable(newTable);
         activity.refreshList();
         // This scrolls to the last row of getAllTablesIncludingOrphans. For example, with 12
         // tables after insertion it selects position 11.
         activity.tableList.setSelection(activity.tableStore.getAllTablesIncludingOrphans().size() - 1);// Ultimo
         activity.editDialog.dismiss();
      }
   }

   /**
    * Accepts exactly what Integer.valueOf accepts, an optional sign followed by decimal digits
    * within int range. For example, "12" and "-3" pass, while "", "2.5" and "3000000000" fail.
    */
   private static boolean isInteger(final String s)
   {
      try
      {
         Integer.valueOf(s);
         return true;
      }
      catch (NumberFormatException e)
      {
         return false;
      }
   }
}
