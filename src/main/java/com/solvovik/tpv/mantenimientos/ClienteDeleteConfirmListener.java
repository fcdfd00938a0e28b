/*
 * Handles the confirm button of a client delete prompt by re-reading the record at
 * selectedPosition, deleting it by its getType() value, redrawing the list and closing the prompt.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.ContactRecord;

final class ClienteDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    private final ConfigClientesActivity activity;

    ClienteDeleteConfirmListener(final ConfigClientesActivity configclientesactivity) {
        activity = configclientesactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
		// selectedPosition must still be a valid adapter index here, and selectedCliente is
		// overwritten with the row found there.
		activity.selectedCliente = (ContactRecord) activity.listView.getAdapter().getItem(activity.selectedPosition);
        activity.clienteRepo.deleteById(activity.selectedCliente.getType());
        activity.refreshList();

        dialog.dismiss();
    }
}
