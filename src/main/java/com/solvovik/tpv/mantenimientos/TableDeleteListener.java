/*
 * Delete-confirmation handler for tables. The row at the static
 * ConfigMesasActivity.selectedPosition becomes selectedTable. It is deleted and the list refreshed
 * only when its covers are non-zero. A table with 0 covers is kept, and a toast names it. The
 * dialog is dismissed in both cases.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Reservation;

class TableDeleteListener implements DialogInterface.OnClickListener {

   final ConfigMesasActivity activity;

   TableDeleteListener(final ConfigMesasActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final DialogInterface dialog, final int which)
   {
      activity.selectedTable = (Reservation) activity.tableList.getAdapter().getItem(
            ConfigMesasActivity.selectedPosition);

      if (activity.selectedTable.getCovers() != 0)
      {
         activity.tableStore.deleteTable(activity.selectedTable.getId());
         activity.refreshList();
      }
      else
      {
         activity.showToast(activity.getResources().getString(R.string.txt_no_puede_borrar)
                     + " "+ activity.selectedTable.getCustomerName());
      }

      dialog.dismiss();
   }
}
