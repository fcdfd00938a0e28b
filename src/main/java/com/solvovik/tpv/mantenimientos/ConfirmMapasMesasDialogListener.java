package com.solvovik.tpv.mantenimientos;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Saves by clicking confirmButton from code. It then returns to the menu screen if opened from
 * there, or continues through proceed().
 */
class ConfirmMapasMesasDialogListener implements DialogInterface.OnClickListener{

	final ConfigMapasMesasActivity activity;
	
	//confirm change and then proceed
	ConfirmMapasMesasDialogListener(final ConfigMapasMesasActivity activity){

		this.activity = activity;		

	}

	/**
	 * callOnClick needs API level 15, which is why the lint check is suppressed.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//trigger save
		activity.confirmButton.callOnClick();
		//close dialog
		dialog.dismiss();
		//check if opened from list
		if(activity.openedFromMenu){
			//open activity
			activity.intent = new Intent(activity, MantenimientosActivity.class);
			//start activity
			activity.startActivity(activity.intent);
			//close current
			activity.finish();
		}
		else{
			//proceed
			activity.proceed();
		}

	}

}
