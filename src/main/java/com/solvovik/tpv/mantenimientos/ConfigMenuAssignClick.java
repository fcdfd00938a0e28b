/*
 * Adds each product checked in the available list to the menu entry for tabId and the selected
 * tab. Products whose id already appears in the assigned list are skipped. The menu and its items
 * are refreshed once, after all writes.
 */
package com.solvovik.tpv.mantenimientos;

import android.util.SparseBooleanArray;
import android.view.View;

import com.solvovik.tpv.data.MenuAssignment;
import com.solvovik.tpv.data.ProductRecord;

class ConfigMenuAssignClick implements View.OnClickListener {
    final ConfigMenuActivity activity;
    private final int tabId;

    ConfigMenuAssignClick(ConfigMenuActivity activity, int tabId) {
        this.activity = activity;
        this.tabId = tabId;
    }

    public void onClick(View v) {
        boolean alreadyAssigned = false;
        SparseBooleanArray checkedArtAdd = activity.availableList.getCheckedItemPositions();

        // Se asignan en total los articulos seleccionados
        for (int i = 0; i < checkedArtAdd.size(); i++) {
            int key = checkedArtAdd.keyAt(i);
            boolean isChecked = checkedArtAdd.valueAt(i);

            if(isChecked) {
                // The flag is reset for each checked row, so one duplicate does not block the rows
                // after it.
                alreadyAssigned = false;
                ProductRecord current = (ProductRecord) activity.availableList.getAdapter().getItem(key);

                // Linear scan by id over the assigned adapter. For example, with checked id 7 and
                // assigned ids 3 and 7, the flag ends true and no assignment is written; with
                // assigned ids 3 and 5 it stays false and one is added.
                for (int z = 0; z < activity.assignedList.getAdapter().getCount(); z++) {
                    ProductRecord menuItem = (ProductRecord) activity.assignedList.getAdapter().getItem(z);

                    if(current.getId() == menuItem.getId())
                        alreadyAssigned = true;
                }

                if(!alreadyAssigned)
                    activity.assignmentStore.addMenuGradiente(new MenuAssignment(0, tabId, activity.selectedTabId, current.getId()));
            }
        }

        // refreshMenu runs before refreshMenuItems, and both run after the loop, so the lists
        // redraw once per click.
        activity.refreshMenu();
        ConfigMenuActivity.refreshMenuItems(activity, tabId, activity.selectedTabId);
    }
}
