package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovik.tpv.R;

/**
 * This validates the product edit dialog, copies its values into currentProduct, saves the
 * product, then refreshes the list.
 */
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
		// Every text field must be non-blank, and no other product may use the same name.
		// existsName excludes the current product's id. One toast covers both failures.
		if (fieldNombre.getText().toString().trim().isEmpty() || fieldDescripcion.getText().toString().trim().isEmpty() ||
				fieldActivo.getText().toString().trim().isEmpty() ||
				fieldColor.getText().toString().trim().isEmpty() || fieldOrden.getText().toString().trim().isEmpty() ||
				fieldFamilia.getText().toString().trim().isEmpty() || fieldPrecio.getText().toString().trim().isEmpty() ||
				fieldCoste.getText().toString().trim().isEmpty() || fieldIVA.getText().toString().trim().isEmpty() ||
				fieldDescuento.getText().toString().trim().isEmpty() || fieldStock.getText().toString().trim().isEmpty() ||
				fieldMaximoStock.getText().toString().trim().isEmpty() || activity.productDao.existsName(fieldNombre.getText().toString().trim(),activity.currentProduct.getId())) {
			activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados));
		} else {
			if (colorCheckBox.isChecked()) {
				activity.currentProduct.setColor(1);
			} else {
				activity.currentProduct.setColor(0);
			}
			// Unchecking a box deletes that product's stored options or extras right away, before
			// saveProduct runs.
			if (anchoCheckBox.isChecked()){
				activity.currentProduct.setPrinter(1);
			}else{
				activity.optionDao.deletePrinterOptions(activity.currentProduct.getId());
				activity.currentProduct.setPrinter(0);
			}
			if(altoCheckBox.isChecked()){
				activity.currentProduct.setWidth(1);
			}else{
				activity.currentProduct.setWidth(0);
				activity.optionDao.deleteWidthOptions(activity.currentProduct.getId());
			}
			if(pesoCheckBox.isChecked()){
				activity.currentProduct.setHeight(1);
			}else{
				activity.currentProduct.setHeight(0);
				activity.extraDao.deleteHeightExtras(activity.currentProduct.getId());
			}
			if(impresora2CheckBox.isChecked()){
				activity.currentProduct.setWeight(1);
			}else{
				activity.currentProduct.setWeight(0);
				activity.extraDao.deleteWeightExtras(activity.currentProduct.getId());
			}
			// The mapping follows the code, not the field names. For example, fieldActivo goes to
			// notes, fieldColor to active, and fieldFamilia to price.
			activity.currentProduct.setName(fieldNombre.getText().toString().trim());
			activity.currentProduct.setShortName(fieldDescripcion.getText().toString().trim());
			activity.currentProduct.setNotes(fieldActivo.getText().toString().trim());
			activity.currentProduct.setDescription(fieldOrden.getText().toString().trim());
			// Only blankness was checked, so text that is not an integer throws
			// NumberFormatException here.
			activity.currentProduct.setActive(Integer.valueOf(fieldColor.getText().toString().trim()));
			// The comma is turned into a dot, so "3,50" is parsed as 3.50.
			activity.currentProduct.setPrice(activity.formatHelper.parseDecimal(fieldFamilia.getText().toString().trim().replace(",",".")));
			activity.currentProduct.setCost(activity.formatHelper.parseDecimal(fieldPrecio.getText().toString().trim().replace(",",".")));
			activity.currentProduct.setTax(activity.formatHelper.parseDecimal(fieldCoste.getText().toString().trim().replace(",",".")));
			activity.currentProduct.setDiscount(activity.formatHelper.parseDecimal(fieldIVA.getText().toString().trim().replace(",",".")));
			activity.currentProduct.setMinStock(activity.formatHelper.parseDecimal(fieldDescuento.getText().toString().trim().replace(",",".")));
			activity.currentProduct.setKind(activity.formatHelper.parseDecimal(fieldMaximoStock.getText().toString().trim().replace(",",".")));
			activity.currentProduct.setBarcode(fieldNotes.getText().toString().trim());
			activity.currentProduct.setVisible(Integer.valueOf(fieldStock.getText().toString().trim()));
			// An empty image field leaves the existing code unchanged.
			if (!fieldImagen.getText().toString().isEmpty()) {
				activity.currentProduct.setCode(fieldImagen.getText().toString());
			}
			activity.productDao.saveProduct(activity.currentProduct);

			activity.refreshList();

			//dismiss the dialog
			activity.editDialog.dismiss();
		}
	}
}
