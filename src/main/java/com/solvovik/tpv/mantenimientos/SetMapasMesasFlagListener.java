package com.solvovik.tpv.mantenimientos;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Sets mapasFlag instead of saving. It then leaves like ConfirmMapasMesasDialogListener, either
 * back to the menu screen or on through proceed().
 */
class SetMapasMesasFlagListener implements DialogInterface.OnClickListener{

	final ConfigMapasMesasActivity activity;
	
	//confirm change and then proceed
	SetMapasMesasFlagListener(final ConfigMapasMesasActivity activity){

		this.activity = activity;		

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//set flag
		activity.mapasFlag = true;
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
