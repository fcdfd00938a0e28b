/*
 * Returns from InfoAbcArtiActivity to InformesActivity. It first clears the activity's shift list
 * and article caches, then starts the reports screen and finishes the current activity.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener{
		final InfoAbcArtiActivity activity;
		
		BackClickListener (InfoAbcArtiActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			this.activity.turnoStore.getShifts ().clear ();
			this.activity.articuloStore.clearCaches();
			this.activity.intent = new Intent (this.activity, InformesActivity.class);
			this.activity.startActivity (this.activity.intent);
			this.activity.finish ();
		}		
	}
