/*
 * Adds the tapped size to the order. The position indexes the article-size DAO's list, and the
 * product is added with 1 as the last argument. The size list is cleared before the dialog closes.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.ProductRecord;

class SizeItemClickListener implements AdapterView.OnItemClickListener {
    final VentasActivity activity;

    SizeItemClickListener(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> look, View v, int position, long id) {
        ProductRecord productRecord = (ProductRecord) this.activity.articleSizeDao.getArticles().get(position);
        VentasActivity.addArticle(activity, productRecord, position, 0, 1);
        this.activity.articleSizeDao.clearArticles();
        this.activity.dialog.dismiss();
    }
}
