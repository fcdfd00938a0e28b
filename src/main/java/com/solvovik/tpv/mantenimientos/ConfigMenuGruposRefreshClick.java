/*
 * Refresh button of the group screen; it delegates entirely to the activity's reloadGroups.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ConfigMenuGruposRefreshClick implements View.OnClickListener {
    final ConfigMenuGruposActivity activity;

    ConfigMenuGruposRefreshClick(ConfigMenuGruposActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {

        activity.reloadGroups();
    }
}
