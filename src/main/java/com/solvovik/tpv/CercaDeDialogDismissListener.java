/*
 * Click handler that dismisses the dialog it was given; it serves as the OK button of
 * FormatHelper.showCercadeDialog.
 */
package com.solvovik.tpv;

import android.app.Dialog;
import android.view.View;

    class CercaDeDialogDismissListener implements View.OnClickListener {
        final FormatHelper owner;
        private final Dialog dialog;

        CercaDeDialogDismissListener(FormatHelper owner, Dialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
