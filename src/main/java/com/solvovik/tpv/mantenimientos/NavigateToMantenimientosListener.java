/*
 * Click handler that stores a new intent for MantenimientosActivity in the article screen's intent
 * field, starts it, and finishes the article screen so it leaves the back stack.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

class NavigateToMantenimientosListener implements View.OnClickListener {
    final ConfigArticuloActivity activity;
    NavigateToMantenimientosListener(ConfigArticuloActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.intent = new Intent(activity, MantenimientosActivity.class); activity.startActivity(activity.intent); activity.finish(); }
}
