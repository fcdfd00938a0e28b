/*
 * Saves edits to activity.usuario from the edit dialog. The name goes to label, the password to
 * name, and the PIN to description. The duplicate check receives the user's own id, so its current
 * name and password do not count as a clash. On success the user is updated, the list refreshed,
 * and the dialog closed. Otherwise a toast is shown.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;

class SaveUserEditListener implements View.OnClickListener {

final ConfigUsuariosActivity activity;

private final EditText nameField;
private final EditText passwordField;
private final EditText pinField;
private final int position;

SaveUserEditListener(final ConfigUsuariosActivity activity,
      final EditText nameField,
      final EditText passwordField,
      final EditText pinField,
      final int position)
{
   this.activity = activity;
   this.nameField = nameField;
   this.passwordField = passwordField;
   this.pinField = pinField;
   this.position = position;
}

@Override
public void onClick(final View v)
{

   if (nameField.getText().toString().trim().isEmpty()
         || passwordField.getText().toString().trim().isEmpty()
         || activity.usuariosDAO.existsDuplicate(nameField.getText()
               .toString().trim(), activity.usuario.getId(),
               passwordField.getText().toString().trim()))
   {
      activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
   }
   else
   {
      activity.usuario.setLabel(nameField.getText().toString()
            .trim());
      activity.usuario.setName(passwordField.getText().toString()
            .trim());
      activity.usuario.setDescription(pinField.getText().toString()
            .trim());
      activity.usuariosDAO.updateUser(activity.usuario);
      activity.refreshList();
      // This scrolls to the row before the given position. For example, position 3 selects row 2.
      activity.lv.setSelection(position - 1);
      activity.mDialog.dismiss();
   }
}
}
