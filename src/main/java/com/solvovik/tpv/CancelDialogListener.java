/*
 * Click handler that dismisses the activity's current dialog and changes nothing else about the
 * sale.
 */
package com.solvovik.tpv;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final VentasActivity activity;

    CancelDialogListener(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
