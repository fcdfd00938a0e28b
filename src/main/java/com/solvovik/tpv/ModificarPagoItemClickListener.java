package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

class ModificarPagoItemClickListener implements AdapterView.OnItemClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoItemClickListener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position must index groupManager.getGroups() in the same order as the group list; items
		// are filtered before views redraw.
		activity.groupAdapter.setSelectedIndex(position);
		activity.selectedGroupId = activity.groupManager.getGroups().get(position).getId();
		activity.itemAdapter.filterByGroup(activity.selectedGroupId);
		activity.itemsView.invalidateViews();
		activity.groupAdapter.notifyDataSetChanged();
	}
}
