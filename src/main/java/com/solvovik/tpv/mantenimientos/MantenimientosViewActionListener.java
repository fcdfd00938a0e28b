/*
 * Click handler that calls showSyncScreen on the maintenance activity and does nothing else.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class MantenimientosViewActionListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    MantenimientosViewActionListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.showSyncScreen(); }
}
