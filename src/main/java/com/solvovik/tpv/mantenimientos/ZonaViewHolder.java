/*
 * Holds the three TextViews of one zone row so that ZonaListAdapter can refill recycled rows.
 */
package com.solvovik.tpv.mantenimientos;

import android.widget.TextView;

class ZonaViewHolder {
	
	public TextView tarifaText;
	
	public TextView descText;
	
	public TextView esBarraText;
}
