/*
 * Opens the title popup menu on click by passing the clicked view on to the activity's static
 * helper.
 */
package com.solvovik.tpv;

import android.view.View;

class PopupMenuOpenListener implements View.OnClickListener {
    final VentasActivity activity;

    PopupMenuOpenListener(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onClick(View view) {
        VentasActivity.openTitleMenu(activity, view);
    }
}
