/*
 * Deletes the link between the size given at construction and each product checked in the assigned
 * list. It then reopens the edit dialog for that size so the lists reflect the deletions.
 */
package com.solvovik.tpv.mantenimientos;

import android.util.SparseBooleanArray;
import android.view.View;

import com.solvovik.tpv.data.ProductRecord;

class RemoveSizesListener implements View.OnClickListener {

   final ConfigTamanyosActivity activity;

   private final int areaId;

   RemoveSizesListener(final ConfigTamanyosActivity activity, final int areaId)
   {
      this.activity = activity;
      this.areaId = areaId;
   }

   @Override
   public void onClick(final View v)
   {
      final SparseBooleanArray sba = activity.assignedList.getCheckedItemPositions();
      ProductRecord s;

      for (int j = 0; j < sba.size(); j++)
      {
         final int key = sba.keyAt(j);

         // A position that was checked and then unchecked stays in the array with a false value,
         // so the value is tested before deleting.
         if (sba.valueAt(j))
         {
            s = (ProductRecord) activity.assignedList.getAdapter().getItem(key);
            activity.articleSizeDao.deleteLink(areaId, s.getId());
         }
      }
      activity.showEditDialog(areaId);
   }
}
