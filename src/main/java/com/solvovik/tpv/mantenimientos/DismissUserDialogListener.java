/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed,
 * without touching user data.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

class DismissUserDialogListener implements
DialogInterface.OnClickListener {

final ConfigUsuariosActivity activity;

DismissUserDialogListener(final ConfigUsuariosActivity activity)
{
   this.activity = activity;
}

@Override
public void onClick(final DialogInterface dialog,
      final int whichButton)
{
   dialog.dismiss();
}
}
