/*
 * On click, opens TurnoActivity from the reports menu's title bar. The Intent is stored in the
 * menu's intent field, and the menu is finished afterwards.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.TurnoActivity;

class OpenTurnoListener implements View.OnClickListener {

    final InformesActivity owner;

    OpenTurnoListener(InformesActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.intent = new Intent (owner,TurnoActivity.class);
        owner.startActivity(owner.intent);
        owner.finish();
    }

}
