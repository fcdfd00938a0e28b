/*
 * List adapter for zone Category rows that can be filtered by text. It keeps two references:
 * allItems, the full list given at construction, and items, the list currently shown.
 * ZonaListFilter replaces items with a filtered list, and resetItems points items back at the full
 * list. Count, items, ids and row views all read from items, so filtering never changes the
 * underlying list.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Category;

import java.util.List;

public class ZonaListAdapter extends ArrayAdapter implements Filterable {
	
	/**
	 * Rows currently shown. At construction this is the same list object as allItems.
	 */
	List items;
	
	/**
	 * Full list that every filter pass searches, so shortening the filter text finds earlier
	 * matches again.
	 */
	List allItems;
	
	private Context context;
	
	private Filter filter;
	
	public ZonaListAdapter (List zonas, Context c) {
		super(c, R.layout.listview_config_zonas_zonas, zonas);
		items = zonas;
		context = c;
		allItems = zonas;
	}
	
	/**
	 * position indexes the shown, possibly filtered rows, not the full list.
	 */
	public Category getZona(int position) {
		return (Category) items.get(position);
	}
	
	public void resetItems() {
		items = allItems;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Filter getFilter() {
		// Created lazily and then reused, so every getFilter call returns the same ZonaListFilter.
		if (filter == null)
			filter = new ZonaListFilter(this);
		return filter;
	}
	
	@Override
	public Object getItem(int position) {
		return getZona(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids come from the Category's hashCode rather than from the row position.
		return ((Category) items.get(position)).hashCode();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built on every call but used only when a new row is inflated; recycled rows
		// take their holder from the tag.
		ZonaViewHolder viewHolder = new ZonaViewHolder();
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) context
																.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_config_zonas_zonas, null);
			
			viewHolder.tarifaText = (TextView) convertView
																.findViewById(R.id.text_config_zonas_list_tarifa);
			viewHolder.descText = (TextView) convertView
																.findViewById(R.id.text_config_zonas_list_desc);
			viewHolder.esBarraText = (TextView) convertView
																.findViewById(R.id.text_config_zonas_list_esbarra);
			
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ZonaViewHolder) convertView.getTag();
		}
		
		Category zona = (Category) items.get(position);
		
		viewHolder.descText.setText(zona.getName());
		// The tarifa column shows getPosition and the esBarra column shows getPrintOrder, both as
		// plain numbers such as 0 or 1.
		viewHolder.tarifaText.setText(String.valueOf(zona.getPosition()));
		viewHolder.esBarraText.setText(String.valueOf(zona.getPrintOrder()));
		
		// setHeight takes pixels, so the description is 50 px tall at any screen density.
		viewHolder.descText.setHeight(50);
		viewHolder.descText.setGravity(Gravity.CENTER_VERTICAL);
		
		return convertView;
	}
}
