/*
 * Handles a tap on a zone: takes the zone at that position from zoneStore, sets its id as the
 * table store's family id, then either ends the screen with a result or rebuilds the table map and
 * highlights the tapped zone.
 */
package com.solvovik.tpv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AbrirMesaMapaItemClickListener implements AdapterView.OnItemClickListener {
	final AbrirMesaMapaActivity activity;

	AbrirMesaMapaItemClickListener(AbrirMesaMapaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		
		com.solvovik.tpv.data.Category zonaSeleccionada = activity.zoneStore.getAll().get(position);
		
		activity.tableStore.setFamilyId(zonaSeleccionada.getId());
		
		// The result path needs countBarZones to be exactly 1 and the zone's print order to be 1,
		// and removeTable on the first family table must return true; if removal returns false,
		// nothing else happens.
		if (activity.tableStore.countBarZones() == 1 && zonaSeleccionada.getPrintOrder() == 1) {
			if (activity.tableStore.removeTable(activity.tableStore.getFamilyTables()
					.get(0).getId())) {
				
				Intent intent = new Intent();
				intent.putExtra("numIndiceArrayMesas", activity.tableStore.getSelectedIndex());
				
				activity.setResult(Activity.RESULT_OK, intent);
				activity.tableStore.clearFamilyTables();
				activity.finish();
			}
		} else {
			activity.buildTableMap();
			activity.zonesAdapter.setSelectedIndex(position);
			activity.zonesAdapter.notifyDataSetChanged();
		}
	}
}
