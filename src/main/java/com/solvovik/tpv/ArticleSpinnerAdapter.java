/*
 * Spinner adapter whose rows pair an icon with a name, both taken from the entry at the same
 * position in FormaDePagoRepository.getAll(). The icon is decoded from the file path in the
 * entry's address. The list given to the constructor only sets the row count, so it must not be
 * longer than the repository list.
 */
package com.solvovik.tpv;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ArticleSpinnerAdapter extends ArrayAdapter {
    LayoutInflater inflater;

    com.solvovik.tpv.data.FormaDePagoRepository dataSource;

    public ArticleSpinnerAdapter(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataSource = new com.solvovik.tpv.data.FormaDePagoRepository(context);
    }


    /**
     * Inflates a new row on every call instead of reusing the one passed in. decodeFile gives null
     * for a missing file, which leaves the icon blank.
     */
    public View getRowView(int position, View row, ViewGroup parent) {
        com.solvovik.tpv.data.Printer entry = dataSource.getAll().get(position);
        row = inflater.inflate(R.layout.spin_img_txt_fila, parent, false);
        ImageView icon = (ImageView) row.findViewById(R.id.img_spin_icono);
        icon.setImageBitmap(BitmapFactory.decodeFile(entry.getAddress().toString()));
        TextView label = (TextView) row.findViewById(R.id.txt_spin_desc);
        label.setText(entry.getName());
        return row;
    }


    public View getDropDownView(int position, View row, ViewGroup parent) {
        return getRowView(position, row, parent);
    }


    public View getView(int position, View row, ViewGroup parent) {
        return getRowView(position, row, parent);
    }
}
