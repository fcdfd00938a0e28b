/*
 * Asks for confirmation before sales are cleared. It loads the clear-sales message into the
 * activity's shared confirm builder and shows the dialog that builder creates.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;

import com.solvovik.tpv.R;

class ClearSalesPromptListener implements View.OnClickListener {
	
	final MantenimientosActivity activity;
	
	ClearSalesPromptListener (MantenimientosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		// The message must be set before create(), because the built dialog takes the builder's
		// text at that moment.
		activity.confirmDialogBuilder
										.setMessage(activity.getResources().getString(
										R.string.txt_conf_borra_ventas));
		activity.openTurnDialog = activity.confirmDialogBuilder.create();
		activity.openTurnDialog.show();
	}
	
}
