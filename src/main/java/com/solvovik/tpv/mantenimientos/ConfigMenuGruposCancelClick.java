/*
 * Negative button of the group delete dialog: it only dismisses the dialog, so no group is deleted
 * and the list is not refreshed.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class ConfigMenuGruposCancelClick implements DialogInterface.OnClickListener {
    final ConfigMenuGruposActivity activity;

    ConfigMenuGruposCancelClick(ConfigMenuGruposActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
