/*
 * Starts ConfigTurnosActivity when clicked, keeping the intent in launchIntent, then calls finish
 * so the maintenance activity closes behind the new screen.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenTurnosConfigListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    OpenTurnosConfigListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.launchIntent = new Intent(activity, ConfigTurnosActivity.class); activity.startActivity(activity.launchIntent); activity.finish(); }
}
