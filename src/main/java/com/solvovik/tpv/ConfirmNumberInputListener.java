/*
 * Checks the typed quantity and, if it is a positive whole number, stores it on the order held by
 * activity.paymentDao. It then updates that order, refreshes the activity's info and closes the
 * dialog; any other input shows an invalid-number toast instead.
 */
package com.solvovik.tpv;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

class ConfirmNumberInputListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText quantityInput;

    ConfirmNumberInputListener(VentasActivity activity, EditText quantityInput) {
        this.activity = activity;
        this.quantityInput = quantityInput;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        // An empty field short-circuits before any parsing. Text that is not a whole number, or is
        // too large for an int, makes Integer.valueOf throw, so it never reaches the toast. Zero
        // and negative numbers do show the toast.
        if (!quantityInput.getText().toString().isEmpty() && Integer.valueOf(quantityInput.getText().toString()) > 0) {
            activity.paymentDao.getOrder().setCardSales(Integer.valueOf(quantityInput.getText().toString()));
            activity.paymentDao.updateOrder();
            activity.refreshInfo();
            activity.dialog.dismiss();
        } else {
            VentasActivity.toast(activity, activity.getResources().getString(R.string.txt_num_invalido));
        }
    }
}
