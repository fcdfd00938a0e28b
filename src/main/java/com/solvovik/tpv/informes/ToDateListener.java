/*
 * Writes the picked date into the to-date field of InfoAbcArtiActivity. One is added to
 * DatePicker's zero-based month, so index 5 becomes 6 before normalizeDate formats day/month/year.
 */
package com.solvovik.tpv.informes;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ToDateListener implements DatePickerDialog.OnDateSetListener{
		final InfoAbcArtiActivity activity;
		
		ToDateListener(InfoAbcArtiActivity activity){
			this.activity = activity;
		}

		@Override
		public void onDateSet(DatePicker arg0, int year, int monthOfYear,int dayOfMonth) {
			activity.txtFechaA.setText (activity.formatter.normalizeDate (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));
			
		}
	}
