/*
 * Copies the printer picked in the spinner into the cached configuration. On selection it reads
 * the Dish at that position from impresorasAdapter and stores its getSortOrder() value with setRow
 * on row 0 of configRepo.getAll().
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Dish;
import com.solvovik.tpv.data.ImpresorasDao;

final class ConfigGeneralCategorySelectedListener implements AdapterView.OnItemSelectedListener {

    private final ConfigConfigGeneralActivity activity;

    ConfigGeneralCategorySelectedListener(final ConfigConfigGeneralActivity configconfiggeneralactivity) {
        activity = configconfiggeneralactivity;
    }

    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // With no configuration loaded, getAll() is null and only the static ImpresorasDao
        // selection below is cleared.
        if (activity.configRepo.getAll() != null)
            activity.configRepo.getAll().get(0).setRow(((Dish) activity.impresorasAdapter.getItem(pos)).getSortOrder());

        ImpresorasDao.selectedImpresora = null;
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
