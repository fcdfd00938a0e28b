/*
 * Click handler that dismisses the maintenance screen's info dialog, with no other effect on the
 * activity's state.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class MantenimientosDialogCloseListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    MantenimientosDialogCloseListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.infoDialog.dismiss(); }
}
