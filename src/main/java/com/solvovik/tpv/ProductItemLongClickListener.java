/*
 * Handles a long press on a product with the same routing as a tap, except that plain products
 * open the add-line dialog instead of being added at once.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.ProductRecord;

class ProductItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final VentasActivity activity;

    ProductItemLongClickListener(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> look, View v, int position, long id) {
        if (this.activity.buttonsEnabled) {
            ProductRecord productRecord = this.activity.articuloDao.getCachedFamilyArticles().get(position);
            // getPrinter() is tested before getHeight(), so a product with both values equal to 1
            // takes the menu path.
            if (productRecord.getPrinter() == 1) {
                if (this.activity.menuGradientesDao.hasGradientes(productRecord.getId())) {
                    VentasActivity.openMenuDialog(activity, productRecord, position);
                } else {
                    VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_menu_sin_gradnts));
                }
            } else if (productRecord.getHeight() == 1) {
                this.activity.articleSizeDao.clearArticles();
                this.activity.articleSizeDao.loadArticlesForSize(productRecord.getId());
                if (this.activity.articleSizeDao.getArticles().size() != 0) {
                    VentasActivity.openSizesDialog(activity, productRecord.getName());
                } else {
                    VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_sin_tamanyos));
                }
            } else {
                this.activity.showAddLineDialog(position);
            }
        } else {
            VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_abre_mesa_barra));
        }
        // Returning true on every path consumes the long press, so the grid does not also deliver
        // a normal click.
        return true;
    }
}
