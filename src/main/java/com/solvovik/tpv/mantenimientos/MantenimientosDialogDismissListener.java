/*
 * Dialog button handler that only dismisses the dialog it belongs to; the activity reference and
 * the button index are ignored.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class MantenimientosDialogDismissListener implements DialogInterface.OnClickListener {
    final MantenimientosActivity activity;
    MantenimientosDialogDismissListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
