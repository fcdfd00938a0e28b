/*
 * Click handler that forces its three stored check boxes to unchecked with setChecked(false),
 * leaving the stored activity reference untouched by the click.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;

class ArticuloFlagsUncheckListener implements View.OnClickListener {
    final ConfigArticuloActivity activity;
    private final CheckBox cb1,cb2,cb3;
    ArticuloFlagsUncheckListener(ConfigArticuloActivity activity, CheckBox cb1, CheckBox cb2, CheckBox cb3){this.activity=activity;this.cb1=cb1;this.cb2=cb2;this.cb3=cb3;}
    @Override public void onClick(View v) { cb1.setChecked(false); cb2.setChecked(false); cb3.setChecked(false); }
}
