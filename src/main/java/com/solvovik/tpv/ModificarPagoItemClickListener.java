/*
 * On a tap in the family list, marks that position selected in the adapter, stores the matching id
 * from getVisible() as familyId, and asks the article repository to load that family's articles.
 * It then redraws the articles grid and the family list, so both show the new choice.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

class ModificarPagoItemClickListener implements AdapterView.OnItemClickListener {
	final ModificarPagoActivity activity;

	ModificarPagoItemClickListener(ModificarPagoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.familyAdapter.setSelectedPosition(position);
		activity.familyId = activity.familyRepository.getVisible().get(position).getId();
		activity.articleRepository.getFamilyArticles(activity.familyId);
		activity.articlesGrid.invalidateViews();
		activity.familyAdapter.notifyDataSetChanged();
	}
}
