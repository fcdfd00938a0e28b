/*
 * Positive-button handler for the remove confirmation: it fetches the selected list item, deletes
 * it by id, reloads the list and closes the dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.DialogInterface;

import com.solvovik.tpv.data.ProductRecord;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
	final ConfigArticuloActivity activity;

	ConfirmRemoveListener(ConfigArticuloActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// indexArticle must already point at a valid adapter row, and the fetched item also
		// replaces activity.article.
		activity.article = (ProductRecord) activity.articleList.getAdapter().getItem(activity.indexArticle);

		activity.articleRepo.deleteArticle(activity.article.getId());


		activity.refreshList();

		//dismiss the dialog.
		dialog.dismiss();
    }
}
