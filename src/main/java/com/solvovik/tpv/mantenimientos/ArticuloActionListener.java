/*
 * Click handler that opens the article screen's new-article dialog by calling showNewDialog on the
 * activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ArticuloActionListener implements View.OnClickListener {
    final ConfigArticuloActivity activity;
    ArticuloActionListener(ConfigArticuloActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.showNewDialog(); }
}
