/*
 * Delete-confirmation handler for users. It reads the row at activity.position from the list
 * adapter into activity.usuario, deletes that user by id, refreshes the list and closes the
 * dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.LabeledOption;

class UserSelectListener implements DialogInterface.OnClickListener {

final ConfigUsuariosActivity activity;

UserSelectListener(final ConfigUsuariosActivity activity)
{
   this.activity = activity;
}

@Override
public void onClick(final DialogInterface dialog,
      final int which)
{
   activity.usuario = (LabeledOption) activity.lv.getAdapter().getItem(
         activity.position);
   activity.usuariosDAO.deleteById(activity.usuario.getId());
   activity.refreshList();
   dialog.dismiss();
}
}
