/*
 * Positive button of the group delete dialog. It takes the group at selectedPosition from the list
 * adapter, stores it in selectedGroup, deletes it by id through the group store, reloads the list
 * and closes the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.Customer;

class ConfigMenuGruposConfirmClick implements DialogInterface.OnClickListener {
    final ConfigMenuGruposActivity activity;

    ConfigMenuGruposConfirmClick(ConfigMenuGruposActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // selectedGroup is overwritten here, so after the delete it still refers to the removed
        // group.
        activity.selectedGroup = (Customer) activity.groupList.getAdapter().getItem(activity.selectedPosition);

        activity.groupStore.deleteMenuGrupo(activity.selectedGroup.getId());

        activity.refreshGroupList();
        dialog.dismiss();
    }
}
