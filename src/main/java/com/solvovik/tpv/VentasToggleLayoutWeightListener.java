/*
 * Switches the order and total panels between two weight pairs on each click. The activity's
 * pendingSave flag records which pair is showing.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.LinearLayout;

class VentasToggleLayoutWeightListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasToggleLayoutWeightListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LinearLayout.LayoutParams leftLayout = (LinearLayout.LayoutParams) activity.linearLayPedido.getLayoutParams();
        LinearLayout.LayoutParams rightLayout = (LinearLayout.LayoutParams) activity.linearLayTotal.getLayoutParams();
        // When the flag is true, the weights become 0.6 and 1.0 and the flag is cleared. When it
        // is false, they become 0.1 and 0.8 and the flag is set.
        if (activity.pendingSave) {
            leftLayout.weight = 0.6f;
            rightLayout.weight = 1.0f;
            activity.pendingSave = false;
        } else {
            leftLayout.weight = 0.1f;
            rightLayout.weight = 0.8f;
            activity.pendingSave = true;
        }
        // The edited params are set back on each panel so the layout picks up the new weights.
        activity.linearLayPedido.setLayoutParams(leftLayout);
        activity.linearLayTotal.setLayoutParams(rightLayout);
    }
}
