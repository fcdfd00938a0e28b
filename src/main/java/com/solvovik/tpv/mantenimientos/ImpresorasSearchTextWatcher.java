package com.solvovik.tpv.mantenimientos;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the list as the user types. The adapter is read on every change, because a refresh
 * replaces it.
 */
class ImpresorasSearchTextWatcher implements TextWatcher {
	
	final ConfigImpresorasActivity activity;
	
	ImpresorasSearchTextWatcher (ConfigImpresorasActivity a) {
		activity = a;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.adapter.getFilter().filter(s);
		activity.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
