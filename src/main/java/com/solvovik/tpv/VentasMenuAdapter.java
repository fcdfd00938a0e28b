/*
 * List adapter over the getRemovedDetails() list of an OpenPaymentDao obtained through
 * getInstance. Each row shows an article's title and lets the user edit its label and line count
 * in place. The editor listeners write these values straight into the article object. Tapping the
 * title removes that entry and refreshes the list. getItem and getItemId return null and 0, so
 * item lookups carry no data.
 */
package com.solvovik.tpv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

public class VentasMenuAdapter extends BaseAdapter {

    private Context context;
    com.solvovik.tpv.data.OpenPaymentDao dataSource;
    com.solvovik.tpv.data.Article item;
    private LayoutInflater inflater;
    private View rowView;
    private VentasMenuViewHolder holder;

    public VentasMenuAdapter(Context c) {
        this.context = c;
        dataSource = com.solvovik.tpv.data.OpenPaymentDao.getInstance(c);
    }

    @Override
    public int getCount() {
        return dataSource.getRemovedDetails().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for new rows; a recycled row brings its holder in
        // its tag.
        rowView = convertView;
        holder = new VentasMenuViewHolder(this);
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.listview_ventas_menu, parent, false);
            holder.descriptionView = (TextView) rowView.findViewById(R.id.txt_desc);
            holder.commentEdit = (EditText) rowView.findViewById(R.id.edit_comentos);
            holder.levelEdit = (EditText) rowView.findViewById(R.id.edit_imp_nivel);
            rowView.setTag(holder);
        } else {
            holder = (VentasMenuViewHolder) rowView.getTag();
        }
        item = (com.solvovik.tpv.data.Article) dataSource.getRemovedDetails().get(position);
        holder.descriptionView.setText(String.valueOf(item.getTitle()));
        holder.commentEdit.setText(String.valueOf(item.getLabel()));
        holder.levelEdit.setText(String.valueOf(item.getLineCount()));
        // New listeners are attached on every bind and replace those from the row's previous
        // position, so each one captures the current position and article.
        holder.descriptionView.setOnClickListener(new VentasMenuRemoveListener(this, position));
        holder.commentEdit.setOnEditorActionListener(new VentasMenuNotesEditorListener(this, item));
        holder.levelEdit.setOnEditorActionListener(new VentasMenuQuantityEditorListener(this, item));
        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
