/*
 * Holds one menu row's title view and its label and level edit fields so recycled rows skip
 * findViewById; it also keeps a reference to its adapter.
 */
package com.solvovik.tpv;

import android.widget.EditText;
import android.widget.TextView;

    class VentasMenuViewHolder {
        final VentasMenuAdapter adapter;
        public TextView descriptionView;
        public EditText commentEdit;
        public EditText levelEdit;

        VentasMenuViewHolder(VentasMenuAdapter adapter) {
            this.adapter = adapter;
        }
    }
