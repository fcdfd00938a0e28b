/*
 * Closes the users screen's edit dialog, mDialog, without updating the user being edited.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class CloseUserEditDialogListener implements View.OnClickListener {

final ConfigUsuariosActivity activity;

CloseUserEditDialogListener(final ConfigUsuariosActivity activity)
{
   this.activity = activity;
}

@Override
public void onClick(final View v)
{
   activity.mDialog.dismiss();
}
}
