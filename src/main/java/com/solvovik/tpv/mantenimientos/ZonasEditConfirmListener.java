/*
 * When confirmed, takes the zone at the activity's stored position from the list adapter, makes it
 * the activity's zona, and deletes it by its id.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.Category;

class ZonasEditConfirmListener implements DialogInterface.OnClickListener {
	
	private final ConfigZonasActivity activity;
	
	ZonasEditConfirmListener (ConfigZonasActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The zone is read through the adapter, so position refers to the rows currently shown,
		// which may be filtered.
		activity.zona = (Category) activity.lv
										.getAdapter().getItem(activity.position);
		
		activity.deleteZone(activity.zona.getId());
		dialog.dismiss();
	}
}
