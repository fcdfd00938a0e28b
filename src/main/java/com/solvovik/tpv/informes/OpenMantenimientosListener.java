/*
 * On click, switches from the reports menu to MantenimientosActivity. The Intent is recorded in
 * the menu's intent field, and the menu activity is finished after the start.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

class OpenMantenimientosListener implements View.OnClickListener {

    final InformesActivity owner;

    OpenMantenimientosListener(InformesActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.intent = new Intent (owner,MantenimientosActivity.class);
        owner.startActivity(owner.intent);
        owner.finish();
    }

}
