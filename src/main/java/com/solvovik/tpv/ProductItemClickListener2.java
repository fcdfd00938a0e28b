/*
 * Routes a tap on a product in the family grid. Menu products open the menu dialog if they have
 * gradient entries. Products with sizes load their sizes and open the size dialog if any exist.
 * Other products are added directly. Each branch returns, so the trailing toast runs only when
 * buttons are disabled.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.ProductRecord;

class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
    final VentasActivity activity;

    ProductItemClickListener2(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> look, View v, int position, long id) {
        if (this.activity.buttonsEnabled) {
            // The tapped position indexes the cached family articles, so that list must stay in
            // step with what the grid shows.
            ProductRecord productRecord = this.activity.articuloDao.getCachedFamilyArticles().get(position);
            if (productRecord.getPrinter() == 1) {
                if (this.activity.menuGradientesDao.hasGradientes(productRecord.getId())) {
                    VentasActivity.openMenuDialog(activity, productRecord, position);
                    return;
                } else {
                    VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_menu_sin_gradnts));
                    return;
                }
            } else if (productRecord.getHeight() == 1) {
                // The size list is cleared before loading, so sizes from an earlier product are
                // not mixed in.
                this.activity.articleSizeDao.clearArticles();
                this.activity.articleSizeDao.loadArticlesForSize(productRecord.getId());
                if (this.activity.articleSizeDao.getArticles().size() != 0) {
                    VentasActivity.openSizesDialog(activity, productRecord.getName());
                    return;
                } else {
                    VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_sin_tamanyos));
                    return;
                }
            } else {
                VentasActivity.addArticle(activity, productRecord, position, 0, 0);
                return;
            }
        }
        VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_abre_mesa_barra));
    }
}
