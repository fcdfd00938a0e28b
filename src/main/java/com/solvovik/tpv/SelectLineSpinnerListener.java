/*
 * Updates one pending detail line, fixed at construction by its position, from the item picked in
 * a spinner. The picked index selects an entry of ivaDao's visible list. That entry's id goes to
 * setPrinterId and its capacity goes to setVisible, and the detail at that position is cast to
 * Article.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Article;
import com.solvovik.tpv.data.Room;

class SelectLineSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final VentasActivity activity;
	
	private final int position;
	
	SelectLineSpinnerListener(VentasActivity a, int idx) {
		activity = a;
		position = idx;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
		((Article) activity.paymentDao.getPendingDetails().get(position)).setPrinterId(activity.ivaDao.getVisibleIvas().get(index).getId());
    	((Article) activity.paymentDao.getPendingDetails().get(position)).setVisible(activity.ivaDao.getVisibleIvas().get(index).getCapacity());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
