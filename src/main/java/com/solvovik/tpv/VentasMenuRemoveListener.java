/*
 * Click handler that removes the entry at its bound position from the adapter's list and redraws.
 * The redraw rebinds the rows, so each row gets a listener with its new position.
 */
package com.solvovik.tpv;

import android.view.View;

class VentasMenuRemoveListener implements View.OnClickListener {
    final VentasMenuAdapter adapter;
    private final int position;

    VentasMenuRemoveListener(VentasMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.dataSource.removeRemovedDetail(position);
        adapter.notifyDataSetChanged();
    }
}
