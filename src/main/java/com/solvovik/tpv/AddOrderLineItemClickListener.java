/*
 * Queues a tapped product as a pending menu line. The item at the tapped position becomes a new
 * Article in the payment DAO's removed-details list, and the adapter is told to redraw.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvovik.tpv.data.Article;
import com.solvovik.tpv.data.ProductRecord;

class AddOrderLineItemClickListener implements AdapterView.OnItemClickListener {
    final VentasActivity activity;
    private final VentasMenuAdapter adapter;
    private final int position;
    private final ListView txt_lista_producto;

    AddOrderLineItemClickListener(VentasActivity ventasActivity, ListView listView, int i, VentasMenuAdapter ventasMenuAdapter) {
        this.activity = ventasActivity;
        this.txt_lista_producto = listView;
        this.position = i;
        this.adapter = ventasMenuAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        ProductRecord prod = (ProductRecord) this.txt_lista_producto.getAdapter().getItem(pos);
        // The article copies fields from the product and takes the order's transactions and the
        // activity's current group tab. It also stores this listener's position and ends with -10.
        // These details stay in the removed-details list until the group click moves them into the
        // order lines.
        this.activity.paymentDao.addRemovedDetail(new Article(0, prod.getId(), 0, 0, 1, prod.getName(), prod.getSortOrder(), this.activity.paymentDao.getOrder().getTransactions(), "", prod.getPosition(), prod.getUnit(), 0, prod.getBarcode(), prod.getNotes(), prod.getDescription(), 0, 0, 0, 0, 0, 1, prod.getVisible(), this.activity.groupTab, "", 0, this.position, "", "", -10));
        this.adapter.notifyDataSetChanged();
    }
}
