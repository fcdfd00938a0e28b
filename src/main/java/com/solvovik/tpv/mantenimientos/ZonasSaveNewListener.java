/*
 * Renames the activity's current zona from the dialog's text and updates it. A blank or taken name
 * shows a toast and keeps the dialog open. Otherwise it refreshes the list from the DAO, clears
 * the search box, reselects the row index given at construction, and closes the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;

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
		// The duplicate lookup receives the trimmed name together with the zone's own id.
		if (text.getText().toString().trim().isEmpty() == true
										|| activity.zonasDAO.isDescripcionTaken(text.getText().toString()
										.trim(), activity.zona.getId()) == true) {
			activity.showToast(activity.getResources()
										.getString(R.string.txt_datos_invalidos_duplicados));
		}
		else {
			activity.zona.setName(text.getText().toString().trim());
			
			activity.zonasDAO.update(activity.zona);
			
			// The cache is cleared before the adapter is rebuilt, so getAll is read after the
			// update.
			activity.zonasDAO.clearCache();
			
			activity.et_buscar.setText("");
			
			activity.adaptador = new ZonaListAdapter(activity.zonasDAO.getAll(),
																activity);
			activity.lv.setAdapter(activity.adaptador);
			activity.adaptador.notifyDataSetChanged();
			
			// The stored index is applied to the rebuilt, unfiltered list.
			activity.lv.setSelection(position);
			
			activity.mDialog.dismiss();
		}
	}
	
}
