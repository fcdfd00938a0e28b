/*
 * Ends the table map screen when a tapped table image is accepted by removeTable, returning the
 * store's selected index to the caller.
 */
package com.solvovik.tpv;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

class TableSelectClickListener implements View.OnClickListener {
  final AbrirMesaMapaActivity activity;
  private final ImageView tableImage;
  
  TableSelectClickListener(final AbrirMesaMapaActivity activity, final ImageView tableImage) {
    this.activity = activity;
    this.tableImage = tableImage;
  }
  
  @Override
  public void onClick(final View view) {
    // The image view's id is the table key; when removeTable returns false nothing happens and the
    // screen stays open.
    if (this.activity.tableStore.removeTable(Integer.valueOf(this.tableImage.getId()).intValue())) {
      final Intent intent = new Intent();
      // getSelectedIndex is read before clearFamilyTables runs; -1 below is the value of
      // Activity.RESULT_OK.
      intent.putExtra("numIndiceArrayMesas", this.activity.tableStore.getSelectedIndex());
      this.activity.setResult(-1, intent);
      this.activity.tableStore.clearFamilyTables();
      this.activity.finish();
    }
  }
}
