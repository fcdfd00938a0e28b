/*
 * Goes back to MantenimientosActivity. The Intent is kept in the activity's intent field and
 * started, then finish removes the family screen from the back stack.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

final class FamiliaArticuloOpenMantenimientosListener implements View.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;

    FamiliaArticuloOpenMantenimientosListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity) {
        activity = configfamiliaarticuloactivity;
    }

    public void onClick(View v) {
        activity.intent = new Intent(activity, MantenimientosActivity.class);
        activity.startActivity(activity.intent);
        activity.finish();
    }
}
