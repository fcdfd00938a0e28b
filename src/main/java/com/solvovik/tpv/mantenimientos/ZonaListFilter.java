/*
 * Filters zones by name for ZonaListAdapter. Matching always runs over the adapter's full list,
 * and publishResults puts the result in place of the adapter's shown list.
 */
package com.solvovik.tpv.mantenimientos;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.solvovik.tpv.data.Category;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
class ZonaListFilter extends Filter {
	
	final ZonaListAdapter adapter;
	
	ZonaListFilter (ZonaListAdapter a) {
		adapter = a;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		// Matching is a case-insensitive substring test in the default locale. For example, the
		// text "ter" matches "Terraza" because "TERRAZA" contains "TER".
		if (constraint != null && constraint.length() != 0) {
			List<Category> tempList = new ArrayList<>();
			
			// Match against the full list so a shortened filter text finds earlier matches again
			for (Category p : (List<Category>) adapter.allItems) {
				if (p.getName().toString().toUpperCase()
						.contains(constraint.toString().toUpperCase())) {
					tempList.add(p);
				}
			}
			
			filterResults.values = tempList;
			filterResults.count = tempList.size();
		}
		else {
			// Null or empty text gives back the full list object itself, not a copy.
			filterResults.values = adapter.allItems;
			filterResults.count = adapter.allItems.size();
		}
		
		return filterResults;
	}
	
	@Override
	protected void publishResults(CharSequence contraint, FilterResults results) {
		// Filter calls this on the UI thread, so swapping the shown list and notifying here is
		// what refreshes the list view.
		adapter.items = (List<Category>) results.values;
		adapter.notifyDataSetChanged();
	}
	
}
