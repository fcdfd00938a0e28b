/*
 * Clears only the on-screen image, the path label text and the preview bitmap. No record is
 * touched, so any notes value already stored on a family stays as it was.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FamiliaArticuloClearImageOnlyListener implements View.OnClickListener {

    private final ConfigFamiliaArticuloActivity activity;
    private final TextView imagePathLabel;
    private final ImageView imageView;

    FamiliaArticuloClearImageOnlyListener(final ConfigFamiliaArticuloActivity configfamiliaarticuloactivity, TextView textview, ImageView imageview) {
        activity = configfamiliaarticuloactivity;
        imagePathLabel = textview;
        imageView = imageview;
    }

    public void onClick(View v) {
        imagePathLabel.setText("");
        imageView.setImageBitmap(null);
    }
}
