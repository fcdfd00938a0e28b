/*
 * Copies the chosen tariff into the zone being edited. Row which of the spinner maps to element
 * which of getTariffs, and that tariff's code becomes the zone's position. For example, row 1
 * stores getTariffs().get(1).getCode().
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.CodeLabel;

class ZonaSpinnerListener implements AdapterView.OnItemSelectedListener {

   final ConfigZonasActivity activity;

   ZonaSpinnerListener(final ConfigZonasActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onItemSelected(final AdapterView<?> parent,
         final View view,
         final int which,
         final long id)
   {
      activity.zona.setPosition(activity.tarifasDAO.getTariffs().get(which).getCode());
   }

   /**
    * Clearing the selection leaves the zone's position unchanged.
    */
   @Override
   public void onNothingSelected(final AdapterView<?> parent)
   {
   }
}
