/*
 * Click handler that empties the given text view and removes the bitmap from the given image view,
 * leaving the activity itself unchanged.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ClearTextAndImageListener implements View.OnClickListener {
    final ConfigArticuloActivity activity;
    private final TextView txt;
    private final ImageView img;
    ClearTextAndImageListener(ConfigArticuloActivity activity, TextView txt, ImageView img){this.activity=activity;this.txt=txt;this.img=img;}
    @Override public void onClick(View v) { txt.setText(""); img.setImageBitmap(null); }
}
