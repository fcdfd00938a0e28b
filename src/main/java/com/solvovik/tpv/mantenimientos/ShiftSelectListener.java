package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.NamedCount;

/**
 * Confirm handler. It deletes the shift at selectedPosition, read from the adapter at click time,
 * then redraws the list.
 */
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
      activity.selectedShift = (NamedCount) activity.shiftList.getAdapter().getItem(
            activity.selectedPosition);
      activity.shiftStore.delete(activity.selectedShift.getId());
      activity.refreshList();
      dialog.dismiss();
   }
}
