/*
 * On click, opens TurnoActivity from the reports menu. The Intent is stored in the menu's intent
 * field, and the menu is finished so it is not kept underneath.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.TurnoActivity;

class OpenAnulacionesListener implements View.OnClickListener {

    final InformesActivity owner;

    OpenAnulacionesListener(InformesActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.intent = new Intent (owner, TurnoActivity.class);
        owner.startActivity(owner.intent);
        owner.finish();
    }

}
