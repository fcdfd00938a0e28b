/*
 * Close button of the group edit dialog: it dismisses editDialog without reading the fields or
 * touching the group store.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ConfigMenuGruposCloseClick implements View.OnClickListener {
    final ConfigMenuGruposActivity activity;

    ConfigMenuGruposCloseClick(ConfigMenuGruposActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editDialog.dismiss();
    }
}
