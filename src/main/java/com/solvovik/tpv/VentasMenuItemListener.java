/*
 * Handles the sales popup menu. Each of two item ids stores a new intent on the activity, opens
 * another activity and finishes the sales screen.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class VentasMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final VentasActivity activity;

    VentasMenuItemListener(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any other item id falls through the switch and does nothing, but true is still returned,
        // so the click is reported as handled.
        switch (item.getItemId()) {
            case R.id.item_ventas_apuntes_caja:
                this.activity.intent = new Intent(this.activity, ApuntesCajaActivity.class);
                this.activity.startActivity(this.activity.intent);
                this.activity.finish();
                break;
            case R.id.item_ventas_titel_cuentas:
                this.activity.intent = new Intent(this.activity, VerCajaActivity.class);
                this.activity.startActivity(this.activity.intent);
                this.activity.finish();
                break;
        }
        return true;
    }
}
