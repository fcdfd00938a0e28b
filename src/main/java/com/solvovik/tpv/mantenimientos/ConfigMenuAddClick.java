/*
 * Removes every product checked in the assigned list from the menu entry keyed by tabId and the
 * activity's selected tab, then reloads the menu items for that pair.
 */
package com.solvovik.tpv.mantenimientos;

import android.util.SparseBooleanArray;
import android.view.View;

import com.solvovik.tpv.data.ProductRecord;

class ConfigMenuAddClick implements View.OnClickListener {
    final ConfigMenuActivity activity;
    private final int tabId;

    ConfigMenuAddClick(ConfigMenuActivity activity, int tabId) {
        this.activity = activity;
        this.tabId = tabId;
    }

    public void onClick(View v) {
        // getCheckedItemPositions can keep false entries for rows that were unchecked again, so
        // each entry's value is tested, not only its key.
        SparseBooleanArray checkedArtRemove = activity.assignedList.getCheckedItemPositions();

        for (int i = 0; i < checkedArtRemove.size(); i++) {
            int key = checkedArtRemove.keyAt(i);
            boolean isChecked = checkedArtRemove.valueAt(i);

            if(isChecked) {
                // The key is an adapter position, so the assigned adapter must not change between
                // the user's check and this click.
                ProductRecord current = (ProductRecord)activity.assignedList.getAdapter().getItem(key);

                activity.assignmentStore.deleteMenuGradiente(tabId, activity.selectedTabId, current.getId());
            }
        }

        ConfigMenuActivity.refreshMenuItems(activity, tabId, activity.selectedTabId);
    }
}
