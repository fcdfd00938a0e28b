/*
 * Click handler that starts ConfigImpresorasActivity through an intent stored in launchIntent and
 * then finishes the maintenance activity, replacing it rather than stacking on it.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenPrinterConfigListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    OpenPrinterConfigListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.launchIntent = new Intent(activity, ConfigImpresorasActivity.class); activity.startActivity(activity.launchIntent); activity.finish(); }
}
