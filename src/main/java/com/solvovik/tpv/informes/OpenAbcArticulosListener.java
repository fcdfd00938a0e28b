/*
 * On click, opens the article sales report screen from the reports menu. The Intent is stored in
 * the menu activity's intent field, and the menu is then finished.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

class OpenAbcArticulosListener implements View.OnClickListener {

    final InformesActivity owner;

    OpenAbcArticulosListener(InformesActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.intent = new Intent (owner,InfoAbcArtiActivity.class);
        owner.startActivity(owner.intent);
        owner.finish();
    }

}
