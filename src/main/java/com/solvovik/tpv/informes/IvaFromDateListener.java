/*
 * Writes the picked date into the from-date field of InfoIVaActivity. One is added to DatePicker's
 * zero-based month, so index 0 becomes 1 before normalizeDate formats it.
 */
package com.solvovik.tpv.informes;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class IvaFromDateListener implements DatePickerDialog.OnDateSetListener {
	final InfoIVaActivity activity;
	
	IvaFromDateListener(InfoIVaActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker arg0, int year, int monthOfYear,int dayOfMonth) {
		this.activity.txtFechaDe.setText (this.activity.formatter.normalizeDate (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));
		
	}
}
