/*
 * Closes the activity's entry dialog when the attached view is clicked; the activity's entryDialog
 * field must already hold the dialog.
 */
package com.solvovik.tpv;

import android.view.View;

class ApuntesCajaDismissListener implements View.OnClickListener {
    final ApuntesCajaActivity activity;

    ApuntesCajaDismissListener(ApuntesCajaActivity apuntescajasubactivity) {
        super();
        this.activity = apuntescajasubactivity;
    }

    @Override
    public void onClick(View v) {
        activity.entryDialog.dismiss();
    }
}
