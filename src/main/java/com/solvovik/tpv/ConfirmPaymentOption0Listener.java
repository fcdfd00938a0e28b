/*
 * Confirms a payment from the amounts shown in the payment dialog and saves the order with option
 * 0. It first sets the activity's shared invoiceOpt flag. Then, only if nothing remains to pay and
 * the flag is set, it writes the cash, card and voucher amounts into the three printer objects,
 * saves the order, opens the cash drawer and closes the dialog. Otherwise a toast explains why
 * nothing was saved.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

class ConfirmPaymentOption0Listener implements View.OnClickListener {
    final VentasActivity activity;
    private final TextView cashView;
    private final TextView cardView;
    private final TextView voucherView;
    private final TextView tenderedView;
    private final TextView remainingView;

    ConfirmPaymentOption0Listener(VentasActivity activity, TextView cashView, TextView cardView, TextView voucherView,
                                  TextView tenderedView, TextView remainingView) {
        this.activity = activity;
        this.cashView = cashView;
        this.cardView = cardView;
        this.voucherView = voucherView;
        this.tenderedView = tenderedView;
        this.remainingView = remainingView;
    }

    @Override
    public void onClick(View view) {
        // This case passes when all three method views still show the exact text "00.00". The
        // match is on text, not value, so "0.00" does not count here.
        if (cashView.getText().toString().contentEquals("00.00") && cardView.getText().toString().contentEquals("00.00") && voucherView.getText().toString().contentEquals("00.00")) {
            activity.invoiceOpt = true;
        } else if (new BigDecimal(tenderedView.getText().toString()).compareTo(new BigDecimal(cashView.getText().toString())) != 1) {
            activity.invoiceOpt = true;
        } else {
            activity.invoiceOpt = false;
        }

        // compareTo ignores scale, so both "0.00" and "00.00" count as nothing left to pay.
        if (new BigDecimal(remainingView.getText().toString()).compareTo(new BigDecimal("0")) == 0) {
            if (activity.invoiceOpt) {
                activity.getPrinter1().setType(activity.nf.toCents(cashView.getText().toString()));
                activity.getPrinter2().setType(activity.nf.toCents(cardView.getText().toString()));
                activity.getPrinter3().setType(activity.nf.toCents(voucherView.getText().toString()));

                // With a tendered amount, the cash payment is stored as cash minus the tendered amount
                if ((activity.getPrinter1().getType()) > 0 && activity.nf.toCents(tenderedView.getText().toString()) > 0) {
                    // Example: cash 10.00 with tendered 4.00 stores 6.00, converted through
                    // nf.toCents.
                    activity.getPrinter1().setType(activity.nf.toCents(new BigDecimal(cashView.getText().toString()).subtract(new BigDecimal(tenderedView.getText().toString())).toString()));
                }

                // The order total and the tendered text are passed along with option 0.
                activity.saveOrder(activity.nf.toCents(activity.totalOrder.toString()), tenderedView.getText().toString(), 0);
                // The drawer opens only in this option-0 path; the option-1 handler skips it.
                activity.openCashDrawer();
                activity.dialog.dismiss();
            } else {
                VentasActivity.toast(activity, activity.getResources().getString(R.string.txt_importe_incorrecto));
            }
        } else {
            VentasActivity.toast(activity, activity.getResources().getString(R.string.txt_faltan) + " : " + remainingView.getText().toString());
        }
    }
}
