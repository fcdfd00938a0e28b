/*
 * Supplies tab content by returning the one view given at construction, whatever tag is asked for,
 * so every tab using this factory shows that same view.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.TabHost;

class ViewTabContentFactory implements TabHost.TabContentFactory {
    final VentasActivity activity;
    private final View view;

    ViewTabContentFactory(VentasActivity ventasActivity, View view) {
        this.activity = ventasActivity;
        this.view = view;
    }

    @Override
    public View createTabContent(String tag) {
        return this.view;
    }
}
