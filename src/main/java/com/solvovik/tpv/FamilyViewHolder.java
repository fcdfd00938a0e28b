/*
 * Holds a family tile's two text views and selection image for recycling.
 */
package com.solvovik.tpv;

import android.widget.ImageView;
import android.widget.TextView;

class FamilyViewHolder {
    public TextView textView;
    public TextView descriptionView;
    public ImageView imageView;
}
