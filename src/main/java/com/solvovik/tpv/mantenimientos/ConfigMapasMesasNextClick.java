/*
 * Handles the next button of the table map screen. With saved edits it opens
 * MantenimientosActivity and finishes this screen. With unsaved edits it sets exitRequested on the
 * activity and shows the prepared dialog instead.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class ConfigMapasMesasNextClick implements View.OnClickListener {
    final ConfigMapasMesasActivity activity;

    ConfigMapasMesasNextClick(ConfigMapasMesasActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if(activity.saved)
        {
            activity.backIntent = new Intent(activity, MantenimientosActivity.class);
            activity.startActivity(activity.backIntent);
            activity.finish();
        }
        else
        {
            // The flag is set before the dialog is shown and stays set on the activity after this
            // call returns.
            activity.exitRequested = true;
            activity.dialogBuilder.create().show();
        }
    }
}
