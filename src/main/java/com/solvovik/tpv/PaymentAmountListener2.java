/*
 * Processes the amount typed on the payment dialog. A non-zero amount is added to the accumulated
 * figure shown on screen. A typed zero applies the accumulated figure to the pending and change
 * fields. In quick-tender mode the stored quick-tender total is added instead and then reset. The
 * values are parsed as BigDecimal from the text views, and the input field is emptied after each
 * handled click.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

class PaymentAmountListener2 implements View.OnClickListener {
    final VentasActivity activity;
    private final TextView txt_pago_pendiente;
    private final EditText txt_pago_importe;
    private final TextView txt_cambio_final;
    private final TextView txt_pagos_acum;

    PaymentAmountListener2(VentasActivity ventasActivity, EditText editText, TextView textView, TextView textView2, TextView textView3) {
        this.activity = ventasActivity;
        this.txt_pago_importe = editText;
        this.txt_pagos_acum = textView;
        this.txt_pago_pendiente = textView2;
        this.txt_cambio_final = textView3;
    }

    @Override
    public void onClick(View v) {
        // An empty field does nothing. Outside quick-tender mode, text that is not a number makes
        // the BigDecimal constructor throw NumberFormatException, as does a non-numeric
        // accumulated field.
        if (!this.txt_pago_importe.getText().toString().isEmpty()) {
            if (this.activity.quickTenderActive) {
                // The typed amount is not read here. The quick total is added once and reset to
                // zero, so a second click adds nothing more.
                this.txt_pagos_acum.setText(this.activity.quickTenderTotal.add(new BigDecimal(this.txt_pagos_acum.getText().toString())).toString());
                this.activity.quickTenderTotal = new BigDecimal("00.00");
            } else if (new BigDecimal(this.txt_pago_importe.getText().toString()).compareTo(new BigDecimal("0")) != 0) {
                BigDecimal pagado = new BigDecimal(this.txt_pago_importe.getText().toString());
                this.txt_pagos_acum.setText(pagado.add(new BigDecimal(this.txt_pagos_acum.getText().toString())).toString());
            } else {
                // Zero typed settles. The accumulated amount is subtracted from tenderedAmount and
                // the result compared with totalOrder. Example: total 20.00 and 12.00 paid leave
                // 8.00 pending and no change.
                this.activity.tenderedAmount = this.activity.tenderedAmount.subtract(new BigDecimal(this.txt_pagos_acum.getText().toString()));
                // For example, a total of 20.00 against 25.00 tendered falls to the last branch
                // and shows 5.00 change with 00.00 pending.
                if (this.activity.totalOrder.compareTo(this.activity.tenderedAmount) > 0) {
                    this.txt_pago_pendiente.setText(this.activity.totalOrder.subtract(this.activity.tenderedAmount).toString());
                    this.txt_cambio_final.setText("00.00");
                } else if (this.activity.totalOrder.compareTo(this.activity.tenderedAmount) == 0) {
                    this.txt_pago_pendiente.setText("00.00");
                    this.txt_cambio_final.setText("00.00");
                } else {
                    this.txt_pago_pendiente.setText("00.00");
                    this.txt_cambio_final.setText(this.activity.tenderedAmount.subtract(this.activity.totalOrder).toString());
                }
                this.txt_pagos_acum.setText("00.00");
            }
            this.txt_pago_importe.setText("");
        }
    }
}
