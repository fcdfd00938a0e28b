/*
 * On click, returns from the reports menu to MainActivity. The Intent is stored in the menu's
 * intent field, and the menu is then finished.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.MainActivity;

class OpenMainListener implements View.OnClickListener {

    final InformesActivity owner;

    OpenMainListener(InformesActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.intent = new Intent(owner,MainActivity.class);
        owner.startActivity(owner.intent);
        owner.finish();
    }

}
