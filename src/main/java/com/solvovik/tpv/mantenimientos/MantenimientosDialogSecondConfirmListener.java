/*
 * Dialog button handler that dismisses its dialog and then calls reopenTurn on the maintenance
 * activity, so the dialog is gone first.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class MantenimientosDialogSecondConfirmListener implements DialogInterface.OnClickListener {
    final MantenimientosActivity activity;
    MantenimientosDialogSecondConfirmListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); activity.reopenTurn(); }
}
