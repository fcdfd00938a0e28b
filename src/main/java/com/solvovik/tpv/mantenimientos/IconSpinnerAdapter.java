/*
 * Spinner adapter that shows each IconEntry as an image with a description. The closed spinner and
 * its drop-down list both use one row layout, built by createItemView.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovik.tpv.R;

import java.util.ArrayList;

public class IconSpinnerAdapter extends ArrayAdapter {
	
	/**
	 * Kept beside the superclass list so that createItemView can cast entries to IconEntry by
	 * position.
	 */
	ArrayList items;
	
	LayoutInflater inflater;
	
	public IconSpinnerAdapter (Context context, int resource, ArrayList items) {
		super(context, resource, items);
		inflater = (LayoutInflater) context
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.items = items;
	}
	
	public View createItemView(int position, View convertView, ViewGroup parent) {
		
		IconEntry itemIcon = (IconEntry) items.get(position);
		
		// A new row is inflated on every call. It is not attached to the parent because the
		// adapter view adds rows itself.
		final View itemView = inflater.inflate(R.layout.spin_img_txt_fila, parent, false);
		
		final ImageView img = (ImageView) itemView.findViewById(R.id.img_spin_icono);
		// No default type is passed, so the icon name must be a full resource name such as
		// drawable/name. An unknown name gives 0, and getDrawable then throws.
		int imgId = getContext().getResources().getIdentifier(itemIcon.getIconName().toString(), null,
										getContext().getPackageName());
		img.setImageDrawable(getContext().getResources().getDrawable(imgId));
		
		final TextView txtTitulo = (TextView) itemView.findViewById(R.id.txt_spin_desc);
		txtTitulo.setText(itemIcon.getDescription().toString());
		
		return itemView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}
	
}
