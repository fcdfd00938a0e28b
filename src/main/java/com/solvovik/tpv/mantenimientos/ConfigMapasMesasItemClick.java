/*
 * Handles a tap on a category row of the table map screen. It first points the table manager at
 * the tapped category. While edits are unsaved it shows the activity's prepared dialog; otherwise
 * it reloads the tables. In both cases it then highlights the tapped row.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Category;

class ConfigMapasMesasItemClick implements AdapterView.OnItemClickListener {
    final ConfigMapasMesasActivity activity;

    ConfigMapasMesasItemClick(ConfigMapasMesasActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // position indexes the category store's getAll() list directly, so the adapter rows must
        // stay in the same order as that list.
        Category category = activity.categoryStore.getAll().get(position);
        activity.tableManager.setFamilyId(category.getId());

        if(!activity.saved && activity.categoryStore.getAll().size() > -1)
        {
            activity.dialogBuilder.create().show();
        }
        else
        {
            activity.loadTables();
        }

        // The highlight moves whichever branch ran above; notifyDataSetChanged redraws the rows so
        // the new selected index shows.
        activity.categoryAdapter.setSelectedIndex(position);
        activity.categoryAdapter.notifyDataSetChanged();
    }
}
