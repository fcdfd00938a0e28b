/*
 * Click handler that closes the activity's new-or-modify article dialog without reading or saving
 * any of its fields.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ConfigArticuloActivity activity;
    DialogDismissListener(ConfigArticuloActivity activity){this.activity=activity;}
    @Override public void onClick(View v) { activity.newModifyDialog.dismiss(); }
}
