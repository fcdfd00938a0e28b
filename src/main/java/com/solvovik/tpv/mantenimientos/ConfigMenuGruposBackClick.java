/*
 * Back button of the group configuration screen: it opens MantenimientosActivity and finishes this
 * activity, so pressing back later does not return here.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class ConfigMenuGruposBackClick implements View.OnClickListener {
    final ConfigMenuGruposActivity activity;

    ConfigMenuGruposBackClick(ConfigMenuGruposActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.backIntent = new Intent(activity, MantenimientosActivity.class);
        activity.startActivity(activity.backIntent);
        activity.finish();
    }
}
