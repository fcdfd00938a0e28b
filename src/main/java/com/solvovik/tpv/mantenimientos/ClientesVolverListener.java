/*
 * Leaves the client screen for MantenimientosActivity. The Intent is kept in the activity's intent
 * field and started, then finish removes the current activity from the back stack.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;

final class ClientesVolverListener implements View.OnClickListener {

    private final ConfigClientesActivity activity;

    ClientesVolverListener(final ConfigClientesActivity configclientesactivity) {
        activity = configclientesactivity;
    }

    public void onClick(View v) {
        activity.intent = new Intent(activity, MantenimientosActivity.class);
        activity.startActivity(activity.intent);
        activity.finish();
    }
}
