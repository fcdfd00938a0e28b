/*
 * Copies the selected entry from the IVA DAO's visible list onto an order line. The spinner
 * position indexes that list, the entry's id goes to the line's printer id and its capacity goes
 * to the line's visible value.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Article;
import com.solvovik.tpv.data.Room;

class OptionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final VentasActivity activity;
    private final Article orderLine;

    OptionSpinnerListener(VentasActivity ventasActivity, Article article) {
        this.activity = ventasActivity;
        this.orderLine = article;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.orderLine.setPrinterId(this.activity.ivaDao.getVisibleIvas().get(position).getId());
        this.orderLine.setVisible(this.activity.ivaDao.getVisibleIvas().get(position).getCapacity());
    }

    /**
     * Clearing the selection leaves the line as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
