/*
 * Calls loadReport on InfoIVaActivity only when its ivaAdapter has at least one row, so an empty
 * result prints nothing.
 */
package com.solvovik.tpv.informes;

import android.view.View;

class IvaPrintClickListener implements View.OnClickListener{
		final InfoIVaActivity activity;
		
		IvaPrintClickListener (InfoIVaActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			if (this.activity.ivaAdapter.getCount () > 0) {
				this.activity.loadReport ();

			}
		}		
	}
