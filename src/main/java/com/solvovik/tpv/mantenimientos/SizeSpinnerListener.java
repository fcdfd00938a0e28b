/*
 * When a Table is chosen in the spinner, this clears the article repository's sizes and loads the
 * sizes for that table's id. It then refreshes the assigned list.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.solvovik.tpv.data.Table;

class SizeSpinnerListener implements AdapterView.OnItemSelectedListener {

   final ConfigTamanyosActivity activity;

   private final Spinner spinner;

   SizeSpinnerListener(final ConfigTamanyosActivity activity, final Spinner spinner)
   {
      this.activity = activity;
      this.spinner = spinner;
   }

   @Override
   public void onItemSelected(final AdapterView<?> parent,
         final View view,
         final int position,
         final long id)
   {
      activity.articleRepo.clearSizes();
      activity.articleRepo.getSizes(((Table) spinner.getItemAtPosition(position)).getId());
      activity.refreshAssigned();
   }

   /**
    * Clearing the selection reloads nothing, so the previous sizes stay shown.
    */
   @Override
   public void onNothingSelected(final AdapterView<?> parent)
   {
   }
}
