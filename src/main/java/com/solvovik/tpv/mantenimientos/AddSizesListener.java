/*
 * Links each product checked in the available list to the size given at construction. Products
 * already in the assigned list are skipped. After that it refreshes the assigned list and reopens
 * the edit dialog for that size, so both lists show the result.
 */
package com.solvovik.tpv.mantenimientos;

import android.util.SparseBooleanArray;
import android.view.View;

import com.solvovik.tpv.data.ArticleSize;
import com.solvovik.tpv.data.ProductRecord;

class AddSizesListener implements View.OnClickListener {

   final ConfigTamanyosActivity activity;

   /**
    * Size id written into every ArticleSize created here and passed back to showEditDialog.
    */
   private final int areaId;

   AddSizesListener(final ConfigTamanyosActivity activity, final int areaId)
   {
      this.activity = activity;
      this.areaId = areaId;
   }

   @Override
   public void onClick(final View v)
   {
      final SparseBooleanArray sba = activity.availableList.getCheckedItemPositions();
      ProductRecord curr;

      for (int j = 0; j < sba.size(); j++)
      {
         final int key = sba.keyAt(j);

         // A position that was checked and then unchecked stays in the array with a false value,
         // so only entries with true are linked.
         if (sba.valueAt(j))
         {
            curr = (ProductRecord) activity.availableList.getAdapter().getItem(key);

            boolean ya_existe = false;
            // This scans the assigned adapter by product id, so a product already linked to the
            // size is not inserted a second time.
            for(int i=0; i<activity.assignedList.getAdapter().getCount();i++){

               if(curr.getId() == ((ProductRecord)activity.assignedList.getAdapter().getItem(i)).getId()){
                  ya_existe = true;
               }
            }
            if(! ya_existe){
               ArticleSize articleSize = new ArticleSize(0, curr.getId(),areaId);
               activity.articleSizeDao.insertLink(articleSize);
            }


         }
      }
      activity.refreshAssigned();
      activity.showEditDialog(areaId);
   }
}
