/*
 * Reacts to a tab switch in the menu dialog by reloading that tab's gradient entries and
 * relabelling both headings. The tab id string is parsed as the group number and stored on the
 * activity, where the listeners that build queued lines read it.
 */
package com.solvovik.tpv;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

class CategoryTabChangeListener implements TabHost.OnTabChangeListener {
    final VentasActivity activity;
    private final ArrayAdapter adapter;
    private final TextView etiqueta_seleccion;
    private final TextView etiqueta_seleccionado;
    private final ListView lista_articulos;
    private final TabHost tabHost;
    private final int tabIndex;

    CategoryTabChangeListener(VentasActivity ventasActivity, int i, TabHost tabHost, TextView textView, TextView textView2, ListView listView, ArrayAdapter arrayAdapter) {
        this.activity = ventasActivity;
        this.tabIndex = i;
        this.tabHost = tabHost;
        this.etiqueta_seleccion = textView;
        this.etiqueta_seleccionado = textView2;
        this.lista_articulos = listView;
        this.adapter = arrayAdapter;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Integer.valueOf throws NumberFormatException unless the tab id is a decimal number, so
        // the tabs need numeric tags.
        this.activity.groupTab = Integer.valueOf(tabId);
        // Clearing before fetching keeps entries from the previous tab out of the list.
        this.activity.menuGradientesDao.clear();
        this.activity.menuGradientesDao.fetchMenuGradientes(this.tabIndex, this.activity.groupTab);
        // The title is read from the tab widget's child at the current index, using the platform's
        // title view id, and both headings append it after a dash.
        TextView currentTabTitle = (TextView) this.tabHost.getTabWidget().getChildAt(this.tabHost.getCurrentTab()).findViewById(android.R.id.title);
        this.etiqueta_seleccion.setText(this.activity.getResources().getString(R.string.txt_selecione_articulos) + " - " + currentTabTitle.getText().toString());
        this.etiqueta_seleccionado.setText(this.activity.getResources().getString(R.string.txt_articulos_seleccionados) + " - " + currentTabTitle.getText().toString());
        this.lista_articulos.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }
}
