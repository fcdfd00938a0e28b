/*
 * Holds the four row TextViews that ArticleSalesAdapter keeps in each row's tag.
 */
package com.solvovik.tpv.informes;

import android.widget.TextView;

class ArticleViewHolder {
	public TextView nameView;
	public TextView salesCountView;
	public TextView priceView;
	public TextView totalView;
}
