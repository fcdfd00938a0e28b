package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick the icon; onActivityResult puts the path in the open dialog.
 */
class FormaPagoIconClickListener implements View.OnClickListener {
	
	final ConfigFormaPagosActivity activity;
	
	FormaPagoIconClickListener (ConfigFormaPagosActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, ConfigFormaPagosActivity.imageRequestCode);
	}
	
}
