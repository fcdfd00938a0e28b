/*
 * Opens the users screen's new-entry dialog by calling showNewDialog on the owning activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class RefreshUsuariosListener implements View.OnClickListener {

final ConfigUsuariosActivity activity;

RefreshUsuariosListener(final ConfigUsuariosActivity activity)
{
   this.activity = activity;
}

@Override
public void onClick(final View v)
{
   activity.showNewDialog();
}
}
