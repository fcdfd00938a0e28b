/*
 * On click, opens MainActivity and finishes this sales screen. The intent is first stored in the
 * activity's intent field.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

class VentasGoToMainClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasGoToMainClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.intent = new Intent(activity, MainActivity.class);
        activity.startActivity(activity.intent);
        activity.finish();
    }
}
