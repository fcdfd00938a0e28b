/*
 * Closes the icon dialog of the table configuration screen; an icon already picked in the spinner
 * stays on selectedTable.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ConfigMesasDismissClick implements View.OnClickListener {
    final ConfigMesasActivity activity;

    ConfigMesasDismissClick(ConfigMesasActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.iconDialog.dismiss();
    }
}
