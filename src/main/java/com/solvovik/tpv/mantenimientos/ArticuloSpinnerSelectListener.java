/*
 * Spinner listener that sets activity.article's sort order to the id of the family at the selected
 * position in familyRepo.getAll(); e.g. position 0 uses the first family's id, and clearing the
 * selection does nothing.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.Table;

class ArticuloSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final ConfigArticuloActivity activity;
    ArticuloSpinnerSelectListener(ConfigArticuloActivity activity){this.activity=activity;}
    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { activity.article.setSortOrder(activity.familyRepo.getAll().get(position).getId()); }
    @Override public void onNothingSelected(AdapterView<?> parent) {}
}
