/*
 * Mirrors the checkbox into the order field of the activity's current user: checked stores 1 and
 * unchecked stores 0. The state is read after the click has already toggled it.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;

class UserActiveCheckBoxListener implements View.OnClickListener {

final ConfigUsuariosActivity activity;

UserActiveCheckBoxListener(final ConfigUsuariosActivity activity)
{
   this.activity = activity;
}

@Override
public void onClick(final View v)
{
   // Is the view now checked?
   final boolean checked = ((CheckBox) v).isChecked();
   if (checked)
   {
      activity.usuario.setOrder(1);
   }
   else
   {
      activity.usuario.setOrder(0);
   }
}
}
