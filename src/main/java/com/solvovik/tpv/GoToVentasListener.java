/*
 * Opens the sales activity and finishes the cash view so it leaves the back stack. The intent is
 * kept on the activity's field.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

class GoToVentasListener implements View.OnClickListener {
    final VerCajaActivity activity;

    GoToVentasListener(VerCajaActivity verCajaActivity) {
        this.activity = verCajaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.intent = new Intent(this.activity, VentasActivity.class);
        this.activity.startActivity(this.activity.intent);
        this.activity.finish();
    }
}
