/*
 * On click, opens MantenimientosActivity and finishes this sales screen. The intent is stored in
 * the activity's shared intent field.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

class VentasOpenMaintenanceClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasOpenMaintenanceClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.intent = new Intent(activity, MantenimientosActivity.class);
        activity.startActivity(activity.intent);
        // Finishing after the start leaves no sales screen to return to.
        activity.finish();
    }
}
