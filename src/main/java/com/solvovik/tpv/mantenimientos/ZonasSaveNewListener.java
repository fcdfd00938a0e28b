package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;

/**
 * Saves a rename of an existing zone. It updates the stored zone rather than inserting one.
 */
class ZonasSaveNewListener implements View.OnClickListener {
	
	private final ConfigZonasActivity activity;
	
	private final EditText text;
	
	private final int position;
	
	ZonasSaveNewListener (ConfigZonasActivity a, EditText t, int p) {
		activity = a;
		text = t;
		position = p;
	}
	
	@Override
	public void onClick(View v) {
		// A blank or duplicate name only shows a toast and leaves the dialog open. The selected
		// zone's own id is passed along.
		if (text.getText().toString().trim().isEmpty() == true
										|| activity.zoneStore.existsName(text.getText().toString()
										.trim(), activity.selectedZone.getId()) == true) {
			activity.showToast(activity.getResources()
										.getString(R.string.txt_datos_invalidos_duplicados));
		}
		else {
			activity.selectedZone.setName(text.getText().toString().trim());
			
			activity.zoneStore.updateZone(activity.selectedZone);
			
			// Reload before rebuilding the adapter so the list shows stored data. The search text
			// is cleared because the new adapter starts unfiltered.
			activity.zoneStore.loadZones();
			
			activity.searchField.setText("");
			
			activity.zoneAdapter = new ZonaListAdapter(activity.zoneStore.getZones(),
																activity);
			activity.zoneList.setAdapter(activity.zoneAdapter);
			activity.zoneAdapter.notifyDataSetChanged();
			
			// Scrolls back to the row that was being edited.
			activity.zoneList.setSelection(position);
			
			activity.editDialog.dismiss();
		}
	}
	
}
