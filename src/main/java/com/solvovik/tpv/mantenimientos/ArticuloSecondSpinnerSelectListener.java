/*
 * Spinner listener that sets activity.article's category id to the id of the entry at the selected
 * position in vatRepo.getVisibleIvas(), so the spinner must list those entries in the same order;
 * clearing the selection does nothing.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Room;

class ArticuloSecondSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final ConfigArticuloActivity activity;
    ArticuloSecondSpinnerSelectListener(ConfigArticuloActivity activity){this.activity=activity;}
    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { activity.article.setCategoryId(activity.vatRepo.getVisibleIvas().get(position).getId()); }
    @Override public void onNothingSelected(AdapterView<?> parent) {}
}
