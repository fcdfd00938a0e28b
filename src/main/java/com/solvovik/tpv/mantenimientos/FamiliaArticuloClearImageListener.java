/*
 * Clears the image chosen for the selected family by emptying the path label, blanking the
 * record's notes and removing the preview bitmap.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FamiliaArticuloClearImageListener implements View.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;
    private final TextView imagePathLabel;
    private final ImageView imageView;

    FamiliaArticuloClearImageListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity, TextView textview, ImageView imageview) {
        activity = configfamiliaarticuloactivity;
        imagePathLabel = textview;
        imageView = imageview;
    }

    public void onClick(View v) {
        imagePathLabel.setText("");
        // The record changes at once, before any save. The edit save listener skips setNotes when
        // the label is empty, so clearing through this listener is what removes a stored path.
        activity.selectedFamilia.setNotes("");
        imageView.setImageBitmap(null);
    }
}
