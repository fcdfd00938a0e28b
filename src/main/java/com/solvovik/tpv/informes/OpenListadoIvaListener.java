/*
 * On click, opens InfoIVaActivity from the reports menu. The Intent is stored in the menu's intent
 * field, and the menu is then finished.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

class OpenListadoIvaListener implements View.OnClickListener {

    final InformesActivity owner;

    OpenListadoIvaListener(InformesActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.intent = new Intent (owner,InfoIVaActivity.class);
        owner.startActivity(owner.intent);
        owner.finish();
    }

}
