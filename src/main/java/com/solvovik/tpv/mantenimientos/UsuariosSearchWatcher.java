package com.solvovik.tpv.mantenimientos;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the list as the user types. The adapter is read on every change, because a refresh
 * replaces it.
 */
class UsuariosSearchWatcher implements TextWatcher {
	
	final ConfigUsuariosActivity activity;
	
	UsuariosSearchWatcher (ConfigUsuariosActivity a) {
		activity = a;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.adaptador.getFilter().filter(s);
		activity.adaptador.notifyDataSetChanged();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
