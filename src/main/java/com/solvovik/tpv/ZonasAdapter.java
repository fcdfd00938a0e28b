/*
 * Lists zones from its own FamiliaZonaRepository as single-text rows and highlights one of them.
 * The highlighted position is kept in selectedIndex and starts at 0. Callers change it with
 * setSelectedIndex followed by notifyDataSetChanged, as the zone-tap listener does, and getView
 * compares each position with it to choose the background colour.
 */
package com.solvovik.tpv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ZonasAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	View rowView;
	com.solvovik.tpv.data.FamiliaZonaRepository zonasManager;
	TextView zonaText;
	com.solvovik.tpv.data.Category zona;
	/**
	 * Starts at 0, so the first zone is highlighted until a caller sets another position.
	 */
	int selectedIndex = 0;


	public ZonasAdapter(Context context) {
		this.context = context;
		zonasManager = new com.solvovik.tpv.data.FamiliaZonaRepository(context);
	}

	/*
	 * This method returns the currently selected item's index
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/*
	 * This method sets the selected item's index
	 */
	public void setSelectedIndex(int position) {
		selectedIndex = position;
	}

	public int getCount() {
		return zonasManager.getAll() != null ? zonasManager.getAll().size() : 0;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			// This plain View is replaced at once by the inflated layout on the next statement.
			rowView = new View(context);

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.listview_zonas,
					parent, false);
		} else {
			rowView = convertView;
		}

		// The text view is looked up on every call, because no holder is stored with the row.
		zonaText = (TextView) rowView
				.findViewById(R.id.textView_zonas_zona);
		
		// Both branches set a colour, because a recycled row may still carry the highlight from
		// another position.
		if (position == getSelectedIndex()) {
			zonaText.setBackgroundColor(rowView.getResources().getColor(
					R.color.zonasListviewSelected));
		} else {
			zonaText.setBackgroundColor(rowView.getResources().getColor(
					R.color.zonasListviewNormal));
		}

		// getAll is called again for each row, so position must be below the size getCount last
		// reported.
		zona = zonasManager.getAll().get(position);

		zonaText.setText(zona.getName().toString());

		return rowView;
	}
}
