package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Table;

/**
 * Selects a table, then filters the product grid to it.
 */
class ZoneItemClickListener implements AdapterView.OnItemClickListener {
    final VentasActivity activity;

    ZoneItemClickListener(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> look, View v, int position, long id) {
        this.activity.tableAdapter.setSelectedPosition(position);
        // The position indexes tableList.getTables(), so the list view must show tables in that
        // order.
        this.activity.selectedTableId = ((Table) this.activity.tableList.getTables().get(position)).getId();
        this.activity.productList.filterByTable(this.activity.selectedTableId);
        this.activity.productGridView.invalidateViews();
        this.activity.tableAdapter.notifyDataSetChanged();
    }
}
