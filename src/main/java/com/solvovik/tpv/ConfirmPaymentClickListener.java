/*
 * Click handler that only hands off to the activity's openInvoiceDialog and adds no logic of its
 * own.
 */
package com.solvovik.tpv;

import android.view.View;

class ConfirmPaymentClickListener implements View.OnClickListener {
    final ModificarPagoActivity activity;

    ConfirmPaymentClickListener(final ModificarPagoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openInvoiceDialog();
    }
}
