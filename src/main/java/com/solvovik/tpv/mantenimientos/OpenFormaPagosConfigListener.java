/*
 * Opens ConfigFormaPagosActivity on click: the intent is saved in launchIntent and started, then
 * the maintenance activity is finished so it leaves the back stack.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenFormaPagosConfigListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    OpenFormaPagosConfigListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.launchIntent = new Intent(activity, ConfigFormaPagosActivity.class); activity.startActivity(activity.launchIntent); activity.finish(); }
}
