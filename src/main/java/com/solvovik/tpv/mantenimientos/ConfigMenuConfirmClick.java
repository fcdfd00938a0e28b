/*
 * Positive button of the menu delete dialog. It reads the product at selectedPosition from the
 * article list, calls deleteByMenu with that product's id, refreshes the products and closes the
 * dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.ProductRecord;

class ConfigMenuConfirmClick implements DialogInterface.OnClickListener {
    final ConfigMenuActivity activity;

    ConfigMenuConfirmClick(ConfigMenuActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // selectedPosition must still be a valid position in the article adapter when the dialog
        // is confirmed.
        activity.selectedProduct = (ProductRecord) activity.articleList.getAdapter().getItem(activity.selectedPosition);

        activity.assignmentStore.deleteByMenu(activity.selectedProduct.getId());

        activity.refreshProducts();

        dialog.dismiss();
    }
}
