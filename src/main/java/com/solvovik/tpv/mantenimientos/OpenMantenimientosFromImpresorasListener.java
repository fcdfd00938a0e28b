/*
 * Starts MantenimientosActivity through a new Intent stored in activity.intent, then finishes
 * ConfigImpresorasActivity. It is therefore removed from the back stack and back does not return
 * to it.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenMantenimientosFromImpresorasListener implements OnClickListener{

	final ConfigImpresorasActivity activity;
	
	
	//open mantenimientos when close btn clicked
	OpenMantenimientosFromImpresorasListener(final ConfigImpresorasActivity activity){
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
