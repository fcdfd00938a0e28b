/*
 * Starts MantenimientosActivity with a new Intent kept in activity.intent, then finishes
 * ConfigFormaPagosActivity. Because it finishes, back navigation from the started screen does not
 * return here.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenMantenimientosFromFormaPagosListener implements OnClickListener{

	final ConfigFormaPagosActivity activity;
	
	
	//open mantenimientos when close btn clicked
	OpenMantenimientosFromFormaPagosListener(final ConfigFormaPagosActivity activity){
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		//open mantenimientos
		activity.intent = new Intent(activity, MantenimientosActivity.class);
		//start activity
		activity.startActivity(activity.intent);
		//close current
		activity.finish();

	}

}
