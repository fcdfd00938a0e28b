/*
 * On click, starts the sales activity and closes the current one.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

class ApuntesCajaOpenSalesListener implements View.OnClickListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaOpenSalesListener(ApuntesCajaActivity apuntescajasubactivity) {
        super();
        this.activity = apuntescajasubactivity;
    }

    @Override
    public void onClick(View view) {
        activity.intent = new Intent(activity, VentasActivity.class);
        activity.startActivity(activity.intent);
        // Finishing after starting the next activity drops this one from the back stack, so Back
        // does not return to it.
        activity.finish();
    }
}
