/*
 * Opens the date picker of InfoAbcArtiActivity with the current to-date text, passing false where
 * the from-date listener passes true.
 */
package com.solvovik.tpv.informes;

import android.view.View;

class ReportToClickListener implements View.OnClickListener{
		final InfoAbcArtiActivity activity;
		
		ReportToClickListener (InfoAbcArtiActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick (View arg0) {
			this.activity.showDatePicker (this.activity.txtFechaA.getText ().toString (), false);
		}
	}
