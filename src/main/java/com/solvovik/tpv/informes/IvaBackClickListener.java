/*
 * Returns from InfoIVaActivity to InformesActivity. It clears the activity's shift list, starts
 * the reports screen and finishes the current activity, without touching any article cache.
 */
package com.solvovik.tpv.informes;

import android.content.Intent;
import android.view.View;

class IvaBackClickListener implements View.OnClickListener{
		final InfoIVaActivity activity;
		
		IvaBackClickListener (InfoIVaActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			this.activity.turnoStore.getShifts ().clear ();
			this.activity.intent = new Intent (this.activity, InformesActivity.class);
			this.activity.startActivity (this.activity.intent);
			this.activity.finish ();
		}		
	}
