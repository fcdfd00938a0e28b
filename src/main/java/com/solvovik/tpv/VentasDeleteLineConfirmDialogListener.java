/*
 * On click, sets the cancel-table confirmation's message and then builds and shows it. The message
 * is the txt_vas_borrar text, a space, the selected table's customer name and " ?".
 */
package com.solvovik.tpv;

import android.view.View;

import com.solvovik.tpv.data.Reservation;

class VentasDeleteLineConfirmDialogListener implements View.OnClickListener {
    final VentasActivity activity;

    VentasDeleteLineConfirmDialogListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The mesaRepository's selected index must be a valid position in getAllTables, or this
        // throws.
        activity.cancelTableConfirm.setMessage(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.txt_vas_borrar))).append(" ").append(activity.mesaRepository.getAllTables().get(activity.mesaRepository.getSelectedIndex()).getCustomerName()).append(" ?").toString());
        activity.cancelTableConfirm.create().show();
    }
}
