/*
 * Click handler on the maintenance screen that starts a database import by calling the activity's
 * importDatabase method.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class MantenimientosActionListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    MantenimientosActionListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.importDatabase(); }
}
