/*
 * Returns from the sizes screen to the maintenance screen. It first clears the articles held by
 * the article-size DAO, then starts MantenimientosActivity and finishes this activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class BackToMaintenanceTamanyosListener implements View.OnClickListener {

   final ConfigTamanyosActivity activity;

   BackToMaintenanceTamanyosListener(final ConfigTamanyosActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.articleSizeDao.clearArticles();
      activity.intent = new Intent(activity, MantenimientosActivity.class);
      activity.startActivity(activity.intent);
      activity.finish();
   }
}
