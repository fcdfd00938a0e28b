/*
 * Grid adapter that shows the articles from ArticuloRepository.getCachedFamilyArticles() as tiles.
 * When an article's code text is not empty, it is used as an image file path for the tile
 * background, and the short name goes in the caption below. When the code text is empty, the short
 * name is shown on a plain colored tile. The list is read from the repository on every count and
 * bind call.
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

public class ArticuloGridAdapter extends BaseAdapter {
    private Context context;
    private com.solvovik.tpv.data.ProductRecord article;
    com.solvovik.tpv.data.ArticuloRepository dataSource;
    ArticuloViewHolder holder;
    View rowView;
    LayoutInflater inflater;

    public ArticuloGridAdapter(Context c) {
        context = c;
        dataSource = new com.solvovik.tpv.data.ArticuloRepository(c);
    }

    @Override
    public int getCount() {
        return dataSource.getCachedFamilyArticles().size();
    }

    /**
     * Returns the position itself rather than the article; getItemId likewise uses the position as
     * the id.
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
        holder = new ArticuloViewHolder();
        // A null convertView means a new tile, so it is inflated and its two text views are kept
        // in a holder tag. Recycled tiles reuse that tag instead.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(com.solvovik.tpv.R.layout.gird_view_ventas_articulos, parent, false);
            holder.nameView = (TextView) rowView.findViewById(com.solvovik.tpv.R.id.text_ventas_familia_articulo);
            holder.descriptionView = (TextView) rowView.findViewById(com.solvovik.tpv.R.id.text_gridview_ventas_familia_articulo_desc);
            rowView.setTag(holder);
        } else {
            holder = (ArticuloViewHolder) rowView.getTag();
        }

        article = dataSource.getCachedFamilyArticles().get(position);
        // Both branches set the caption, the tile text and the background, so a recycled tile
        // never keeps the image or name of the article it showed before.
        if (!article.getCode().toString().isEmpty()) {
            holder.descriptionView.setText(article.getShortName());
            holder.nameView.setBackgroundDrawable(BitmapDrawable.createFromPath(article.getCode().toString()));
            holder.nameView.setText("");
        } else {
            holder.descriptionView.setText("");
            holder.nameView.setText(article.getShortName());
            holder.nameView.setBackgroundResource(com.solvovik.tpv.R.color.ventasArticulosNoImage);
        }
        return rowView;
    }


}
