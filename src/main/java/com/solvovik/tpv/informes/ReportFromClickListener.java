/*
 * Opens the date picker of InfoAbcArtiActivity with the current from-date text, passing true where
 * the to-date listener passes false.
 */
package com.solvovik.tpv.informes;

import android.view.View;

class ReportFromClickListener implements View.OnClickListener{
		final InfoAbcArtiActivity activity;
		
		ReportFromClickListener (InfoAbcArtiActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			this.activity.showDatePicker (this.activity.txtFechaDe.getText ().toString (), true);
		}
	}
