/*
 * Opens the activity's date picker with the current to-date text, passing false where the
 * from-date listener passes true.
 */
package com.solvovik.tpv.informes;

import android.view.View;

class IvaReportToClickListener implements View.OnClickListener{
		final InfoIVaActivity activity;
		
		IvaReportToClickListener (InfoIVaActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick (View arg0) {
			this.activity.showDatePicker (this.activity.txtFechaA.getText ().toString (), false);
		}
	}
