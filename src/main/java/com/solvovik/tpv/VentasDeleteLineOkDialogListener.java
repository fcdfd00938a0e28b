/*
 * When the delete is confirmed, prints cancellation tickets if needed, frees the selected table,
 * closes the order and refreshes the lists before dismissing.
 */
package com.solvovik.tpv;

import android.content.DialogInterface;

import com.solvovik.tpv.data.Reservation;
import com.solvovik.tpv.data.TableRecord;

class VentasDeleteLineOkDialogListener implements DialogInterface.OnClickListener {
    final VentasActivity activity;

    VentasDeleteLineOkDialogListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Printing, titled txt_imp_anulacion, happens only when there are pending lines and the
        // first config record's status is 1.
        if (activity.hasPendingLines() && activity.configRepository.getAll().get(0).getStatus() == 1) {
            VentasActivity.startKitchenTicketsPrint(activity, activity.getResources().getString(R.string.txt_imp_anulacion), true);
        }
        // Open and slot are zeroed on the selected table before save persists them, so save must
        // come after both setters.
        activity.mesaRepository.getAllTables().get(activity.mesaRepository.getSelectedIndex()).setOpen(0);
        activity.mesaRepository.getAllTables().get(activity.mesaRepository.getSelectedIndex()).setSlot(0);
        activity.mesaRepository.save();
        activity.paymentDao.closeOrder();
        activity.listViewTicket.invalidateViews();
        activity.refreshOrderList();
        dialog.dismiss();
    }
}
