/*
 * Button handler that calls backup() on the owning activity each time it is clicked.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class BackupRestoreListener implements View.OnClickListener {

   final BackupRestorActivity activity;

   BackupRestoreListener(final BackupRestorActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(final View v)
   {
      activity.backup();
   }
}
