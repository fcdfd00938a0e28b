/*
 * Mirrors the checkbox into the order field of the LabeledOption given at construction, not the
 * activity's current user. Checked writes 1 and unchecked writes 0, reading the state after the
 * click toggled it.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;

import com.solvovik.tpv.data.LabeledOption;

class UserCheckBoxListener implements View.OnClickListener {

final ConfigUsuariosActivity activity;

private final LabeledOption user;

UserCheckBoxListener(final ConfigUsuariosActivity activity, final LabeledOption user)
{
   this.activity = activity;
   this.user = user;
}

@Override
public void onClick(final View v)
{
   // Is the view now checked?
   final boolean checked = ((CheckBox) v).isChecked();
   if (checked)
   {
      user.setOrder(1);
   }
   else
   {
      user.setOrder(0);
   }
}
}
