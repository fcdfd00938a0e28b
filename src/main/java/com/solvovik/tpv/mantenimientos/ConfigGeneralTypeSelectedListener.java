/*
 * On each spinner selection, looks up the LabeledOption at that position in usuariosAdapter and
 * writes its id with setHeight on the first cached configuration row. Selections are ignored while
 * getAll() returns null.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.LabeledOption;

final class ConfigGeneralTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    private final ConfigConfigGeneralActivity activity;

    ConfigGeneralTypeSelectedListener(final ConfigConfigGeneralActivity configconfiggeneralactivity) {
        activity = configconfiggeneralactivity;
    }

    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        if (activity.configRepo.getAll() != null)
            activity.configRepo.getAll().get(0).setHeight(((LabeledOption) activity.usuariosAdapter.getItem(pos)).getId());
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
