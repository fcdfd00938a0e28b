/*
 * Writes the chosen zone into the table being edited. Spinner row n selects element n of the
 * repository's getAll list, and its id becomes selectedTable's table number. selectedTable is read
 * on every selection, so the activity must set it before the spinner reports one.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Category;
import com.solvovik.tpv.data.FamiliaZonaRepository;

class ZoneChangeListener implements AdapterView.OnItemSelectedListener {

   final ConfigMesasActivity activity;

   private final FamiliaZonaRepository zoneOptions;

   ZoneChangeListener(final ConfigMesasActivity activity,
         final FamiliaZonaRepository zones)
   {
      this.activity = activity;
      this.zoneOptions = zones;
   }

   @Override
   public void onItemSelected(final AdapterView<?> parent, final View view,
         final int position, final long id)
   {
      activity.selectedTable.setTableNumber(zoneOptions.getAll().get(position)
            .getId());
   }

   @Override
   public void onNothingSelected(final AdapterView<?> parent)
   {
   }
}
