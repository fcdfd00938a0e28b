/*
 * Stores the id of the LabeledOption at the selected position of usuariosAdapter into row 0 of the
 * cached configuration via setHeight. It does nothing while configRepo.getAll() is null, and the
 * value reaches storage only when update is later called.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.LabeledOption;

final class ConfigGeneralTypeSelectedAltListener implements AdapterView.OnItemSelectedListener {

    private final ConfigConfigGeneralActivity activity;

    ConfigGeneralTypeSelectedAltListener(final ConfigConfigGeneralActivity configconfiggeneralactivity) {
        activity = configconfiggeneralactivity;
    }

    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        if (activity.configRepo.getAll() != null)
            activity.configRepo.getAll().get(0).setHeight(((LabeledOption) activity.usuariosAdapter.getItem(pos)).getId());
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
