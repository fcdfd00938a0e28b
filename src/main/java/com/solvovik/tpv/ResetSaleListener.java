/*
 * Returns the payment dialog for the current order to its starting state. It clears the typed
 * amount, sets the cash, card, voucher and change views to 00.00, and shows the full order total
 * as remaining. It also clears the quick-tender state that the QuickTender listeners build up, so
 * the next quick-tender press starts a fresh sum. Finally, it re-enables the three amount views
 * and eleven keypad buttons and unchecks the payment check box.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class ResetSaleListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText amountInput;
    private final TextView cashView;
    private final TextView cardView;
    private final TextView voucherView;
    private final TextView remainingView;
    private final TextView changeView;
    /**
     * These are eleven keypad buttons, each re-enabled on reset; their order carries no meaning in
     * this class.
     */
    private final Button keypadButton1;
    private final Button keypadButton2;
    private final Button keypadButton3;
    private final Button keypadButton4;
    private final Button keypadButton5;
    private final Button keypadButton6;
    private final Button keypadButton7;
    private final Button keypadButton8;
    private final Button keypadButton9;
    private final Button keypadButton10;
    private final Button keypadButton11;
    /**
     * This check box is only ever unchecked here.
     */
    private final CheckBox paymentCheckBox;

    ResetSaleListener(VentasActivity activity, EditText amountInput, TextView cashView, TextView cardView,
                      TextView voucherView, TextView remainingView, TextView changeView,
                      Button keypadButton1, Button keypadButton2, Button keypadButton3, Button keypadButton4,
                      Button keypadButton5, Button keypadButton6, Button keypadButton7, Button keypadButton8,
                      Button keypadButton9, Button keypadButton10, Button keypadButton11, CheckBox paymentCheckBox) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.cashView = cashView;
        this.cardView = cardView;
        this.voucherView = voucherView;
        this.remainingView = remainingView;
        this.changeView = changeView;
        this.keypadButton1 = keypadButton1;
        this.keypadButton2 = keypadButton2;
        this.keypadButton3 = keypadButton3;
        this.keypadButton4 = keypadButton4;
        this.keypadButton5 = keypadButton5;
        this.keypadButton6 = keypadButton6;
        this.keypadButton7 = keypadButton7;
        this.keypadButton8 = keypadButton8;
        this.keypadButton9 = keypadButton9;
        this.keypadButton10 = keypadButton10;
        this.keypadButton11 = keypadButton11;
        this.paymentCheckBox = paymentCheckBox;
    }

    @Override
    public void onClick(View view) {
        amountInput.setText("");
        cashView.setText("00.00");
        cardView.setText("00.00");
        voucherView.setText("00.00");
        // Remaining starts at the whole total because nothing has been tendered yet.
        remainingView.setText(activity.totalOrder.toString());
        changeView.setText("00.00");

        // Turning the mode off lets the guarded digit listeners and the decimal-point listener
        // write to the field again.
        activity.quickTenderActive = false;
        activity.tenderedAmount = new BigDecimal("00.00");
        // setScale(2, 4) keeps two decimal places with rounding mode 4, which is half-up. "00.00"
        // already has scale 2, so the value stays 0.00.
        activity.tenderedAmount = activity.tenderedAmount.setScale(2, 4);
        // The QuickTender listeners only add to this total, so clearing it here stops the next
        // sale from carrying over earlier presses.
        activity.quickTenderTotal = new BigDecimal("00.00");
        activity.quickTenderTotal = activity.quickTenderTotal.setScale(2, 4);
        // This listener only ever enables these views and buttons; nothing in this class disables
        // them.
        cashView.setEnabled(true);
        cardView.setEnabled(true);
        voucherView.setEnabled(true);
        keypadButton1.setEnabled(true);
        keypadButton2.setEnabled(true);
        keypadButton3.setEnabled(true);
        keypadButton4.setEnabled(true);
        keypadButton5.setEnabled(true);
        keypadButton6.setEnabled(true);
        keypadButton7.setEnabled(true);
        keypadButton8.setEnabled(true);
        keypadButton9.setEnabled(true);
        keypadButton10.setEnabled(true);
        keypadButton11.setEnabled(true);
        paymentCheckBox.setChecked(false);
    }
}
