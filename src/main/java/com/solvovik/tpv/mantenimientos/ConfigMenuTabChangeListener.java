/*
 * On each tab switch it parses the tab tag into the new selected id, reloads the menu items for
 * tabIndex and that id, and binds the available-items adapter to its list again.
 */
package com.solvovik.tpv.mantenimientos;

import android.widget.TabHost;

class ConfigMenuTabChangeListener implements TabHost.OnTabChangeListener {
    final ConfigMenuActivity activity;
    private final int tabIndex;

    ConfigMenuTabChangeListener(ConfigMenuActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public void onTabChanged(String tabId) {
        // Tab tags must be decimal integers; a tag such as "a" makes Integer.valueOf throw
        // NumberFormatException.
        activity.selectedTabId = Integer.valueOf(tabId);

        ConfigMenuActivity.refreshMenuItems(activity, tabIndex, activity.selectedTabId);
        // Setting the adapter again makes the list redraw from the adapter's current data.
        activity.availableList.setAdapter(activity.availableAdapter);
    }
}
