/*
 * Saves the Category given at construction as a zone named from the dialog's text. A blank or
 * taken name shows a toast and leaves the dialog open. Otherwise it inserts the zone, clears the
 * DAO cache and the search box, rebuilds the adapter from getAll, and selects the last row before
 * closing.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Category;

class ZonasSaveEditListener implements View.OnClickListener {
	
	private final ConfigZonasActivity activity;
	
	private final EditText text;
	
	private final Category zona;
	
	ZonasSaveEditListener (ConfigZonasActivity a, EditText t, Category z) {
		activity = a;
		text = t;
		zona = z;
	}
	
	@Override
	public void onClick(View v) {
		// The text is trimmed before both checks, so input of only spaces counts as empty.
		if (text.getText().toString().trim().isEmpty() == true
										|| activity.zonasDAO.isDescripcionTaken(text.getText().toString().trim(),
										-1) == true) {
			activity.showToast(activity.getResources()
										.getString(R.string.txt_datos_invalidos_duplicados));
		}
		else {
			zona.setName(text.getText().toString().trim());
			
			activity.zonasDAO.insert(zona);
			
			// The cache is cleared before getAll is read, so the rebuilt adapter is loaded after
			// the insert.
			activity.zonasDAO.clearCache();
			
			// The search box is emptied so the new, unfiltered adapter is not shown under old
			// filter text.
			activity.et_buscar.setText("");
			
			activity.adaptador = new ZonaListAdapter(activity.zonasDAO.getAll(),
																activity);
			activity.lv.setAdapter(activity.adaptador);
			activity.adaptador.notifyDataSetChanged();
			
			// size() - 1 selects the last row; with five zones that is index 4.
			activity.lv.setSelection(activity.zonasDAO.getAll().size() - 1);
			
			activity.mDialog.dismiss();
		}
	}
	
}
