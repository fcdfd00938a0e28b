/*
 * Back button of the menu configuration screen: it clears the assignment store's cache, then opens
 * MantenimientosActivity and finishes this screen so it does not stay on the back stack.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class ConfigMenuBackClick implements View.OnClickListener {
    final ConfigMenuActivity activity;

    ConfigMenuBackClick(ConfigMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.assignmentStore.clearCache();

        activity.backIntent = new Intent(activity, MantenimientosActivity.class);
        activity.startActivity(activity.backIntent);
        activity.finish();
    }
}
