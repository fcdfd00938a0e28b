/*
 * Selects a family in the gallery. The tapped position marks the gallery selection and indexes the
 * familia DAO's visible list. That entry's id becomes the activity's family and loads its articles
 * for the product grid, which is then redrawn.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Table;

class ZoneItemClickListener implements AdapterView.OnItemClickListener {
    final VentasActivity activity;

    ZoneItemClickListener(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> look, View v, int position, long id) {
        this.activity.adaptGaleria.setSelectedPosition(position);
        this.activity.family = this.activity.familiaDao.getVisible().get(position).getId();
        this.activity.articuloDao.getFamilyArticles(this.activity.family);
        this.activity.gridViewAr.invalidateViews();
        this.activity.adaptGaleria.notifyDataSetChanged();
    }
}
