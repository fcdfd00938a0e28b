/*
 * Refresh button of the table configuration screen; it delegates entirely to the activity's
 * reloadData.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ConfigMesasRefreshClick implements View.OnClickListener {
    final ConfigMesasActivity activity;

    ConfigMesasRefreshClick(ConfigMesasActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {

        activity.reloadData();
    }
}
