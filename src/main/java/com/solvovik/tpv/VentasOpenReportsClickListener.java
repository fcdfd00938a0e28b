/*
 * On click, opens InformesActivity and finishes this sales screen. The intent is stored in the
 * activity's shared intent field.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;

import com.solvovik.tpv.informes.InformesActivity;

class VentasOpenReportsClickListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasOpenReportsClickListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.intent = new Intent(activity, InformesActivity.class);
        activity.startActivity(activity.intent);
        // Finishing after the start leaves no sales screen to return to.
        activity.finish();
    }
}
