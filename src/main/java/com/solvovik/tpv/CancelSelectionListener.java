/*
 * Cancels a menu selection by clearing the menu-gradient DAO's data first and then closing the
 * activity's shared dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class CancelSelectionListener implements View.OnClickListener {
    final VentasActivity activity;

    CancelSelectionListener(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.menuGradientesDao.clear();
        this.activity.dialog.dismiss();
    }
}
