/*
 * Keeps the Reservation given at construction in step with the zone spinner. Picking row n writes
 * the id of element n of the repository's getAll list into its table number. For example, choosing
 * the third row stores getAll().get(2).getId(), so the spinner must list zones in getAll order.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Category;
import com.solvovik.tpv.data.FamiliaZonaRepository;
import com.solvovik.tpv.data.Reservation;

class TableZoneSelectListener implements AdapterView.OnItemSelectedListener {

   final ConfigMesasActivity activity;

   private final Reservation table;
   private final FamiliaZonaRepository options;

   TableZoneSelectListener(final ConfigMesasActivity activity,
         final Reservation table, final FamiliaZonaRepository options)
   {
      this.activity = activity;
      this.table = table;
      this.options = options;
   }

   @Override
   public void onItemSelected(final AdapterView<?> parent, final View view,
         final int position, final long id)
   {
      table.setTableNumber(options.getAll().get(position).getId());
   }

   /**
    * Clearing the selection leaves the table number as it was.
    */
   @Override
   public void onNothingSelected(final AdapterView<?> parent)
   {
   }
}
