/*
 * Supplies a prebuilt view as a tab's content: createTabContent ignores the tag and returns the
 * view given to the constructor on every call.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.TabHost;

class ConfigMenuTabContentFactory implements TabHost.TabContentFactory {
    final ConfigMenuActivity activity;
    private final View content;

    ConfigMenuTabContentFactory(ConfigMenuActivity activity, View content) {
        this.activity = activity;
        this.content = content;
    }

    public View createTabContent(String tag) {
        return content;
    }
}
