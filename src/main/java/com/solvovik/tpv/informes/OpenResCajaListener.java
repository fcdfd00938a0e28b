/*
 * On click, opens the cash summary report screen. The Intent is stored in the menu's intent field,
 * and the menu is then finished.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

class OpenResCajaListener implements View.OnClickListener {

    final InformesActivity owner;

    OpenResCajaListener(InformesActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.intent = new Intent (owner,InfoResCajaActivity.class);
        owner.startActivity(owner.intent);
        owner.finish();
    }

}
