/*
 * Closes the users screen's add dialog, mDialog, without inserting the user being entered.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class CloseUserAddDialogListener implements View.OnClickListener {

final ConfigUsuariosActivity activity;

CloseUserAddDialogListener(final ConfigUsuariosActivity activity)
{
   this.activity = activity;
}

@Override
public void onClick(final View v)
{
   activity.mDialog.dismiss();
}
}
