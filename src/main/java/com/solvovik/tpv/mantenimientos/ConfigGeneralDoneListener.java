package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the settings screen without saving.
 */
final class ConfigGeneralDoneListener implements View.OnClickListener {

    private final ConfigConfigGeneralActivity activity;

    ConfigGeneralDoneListener(final ConfigConfigGeneralActivity configconfiggeneralactivity) {
        activity = configconfiggeneralactivity;
    }

    /**
     * configRepo.update() is not called, so edits made by the flag and spinner listeners are not written
     * from here.
     */
    public void onClick(View v) {
        activity.configRepo.clearCache();
        activity.intent = new Intent(activity, MantenimientosActivity.class);
        activity.startActivity(activity.intent);
        activity.finish();
    }
}
