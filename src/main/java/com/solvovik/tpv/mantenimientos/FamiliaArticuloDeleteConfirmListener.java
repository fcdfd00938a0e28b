/*
 * Confirms deletion of the family at the selected list position. It reloads the Table from the
 * adapter and deletes it by id, then refreshes the list, but only when articuloRepo.containsFamily
 * returns false for that id. Otherwise it shows a toast and deletes nothing. The dialog is
 * dismissed in both cases.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Table;

final class FamiliaArticuloDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;

    FamiliaArticuloDeleteConfirmListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity) {
        activity = configfamiliaarticuloactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
		// selectedPosition must still index a row of the adapter, and selectedFamilia is replaced
		// with the row found there.
		activity.selectedFamilia = (Table) activity.listView.getAdapter().getItem(activity.selectedPosition);
        if (!activity.articuloRepo.containsFamily(activity.selectedFamilia.getId())) {
            activity.familiaRepo.deleteById(activity.selectedFamilia.getId());
            activity.refreshList();
        } else {
            activity.showToast(activity.getResources().getString(R.string.txt_no_borrar_familia_art));
        }
        
        dialog.dismiss();
    }
}
