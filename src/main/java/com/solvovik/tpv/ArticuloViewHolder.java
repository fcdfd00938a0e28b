/*
 * Holds a grid tile's name and caption views so recycled tiles skip findViewById.
 */
package com.solvovik.tpv;

import android.widget.TextView;

class ArticuloViewHolder {
    public TextView nameView;
    public TextView descriptionView;
}
