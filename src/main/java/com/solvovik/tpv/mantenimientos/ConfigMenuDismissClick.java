/*
 * Closes the menu screen's assign dialog without saving anything; assignDialog must already exist
 * when the click arrives.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ConfigMenuDismissClick implements View.OnClickListener {
    final ConfigMenuActivity activity;

    ConfigMenuDismissClick(ConfigMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.assignDialog.dismiss();
    }
}
