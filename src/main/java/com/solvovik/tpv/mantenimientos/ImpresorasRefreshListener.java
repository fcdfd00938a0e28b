/*
 * A click calls showNewDialog() on ConfigImpresorasActivity; the list is not reloaded here.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;

class ImpresorasRefreshListener implements OnClickListener{

	final ConfigImpresorasActivity activity;
	
	
	ImpresorasRefreshListener(final ConfigImpresorasActivity activity){
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		//show dialog for adding new impresoras
		activity.showNewDialog();

	}

}
