/*
 * A click calls showNewDialog() on ConfigFormaPagosActivity. The list is not reloaded here;
 * reloads happen in the add, edit and delete listeners.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;

class ConfigFormaPagosRefreshListener implements OnClickListener{

	final ConfigFormaPagosActivity activity;
	
	
	ConfigFormaPagosRefreshListener(final ConfigFormaPagosActivity activity){
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		//show dialog for adding new forma de pago
		activity.showNewDialog();

	}

}
