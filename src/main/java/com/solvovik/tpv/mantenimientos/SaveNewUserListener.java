/*
 * Creates a user from the add dialog in the LabeledOption given at construction. The name field
 * goes to label, the password field to name, and the PIN field to description. Name and password
 * must be non-blank and must not duplicate an existing user. The PIN is not validated. On success
 * the user is inserted, the list is refreshed and scrolled to its last row, and the dialog is
 * closed.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.LabeledOption;

class SaveNewUserListener implements View.OnClickListener {

final ConfigUsuariosActivity activity;

private final EditText nameField;
private final EditText passwordField;
private final EditText pinField;
private final LabeledOption user;

SaveNewUserListener(final ConfigUsuariosActivity activity,
      final EditText nameField,
      final EditText passwordField,
      final LabeledOption user,
      final EditText pinField)
{
   this.activity = activity;
   this.nameField = nameField;
   this.passwordField = passwordField;
   this.user = user;
   this.pinField = pinField;
}

@Override
public void onClick(final View v)
{
   // -1 is passed as the id where the edit path passes the user's own id.
   if (nameField.getText().toString().trim().isEmpty()
         || passwordField.getText().toString().trim().isEmpty()
         || activity.usuariosDAO.existsDuplicate(
               nameField.getText().toString().trim(), -1,
               passwordField.getText().toString().trim()))
   {
      activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
   }
   else
   {
      user.setLabel(nameField.getText().toString().trim());
      user.setName(passwordField.getText().toString().trim());
      user.setDescription(pinField.getText().toString().trim());
      activity.usuariosDAO.insertUser(user);
      activity.refreshList();
      activity.lv.setSelection(activity.usuariosDAO.getAll().size() - 1);// Ultimo
      activity.mDialog.dismiss();
   }
}
}
