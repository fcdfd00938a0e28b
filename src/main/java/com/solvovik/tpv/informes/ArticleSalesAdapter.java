/*
 * Shows a list of article sales summaries, one row for each summary, with the name, units sold,
 * average unit price and total, each price followed by a euro sign. The summaries come from an
 * ArticleSummaryDao built from the given context. getView inflates listview_info_abcarti only when
 * no recycled row is passed in. It stores that row's four TextViews in an ArticleViewHolder tag,
 * so reused rows skip findViewById.
 */
package com.solvovik.tpv.informes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ArticleSale;
import com.solvovik.tpv.data.ArticleSummaryDao;
import com.solvovik.tpv.FormatHelper;

public class ArticleSalesAdapter extends BaseAdapter {
	private Context context;
	private View convertView;
	private LayoutInflater inflater;
	private ArticleSummaryDao salesData;
	private FormatHelper formatter = new FormatHelper ();

	public ArticleSalesAdapter (Context context) {
		this.context = context;
		salesData = new ArticleSummaryDao (this.context);
	}

	@Override
	public int getCount() {
		// Counts the DAO's summaries, or returns 0 when it has no list yet, so an unloaded DAO
		// shows an empty list instead of failing.
		return (salesData.getSummaries ()!= null ? salesData.getSummaries ().size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.convertView = convertView;
		ArticleViewHolder holder = new ArticleViewHolder ();

		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			this.convertView = inflater.inflate (R.layout.listview_info_abcarti, parent, false);
			holder.nameView = (TextView) this.convertView.findViewById (R.id.textView_articulo_des);
			holder.salesCountView = (TextView) this.convertView.findViewById (R.id.textView_articulo_numventas);
			holder.priceView = (TextView) this.convertView.findViewById (R.id.textView_articulo_precioventa);
			holder.totalView = (TextView) this.convertView.findViewById (R.id.textView_articulo_totalventas);
			this.convertView.setTag (holder);
		}
		else{
			holder = (ArticleViewHolder) this.convertView.getTag ();
		}

		ArticleSale article = salesData.getSummaries ().get (position);

		holder.nameView.setText (article.getName ().toString ());
		holder.salesCountView.setText (String.valueOf (article.getUnits ()));
		// The average price is the total divided by the units, so a total of 30 over 4 units gives
		// 7.5 before formatTwoDecimals formats it.
		holder.priceView.setText (formatter.formatTwoDecimals (article.getTotal ()/article.getUnits ()) + "\u20AC");
		holder.totalView.setText (formatter.formatTwoDecimals (article.getTotal ()) + "\u20AC");
		
		return this.convertView;
	}   
}
