/*
 * When an icon is picked in the spinner, it stores that icon's name on selectedTable through
 * setPhone. position indexes iconList, so the spinner's items must follow iconList's order.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

class ConfigMesasSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ConfigMesasActivity activity;

    ConfigMesasSpinnerListener(ConfigMesasActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedTable.setPhone(activity.iconList.get(position).getIconName());
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
