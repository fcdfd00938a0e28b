/*
 * Confirms a menu group. When the payment DAO's removed-details list holds at least one detail, it
 * adds the chosen product and moves each waiting detail into the order lines. It then stores the
 * group index as the order level, empties the waiting list and closes the dialog.
 */
package com.solvovik.tpv;

import android.view.View;

import com.solvovik.tpv.data.Article;
import com.solvovik.tpv.data.ProductRecord;

class AddGroupClickListener implements View.OnClickListener {
    final VentasActivity activity;
    private final int groupIndex;
    private final int position;
    private final ProductRecord productRecord;

    AddGroupClickListener(VentasActivity ventasActivity, ProductRecord productRecord, int i, int i2) {
        this.activity = ventasActivity;
        this.productRecord = productRecord;
        this.position = i;
        this.groupIndex = i2;
    }

    @Override
    public void onClick(View v) {
        // With no waiting details the click does nothing, and the dialog stays open.
        if (this.activity.paymentDao.getRemovedDetails().size() > 0) {
            VentasActivity.addArticle(activity, this.productRecord, this.position, this.groupIndex, 0);
            this.activity.menuGradientesDao.clear();
            int i = 0;
            // The size is re-read on every pass, and the details are appended in list order before
            // the list is cleared below.
            while (i < this.activity.paymentDao.getRemovedDetails().size()) {
                this.activity.paymentDao.getLines().add((Article) this.activity.paymentDao.getRemovedDetails().get(i));
                i++;
            }
            this.activity.paymentDao.getOrder().setLevel(this.groupIndex);
            this.activity.paymentDao.clearRemovedDetails();
            this.activity.dialog.dismiss();
        }
    }
}
