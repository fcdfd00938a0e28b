/*
 * Saves edits from the line-editing dialog into the pending order line at a fixed position. It
 * validates the four required fields, parses the two integers and snapshots the line's current
 * values before writing only the fields that changed. A changed title, label or line count may
 * keep its old value in a spare field, and it blanks the code. Afterwards the ticket is redrawn,
 * the totals are recomputed and the dialog closes.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.data.Article;

class EditOrderLineListener implements View.OnClickListener {
    final VentasActivity activity;
    private final EditText nameEdit;
    private final EditText taxRateEdit;
    private final EditText lineCountEdit;
    private final EditText priceEdit;
    private final int position;
    private final EditText txt_notas_articulo;

    EditOrderLineListener(VentasActivity ventasActivity, EditText editText, EditText editText2, EditText editText3, EditText editText4, int i, EditText editText5) {
        this.activity = ventasActivity;
        this.nameEdit = editText;
        this.taxRateEdit = editText2;
        this.lineCountEdit = editText3;
        this.priceEdit = editText4;
        this.position = i;
        this.txt_notas_articulo = editText5;
    }

    @Override
    public void onClick(View v) {
        // Name and line count are trimmed before the empty test but tax rate and price are not. A
        // tax field holding only spaces therefore passes here and is caught by the parse below.
        if (this.nameEdit.getText().toString().trim().isEmpty() || this.taxRateEdit.getText().toString().isEmpty() || this.lineCountEdit.getText().toString().trim().isEmpty() || this.priceEdit.getText().toString().isEmpty()) {
            VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_datos_invalidos));
            return;
        }
        int nuevaLocalizacion;
        int nuevoImpuesto;
        try {
            // For example, "3 " trims to "3" and gives 3, while "3a" throws and returns after the
            // toast.
            nuevaLocalizacion = Integer.valueOf(this.lineCountEdit.getText().toString().trim()).intValue();
            nuevoImpuesto = Integer.valueOf(this.taxRateEdit.getText().toString().trim()).intValue();
        } catch (NumberFormatException e) {
            VentasActivity.toast(activity, this.activity.getResources().getString(R.string.txt_datos_invalidos));
            return;
        }
        // The originals are read once, before any setter, so every later comparison and fallback
        // sees the line as it stood when the dialog was confirmed.
        int localizacionInicial = ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).getLineCount();
        int impuestoInicial = ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).getTaxRate();
        String nombreInicial = ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).getLabel().toString().trim();
        String categoriaInicial = ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).getTitle().toString().trim();
        int unidadesInicial = ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).getOrder();
        String codigoInicial = ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).getExtra().toString().trim();
        String descripcionInicial = ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).getNotes().toString().trim();
        int secuenciaInicial = ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).getPosition();
        // The comparison ignores case, so changing only letter case, such as "cafe" to "CAFE",
        // writes nothing. A real change puts the untrimmed name into title, unit and barcode.
        if (!categoriaInicial.equalsIgnoreCase(this.nameEdit.getText().toString().trim())) {
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setTitle(this.nameEdit.getText().toString());
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setUnit(this.nameEdit.getText().toString());
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setBarcode(this.nameEdit.getText().toString());
            // The old title is copied into the notes only when the notes were empty and the
            // position is non-zero. After a first rename fills the notes, a second rename leaves
            // them holding the first original.
            if (descripcionInicial.isEmpty() && secuenciaInicial != 0) {
                ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setNotes(categoriaInicial);
            }
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setCode("");
        }
        // The label is compared with the notes field's trimmed text and stored trimmed. The old
        // label goes to the extra field under the same empty-and-non-zero-position rule.
        if (!nombreInicial.equalsIgnoreCase(this.txt_notas_articulo.getText().toString().trim())) {
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setLabel(this.txt_notas_articulo.getText().toString().trim());
            if (codigoInicial.isEmpty() && secuenciaInicial != 0) {
                ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setExtra(nombreInicial);
            }
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setCode("");
        }
        // Line count and tax rate were parsed before any setter ran; non-numeric text was
        // rejected there.
        if (localizacionInicial != nuevaLocalizacion) {
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setLineCount(nuevaLocalizacion);
            // The old count is saved into the order field only while that field still holds -10,
            // so it is kept at most once. For example, a count changed from 2 to 5 on a line with
            // order -10 and position 3 sets the order to 2.
            if (unidadesInicial == -10 && secuenciaInicial != 0) {
                ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setOrder(localizacionInicial);
            }
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setCode("");
        }
        // The price is always written, in cents. Commas in the price become dots first.
        if (impuestoInicial != nuevoImpuesto) {
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setTaxRate(nuevoImpuesto);
            ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setCode("");
        }
        ((Article) this.activity.paymentDao.getPendingDetails().get(this.position)).setSortOrder(this.activity.nf.toCents(this.priceEdit.getText().toString().replace(",", ".")));
        // The ticket rows are redrawn before the activity recomputes its totals and the dialog
        // closes.
        this.activity.listViewTicket.invalidateViews();
        this.activity.updateTotals();
        this.activity.dialog.dismiss();
    }
}
