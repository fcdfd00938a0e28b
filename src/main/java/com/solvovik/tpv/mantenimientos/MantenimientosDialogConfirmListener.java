/*
 * Dialog button handler that first dismisses the dialog and then asks the maintenance activity to
 * save the turn via saveTurn.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class MantenimientosDialogConfirmListener implements DialogInterface.OnClickListener {
    final MantenimientosActivity activity;
    MantenimientosDialogConfirmListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(DialogInterface dialog, int what) { dialog.dismiss(); activity.saveTurn(); }
}
