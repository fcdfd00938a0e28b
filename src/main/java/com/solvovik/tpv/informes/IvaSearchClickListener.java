/*
 * Refreshes the InfoIVaActivity report only when isOrderedDates accepts the from-date and to-date
 * texts in that order. Otherwise it shows the txt_fecha_invalida string as a toast and leaves the
 * shown report unchanged.
 */
package com.solvovik.tpv.informes;

import android.view.View;

import com.solvovik.tpv.R;

class IvaSearchClickListener implements View.OnClickListener{
		final InfoIVaActivity activity;
		
		IvaSearchClickListener (InfoIVaActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			if (this.activity.formatter.isOrderedDates (this.activity.txtFechaDe.getText().toString (), this.activity.txtFechaA.getText ().toString ())) {	
				this.activity.refreshReport ();
			}
			else {
				this.activity.showToast (this.activity.getResources ().getString (R.string.txt_fecha_invalida));
			}
		}
	}
