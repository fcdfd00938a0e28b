/*
 * Closes the shared dialog, then empties the list of size articles the DAO had loaded.
 */
package com.solvovik.tpv;

import android.view.View;

class DismissAndClearListener implements View.OnClickListener {
    final VentasActivity activity;

    DismissAndClearListener(VentasActivity ventasActivity) {
        this.activity = ventasActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.articleSizeDao.clearArticles();
    }
}
