/*
 * Save handler of the article edit dialog. It validates the form, copies each check box and text
 * field into the activity's current article, and deletes linked rows for options that are switched
 * off. It then writes the article through articleRepo, reloads the list and closes the dialog.
 * Text fields are stored by position, not by name: fieldColor's text becomes the active value and
 * fieldFamilia's text becomes the price. Callers must therefore pass views in the constructor's
 * parameter order.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovik.tpv.R;

class SaveArticuloListener implements View.OnClickListener {
	final ConfigArticuloActivity activity;
	private final EditText fieldNombre;
	private final EditText fieldDescripcion;
	private final EditText fieldActivo;
	private final EditText fieldColor;
	private final EditText fieldOrden;
	private final EditText fieldFamilia;
	private final EditText fieldPrecio;
	private final EditText fieldCoste;
	private final EditText fieldIVA;
	private final EditText fieldDescuento;
	private final EditText fieldStock;
	private final EditText fieldMaximoStock;
	private final CheckBox colorCheckBox;
	private final CheckBox anchoCheckBox;
	private final CheckBox altoCheckBox;
	private final CheckBox pesoCheckBox;
	private final CheckBox impresora2CheckBox;
	private final EditText fieldNotes;
	private final TextView fieldImagen;

	SaveArticuloListener(ConfigArticuloActivity activity,
						 EditText fieldNombre, EditText fieldDescripcion, EditText fieldActivo, EditText fieldColor, EditText fieldOrden,
						 EditText fieldFamilia, EditText fieldPrecio, EditText fieldCoste, EditText fieldIVA, EditText fieldDescuento,
						 EditText fieldStock, EditText fieldMaximoStock, CheckBox colorCheckBox, CheckBox anchoCheckBox,
						 CheckBox altoCheckBox, CheckBox pesoCheckBox, CheckBox impresora2CheckBox, EditText fieldNotes, TextView fieldImagen) {
		this.activity = activity;
		this.fieldNombre = fieldNombre;
		this.fieldDescripcion = fieldDescripcion;
		this.fieldActivo = fieldActivo;
		this.fieldColor = fieldColor;
		this.fieldOrden = fieldOrden;
		this.fieldFamilia = fieldFamilia;
		this.fieldPrecio = fieldPrecio;
		this.fieldCoste = fieldCoste;
		this.fieldIVA = fieldIVA;
		this.fieldDescuento = fieldDescuento;
		this.fieldStock = fieldStock;
		this.fieldMaximoStock = fieldMaximoStock;
		this.colorCheckBox = colorCheckBox;
		this.anchoCheckBox = anchoCheckBox;
		this.altoCheckBox = altoCheckBox;
		this.pesoCheckBox = pesoCheckBox;
		this.impresora2CheckBox = impresora2CheckBox;
		this.fieldNotes = fieldNotes;
		this.fieldImagen = fieldImagen;
	}

	@Override
	public void onClick(View v) {
		// Every text field must be non-blank, the active and stock fields must be integers, and no
		// other product may use the same name.
		// existsName excludes the current product's id. One toast covers every failure.
		if (fieldNombre.getText().toString().trim().isEmpty() || fieldDescripcion.getText().toString().trim().isEmpty() ||
				fieldActivo.getText().toString().trim().isEmpty() ||
				fieldColor.getText().toString().trim().isEmpty() || fieldOrden.getText().toString().trim().isEmpty() ||
				fieldFamilia.getText().toString().trim().isEmpty() || fieldPrecio.getText().toString().trim().isEmpty() ||
				fieldCoste.getText().toString().trim().isEmpty() || fieldIVA.getText().toString().trim().isEmpty() ||
				fieldDescuento.getText().toString().trim().isEmpty() || fieldStock.getText().toString().trim().isEmpty() ||
				!isInteger(fieldColor.getText().toString().trim()) || !isInteger(fieldStock.getText().toString().trim()) ||
				fieldMaximoStock.getText().toString().trim().isEmpty() || activity.articleRepo.existsWithName(fieldNombre.getText().toString().trim(),activity.article.getId())) {
			activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
		} else {
			// Each check box becomes a 1 or 0 flag. colorCheckBox sets color.
			if (colorCheckBox.isChecked()) {
				activity.article.setColor(1);
			} else {
				activity.article.setColor(0);
			}
			// Unticking an option deletes its linked rows for this article id right away, before
			// updateArticle runs. Ticking it again later does not bring those rows back.
			// anchoCheckBox pairs with printer and deleteByMenu, and altoCheckBox pairs with width
			// and deleteByGradiente.
			if (anchoCheckBox.isChecked()){
				activity.article.setPrinter(1);
			}else{
				activity.menuGradientesDao.deleteByMenu(activity.article.getId());
				activity.article.setPrinter(0);
			}
			if(altoCheckBox.isChecked()){
				activity.article.setWidth(1);
			}else{
				activity.article.setWidth(0);
				activity.menuGradientesDao.deleteByGradiente(activity.article.getId());
			}
			// pesoCheckBox and impresora2CheckBox do the same for height and weight, deleting
			// article-size links by size and by article respectively.
			if(pesoCheckBox.isChecked()){
				activity.article.setHeight(1);
			}else{
				activity.article.setHeight(0);
				activity.articleSizeRepo.deleteLinksBySize(activity.article.getId());
			}
			if(impresora2CheckBox.isChecked()){
				activity.article.setWeight(1);
			}else{
				activity.article.setWeight(0);
				activity.articleSizeRepo.deleteLinksByArticle(activity.article.getId());
			}
			// fieldActivo's text is stored as notes and fieldOrden's text as the description.
			activity.article.setName(fieldNombre.getText().toString().trim());
			activity.article.setShortName(fieldDescripcion.getText().toString().trim());
			activity.article.setNotes(fieldActivo.getText().toString().trim());
			activity.article.setDescription(fieldOrden.getText().toString().trim());
			// The text was checked above to be an integer.
			activity.article.setActive(Integer.valueOf(fieldColor.getText().toString().trim()));
			// Money-style fields accept a decimal comma: "12,50" becomes "12.50" before
			// form.toCents converts it. Validation only checks these six fields for non-blank
			// text, not for a number format.
			activity.article.setPrice(activity.form.toCents(fieldFamilia.getText().toString().trim().replace(",",".")));
			activity.article.setCost(activity.form.toCents(fieldPrecio.getText().toString().trim().replace(",",".")));
			activity.article.setTax(activity.form.toCents(fieldCoste.getText().toString().trim().replace(",",".")));
			activity.article.setDiscount(activity.form.toCents(fieldIVA.getText().toString().trim().replace(",",".")));
			activity.article.setMinStock(activity.form.toCents(fieldDescuento.getText().toString().trim().replace(",",".")));
			activity.article.setKind(activity.form.toCents(fieldMaximoStock.getText().toString().trim().replace(",",".")));
			// fieldNotes is stored as the barcode and may be blank, because validation does not
			// check it.
			activity.article.setBarcode(fieldNotes.getText().toString().trim());
			// fieldStock was validated as an integer and becomes the visible value.
			activity.article.setVisible(Integer.valueOf(fieldStock.getText().toString().trim()));
			// A blank path keeps the article's current code, which ClearImageListener may already
			// have set to empty.
			if (!fieldImagen.getText().toString().isEmpty()) {
				activity.article.setCode(fieldImagen.getText().toString());
			}
			// The article is written only after every setter has run. The list is then reloaded
			// before the dialog closes.
			activity.articleRepo.updateArticle(activity.article);

			activity.refreshList();

			//dismiss the dialog
			activity.newModifyDialog.dismiss();
		}
	}

	/**
	 * True when Integer.valueOf accepts the text: an optional sign followed by digits within int
	 * range. For example, "+5" gives true, while "1.0" and "2147483648" give false.
	 */
	private static boolean isInteger(String s) {
		try {
			Integer.valueOf(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
