/*
 * Text watcher that, after every change to the watched text, copies the whole new text into three
 * other fields, replacing whatever they held; the before and during callbacks do nothing.
 */
package com.solvovik.tpv.mantenimientos;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class TextMirrorWatcher implements TextWatcher {
    final ConfigArticuloActivity activity;
    private final EditText e1,e2,e3;
    TextMirrorWatcher(ConfigArticuloActivity activity, EditText e1, EditText e2, EditText e3){this.activity=activity;this.e1=e1;this.e2=e2;this.e3=e3;}
    @Override public void beforeTextChanged(CharSequence s, int i, int j, int k) {}
    @Override public void onTextChanged(CharSequence s, int i, int j, int k) {}
    @Override public void afterTextChanged(Editable editable) { e1.setText(editable.toString()); e2.setText(editable.toString()); e3.setText(editable.toString()); }
}
