/*
 * Delete-confirmation handler for shifts. It reads the shift at the activity's stored position
 * from the list adapter, deletes it by id, refreshes the list and closes the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.NamedCount;

class ShiftSelectListener implements DialogInterface.OnClickListener {

   final ConfigTurnosActivity activity;

   ShiftSelectListener(final ConfigTurnosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final DialogInterface dialog,
         final int which)
   {
      activity.turno = (NamedCount) activity.lv.getAdapter().getItem(
            activity.position);
      activity.turnosDAO.deleteShift(activity.turno.getId());
      activity.refreshList();
      dialog.dismiss();
   }
}
