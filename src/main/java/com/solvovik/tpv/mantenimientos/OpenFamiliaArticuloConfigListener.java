/*
 * Click handler that builds an intent for ConfigFamiliaArticuloActivity, keeps it in launchIntent,
 * starts that screen and finishes the maintenance activity, so back does not return here.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class OpenFamiliaArticuloConfigListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    OpenFamiliaArticuloConfigListener(MantenimientosActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.launchIntent = new Intent(activity, ConfigFamiliaArticuloActivity.class); activity.startActivity(activity.launchIntent); activity.finish(); }
}
