/*
 * Mirrors a checkbox onto setZone of the first cached configuration row, storing 1 when it is
 * checked and 0 when it is not.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;

final class ConfigGeneralFlagBListener implements View.OnClickListener {

    private final ConfigConfigGeneralActivity activity;

    ConfigGeneralFlagBListener(final ConfigConfigGeneralActivity configconfiggeneralactivity) {
        activity = configconfiggeneralactivity;
    }

    /**
     * Only cached row 0 changes. Nothing is written until the save listener calls configRepo.update().
     */
    public void onClick(View v) {
        // A null getAll(), as before any configuration is saved, makes the click do nothing.
        if (activity.configRepo.getAll() != null) {
            // CompoundButton toggles before click listeners run, so isChecked already gives the
            // new state.
            boolean checked = ((CheckBox) v).isChecked();
            if (checked) {
                activity.configRepo.getAll().get(0).setZone(1);
            } else {
                activity.configRepo.getAll().get(0).setZone(0);
            }
        }
    }
}
