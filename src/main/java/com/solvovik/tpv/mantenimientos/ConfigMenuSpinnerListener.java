/*
 * Reacts to a new spinner choice on the menu screen. It clears the article repository's graded
 * menus, asks the repository for the graded menus of the chosen Table's id, and then refreshes the
 * menu view.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.solvovik.tpv.data.Table;

class ConfigMenuSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ConfigMenuActivity activity;
    private final Spinner spinner;

    ConfigMenuSpinnerListener(ConfigMenuActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.articleRepo.clearGradedMenus();
        // Every spinner item must be a Table; any other item type makes the cast throw
        // ClassCastException.
        activity.articleRepo.getGradedMenus(((Table)spinner.getItemAtPosition(position)).getId());

        activity.refreshMenu();
    }

    /**
     * When nothing is selected, the loaded menus stay as they are.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
