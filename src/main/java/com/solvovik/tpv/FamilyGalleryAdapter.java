/*
 * Gallery adapter that shows the visible article families from FamiliaArticuloRepository, one
 * fixed-width tile each. When a family's notes text is not empty, it is used as an image file path
 * for the tile and the code becomes the caption. When notes is empty, the code alone is shown.
 * selectedPosition is set by the caller and marks one tile with a highlight color and a selection
 * image; the change shows only when getView next runs. The visible list is fetched from the
 * repository on every call.
 */
package com.solvovik.tpv;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Gallery Image Adapter
 */
public class FamilyGalleryAdapter extends BaseAdapter {

    private Context context;

    private com.solvovik.tpv.data.Table currentItem;
    private FamilyViewHolder holder;
    private View currentView;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first family is highlighted until a caller changes it.
     */
    private int selectedPosition = 0;

    com.solvovik.tpv.data.FamiliaArticuloRepository dataSource;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public FamilyGalleryAdapter(Context c) {
        context = c;
        dataSource = new com.solvovik.tpv.data.FamiliaArticuloRepository(c);
    }

    @Override
    public int getCount() {
        return dataSource.getVisible().size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end wrap around: with 5 visible families, position 7 maps to 2. With
        // an empty list the modulo divides by size 0 and throws ArithmeticException.
        if (position >= dataSource.getVisible().size()) {
            return position % dataSource.getVisible().size();
        } else {
            return position;
        }
    }

    @Override
    public long getItemId(int position) {
        if (position >= dataSource.getVisible().size()) {
            return position % dataSource.getVisible().size();
        } else {
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentView = convertView;
        holder = new FamilyViewHolder();
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = inflater.inflate(R.layout.gallery_ventas_familia_articulo, parent, false);
            holder.textView = (TextView) currentView.findViewById(R.id.text_ventas_familia_articulo);
            holder.descriptionView = (TextView) currentView.findViewById(R.id.text_gridview_ventas_familia_articulo_desc);
            holder.imageView = (ImageView) currentView.findViewById(R.id.img_ventas_familia_articulo_selec);
            currentView.setTag(holder);
        } else {
            holder = (FamilyViewHolder) currentView.getTag();
        }
        // The unselected branch clears the image, so a recycled tile that was highlighted loses
        // its selection mark.
        if (getSelectedPosition() == position) {
            holder.descriptionView.setBackgroundResource(R.color.ventasFamiliaArticuloTextoFondoSelec);
            holder.imageView.setImageResource(R.drawable.art_fam_selecionado);
        } else {
            holder.descriptionView.setBackgroundResource(R.color.ventasFamiliaArticuloTextoFondo);
            holder.imageView.setBackgroundResource(R.color.ventasFamiliaArticulosFondo);
            holder.imageView.setImageDrawable(null);
        }
        currentItem = dataSource.getVisible().get(position);

        // The notes text is the image file path. Clearing the background in the other branch stops
        // a recycled tile from keeping a previous family's picture.
        if (!currentItem.getNotes().isEmpty()) {
            holder.descriptionView.setText(currentItem.getCode());
            holder.textView.setText("");
            holder.textView.setBackgroundDrawable(BitmapDrawable.createFromPath(currentItem.getNotes().toString()));
        } else {
            holder.descriptionView.setText("");
            holder.textView.setBackgroundDrawable(null);
            holder.textView.setText(currentItem.getCode());
        }
        // Width is 110 pixels, and height -1 is MATCH_PARENT.
        currentView.setLayoutParams(new Gallery.LayoutParams(110, -1));
        return currentView;
    }
}
