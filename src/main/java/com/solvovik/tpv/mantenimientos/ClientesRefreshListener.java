/*
 * Click handler that opens the clients screen's new-entry dialog by calling showNewDialog on its
 * activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

class ClientesRefreshListener implements View.OnClickListener {
	final ConfigClientesActivity activity;

	ClientesRefreshListener(ConfigClientesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showNewDialog();
	}
}
