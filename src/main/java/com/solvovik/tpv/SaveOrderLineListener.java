/*
 * Writes the add-line dialog's fields into a new order line, then either merges it into a matching
 * line or appends it to the ticket. The text fields and price are written before the two integers
 * are parsed. A parse failure shows a toast and returns before any merge or add.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.data.Article;

class SaveOrderLineListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText nameEdit;
    private final EditText taxRateEdit;
    private final EditText lineCountEdit;
    private final EditText priceEdit;
    private final Article orderLine;
    private final EditText txt_notas_articulo;

    SaveOrderLineListener(VentasActivity ventasActivity, EditText editText, EditText editText2, EditText editText3, EditText editText4, Article article, EditText editText5) {
        this.activity = ventasActivity;
        this.nameEdit = editText;
        this.taxRateEdit = editText2;
        this.lineCountEdit = editText3;
        this.priceEdit = editText4;
        this.orderLine = article;
        this.txt_notas_articulo = editText5;
    }

    @Override
    public void onClick(View v) {
        // All four fields are trimmed before the empty test, unlike the editing listener, which
        // skips the trim for tax and price.
        if (this.nameEdit.getText().toString().trim().isEmpty() || this.taxRateEdit.getText().toString().trim().isEmpty() || this.lineCountEdit.getText().toString().trim().isEmpty() || this.priceEdit.getText().toString().trim().isEmpty()) {
            VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_datos_invalidos));
            return;
        }
        // Only a change beyond letter case rewrites title, unit and barcode, all with the
        // untrimmed name.
        if (!this.orderLine.getTitle().toString().equalsIgnoreCase(this.nameEdit.getText().toString())) {
            this.orderLine.setTitle(this.nameEdit.getText().toString());
            this.orderLine.setUnit(this.nameEdit.getText().toString());
            this.orderLine.setBarcode(this.nameEdit.getText().toString());
        }
        // Commas become dots before conversion to cents, so "2,50" and "2.50" give the same price.
        this.orderLine.setSortOrder(this.activity.nf.toCents(this.priceEdit.getText().toString().replace(",", ".")));
        this.orderLine.setCode("");
        this.orderLine.setLabel(this.txt_notas_articulo.getText().toString().trim());
        try {
            this.orderLine.setTaxRate(Integer.valueOf(this.taxRateEdit.getText().toString().trim()).intValue());
            this.orderLine.setLineCount(Integer.valueOf(this.lineCountEdit.getText().toString().trim()).intValue());
        } catch (NumberFormatException e) {
            VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_datos_invalidos));
            return;
        }
        // tryMergeLine receives the category id, title, tax rate and label. When it returns false,
        // the line is added to the payment DAO and the ticket scrolls to its end.
        if (!VentasActivity.tryMergeLine(activity, this.orderLine.getCategoryId(), this.orderLine.getTitle().toString(), this.orderLine.getTaxRate(), this.orderLine.getLabel().toString())) {
            this.activity.paymentDao.addDetail(this.orderLine);
            this.activity.listViewTicket.invalidateViews();
            this.activity.listViewTicket.setSelection(this.activity.listViewTicket.getCount());
        }
        this.activity.updateTotals();
        this.activity.dialog.dismiss();
    }
}
