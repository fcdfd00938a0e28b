/*
 * Dismiss button of the group edit dialog: it only hides editDialog and does not read what was
 * typed.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ConfigMenuGruposDismissClick implements View.OnClickListener {
    final ConfigMenuGruposActivity activity;

    ConfigMenuGruposDismissClick(ConfigMenuGruposActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editDialog.dismiss();
    }
}
