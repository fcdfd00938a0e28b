/*
 * Calls loadReport on InfoAbcArtiActivity only when resultAdapter holds at least one row, so an
 * empty list never starts a print.
 */
package com.solvovik.tpv.informes;

import android.view.View;

class PrintClickListener implements View.OnClickListener{
		final InfoAbcArtiActivity activity;
		
		PrintClickListener (InfoAbcArtiActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			if (this.activity.resultAdapter.getCount () > 0) {
				this.activity.loadReport ();

			}
		}		
	}
