/*
 * Grid adapter that shows the articles from ArticleSizeDao.getArticles() as tiles, each cast to
 * ProductRecord. When an article's code text is not empty, it is used as an image file path for
 * the tile background, with the short name as the caption. When the code text is empty, the short
 * name is shown on a plain colored tile. It inflates the same layout and view ids as
 * ArticuloGridAdapter.
 */
package com.solvovik.tpv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class VentasArticuloGridAdapter extends BaseAdapter {
    private Context context;
    private com.solvovik.tpv.data.ProductRecord article;
    com.solvovik.tpv.data.ArticleSizeDao dataSource;
    VentasArticuloViewHolder holder;
    View rowView;
    LayoutInflater inflater;

    public VentasArticuloGridAdapter(Context c) {
        context = c;
        dataSource = new com.solvovik.tpv.data.ArticleSizeDao(c);
    }

    @Override
    public int getCount() {
        return dataSource.getArticles().size();
    }

    /**
     * The position serves as both item and id, so callers get an index, not the article.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rowView = convertView;
        holder = new VentasArticuloViewHolder();
        // Views are inflated and cached only for new tiles; recycled tiles reuse the holder stored
        // in their tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.gird_view_ventas_articulos, parent, false);
            holder.nameView = (TextView) rowView.findViewById(R.id.text_ventas_familia_articulo);
            holder.descriptionView = (TextView) rowView.findViewById(R.id.text_gridview_ventas_familia_articulo_desc);
            rowView.setTag(holder);
        } else {
            holder = (VentasArticuloViewHolder) rowView.getTag();
        }

        article = (com.solvovik.tpv.data.ProductRecord) dataSource.getArticles().get(position);
        // Both branches reset the caption, the text and the background, so a recycled tile drops
        // the previous article's image or name.
        if (!article.getCode().toString().isEmpty()) {
            holder.descriptionView.setText(article.getShortName());
            holder.nameView.setBackgroundDrawable(BitmapDrawable.createFromPath(article.getCode().toString()));
            holder.nameView.setText("");
        } else {
            holder.descriptionView.setText("");
            holder.nameView.setText(article.getShortName());
            holder.nameView.setBackgroundResource(R.color.ventasArticulosNoImage);
        }
        return rowView;
    }


}
