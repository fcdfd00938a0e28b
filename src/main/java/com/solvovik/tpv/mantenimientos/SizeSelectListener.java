/*
 * Delete-confirmation handler for sizes. It takes the row at selectedPosition, removes every
 * article link for that size id through deleteLinksBySize, refreshes the list and closes the
 * dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.ProductRecord;

class SizeSelectListener implements DialogInterface.OnClickListener {

   final ConfigTamanyosActivity activity;

   SizeSelectListener(final ConfigTamanyosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final DialogInterface dialog,
         final int which)
   {
      activity.selectedSize = (ProductRecord) activity.sizeList.getAdapter().getItem(
            activity.selectedPosition);
      activity.articleSizeDao.deleteLinksBySize(activity.selectedSize.getId());
      activity.refreshList();
      dialog.dismiss();
   }
}
