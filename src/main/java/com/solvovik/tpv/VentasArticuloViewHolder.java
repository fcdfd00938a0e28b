/*
 * Holds a sales grid tile's name and caption views for recycled tiles.
 */
package com.solvovik.tpv;

import android.widget.TextView;

class VentasArticuloViewHolder {
    public TextView nameView;
    public TextView descriptionView;
}
