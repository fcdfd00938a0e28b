/*
 * Save button of the table map screen: it persists the current category's tables through the table
 * manager, sets saved so later next and category taps skip the dialog, and shows a confirmation
 * toast.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

import com.solvovik.tpv.R;

class ConfigMapasMesasSaveClick implements View.OnClickListener {
    final ConfigMapasMesasActivity activity;

    ConfigMapasMesasSaveClick(ConfigMapasMesasActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.tableManager.saveFamilyTablesAndClear();
        activity.saved = true;
        activity.showToast(activity.getResources().getString(R.string.txt_guardado));
    }
}
