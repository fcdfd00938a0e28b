/*
 * Starts MantenimientosActivity with a new Intent held in activity.intent and finishes
 * ConfigLocalInfoActivity without saving anything. Back navigation therefore does not come back to
 * this screen.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

	class OpenMantenimientosFromLocalInfoListener implements OnClickListener{

		final ConfigLocalInfoActivity activity;


		OpenMantenimientosFromLocalInfoListener(final ConfigLocalInfoActivity activity){
			this.activity = activity;
		}

		//cancel button clicked
		@Override
		public void onClick(View v) {
			//close 
			activity.intent = new Intent(activity, MantenimientosActivity.class);
			//Start Activity
			activity.startActivity(activity.intent);
			//finish this
			activity.finish();


		}

	}
