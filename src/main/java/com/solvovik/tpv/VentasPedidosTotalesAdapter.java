/*
 * Supplies list rows for the lines held by the PaymentRepository singleton, showing getStatus as
 * units, getLabel as description, and a total built from getMonth times getStatus with the rate
 * taken from getEndMinute. The constructor reads the same two flags from the first general config
 * record, and getView uses them to add tax, strip tax, or keep the product unchanged. No text
 * colours are set, so rows keep those of the shared listview_ventas_pedidos layout.
 */
package com.solvovik.tpv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.math.BigDecimal;

public class VentasPedidosTotalesAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	VentasPedidosTotalesViewHolder holder;
	View rowView;
	com.solvovik.tpv.data.PaymentRepository lineasManager;
	com.solvovik.tpv.data.Shift linea;
	FormatHelper formateador;
	BigDecimal precioTotal;
	BigDecimal cantidad;
	BigDecimal porcentajeIva;
	com.solvovik.tpv.data.ConfigGeneralRepository configuracion;
	boolean precioIncluyeIva;
	/**
	 * Both flags are fixed when the adapter is built; with no config rows both stay false.
	 */
	boolean sumaRecargo;

	public VentasPedidosTotalesAdapter(Context context) {
		this.context = context;
		lineasManager = com.solvovik.tpv.data.PaymentRepository.getInstance(context);
		formateador = new FormatHelper();
		configuracion = new com.solvovik.tpv.data.ConfigGeneralRepository(context);
		
		if (configuracion.getAll().size() > 0) {
			if (configuracion.getAll().get(0).getCapacity() == 1) {
				precioIncluyeIva = true;
			} else {
				precioIncluyeIva = false;
			}
			if (configuracion.getAll().get(0).getSeats() == 1) {
				sumaRecargo = true;
			} else {
				sumaRecargo = false;
			}
		} else {
			precioIncluyeIva = false;
			sumaRecargo = false;
		}
	}

	public int getCount() {
		// A null details list counts as zero rows.
		return lineasManager.getDetails() != null ? lineasManager.getDetails()
				.size() : 0;
	}

	/**
	 * getItem and getItemId return fixed values; rows are read by position in getView instead.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		this.rowView = convertView;
		// The new holder is replaced by the stored one whenever a recycled row is passed in.
		holder = new VentasPedidosTotalesViewHolder();
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(
					R.layout.listview_ventas_pedidos, parent, false);

			holder.cantidadText = (TextView) rowView
					.findViewById(R.id.textView_ventas_pedidos_unidades);
			holder.descripcionText = (TextView) rowView
					.findViewById(R.id.textView_ventas_pedidos_descripcion);
			holder.totalText = (TextView) rowView
					.findViewById(R.id.textView_ventas_pedidos_info_total);
			rowView.setTag(holder);
		} else {
			holder = (VentasPedidosTotalesViewHolder) rowView.getTag();
		}

		// Position must be within the size getCount last reported, since getDetails is read again
		// here.
		linea = lineasManager.getDetails().get(position);

		holder.cantidadText.setText(String.valueOf(linea.getStatus()));
		holder.descripcionText.setText(linea.getLabel().toString());
		
		// The comma-to-point swap lets the BigDecimal string constructor parse the formatted
		// values.
		porcentajeIva = new BigDecimal(formateador.formatTwoDecimals(linea.getEndMinute()).toString().replace(",", "."));		
		precioTotal = new BigDecimal(formateador.formatTwoDecimals(linea.getMonth()).replace(",", "."));
		cantidad = new BigDecimal(String.valueOf(linea.getStatus()));
		
		precioTotal = precioTotal.multiply(cantidad);

		// Here the tax amount is added on top, or the price is divided by one plus the rate. Example:
		// 7.50 at 10 gives 0.75, so 8.25 or 6.82.
		porcentajeIva = porcentajeIva.divide(new BigDecimal("100"));
		// tasa keeps the bare rate fraction, because porcentajeIva is overwritten with the tax
		// amount on the next line and the divide branch still needs the rate.
		BigDecimal tasa = porcentajeIva;
		porcentajeIva = precioTotal.multiply(porcentajeIva);
		porcentajeIva = porcentajeIva.setScale(2, BigDecimal.ROUND_HALF_UP);
		
		// Only two of the four flag combinations change the total; with both true or both false it
		// stays at price times quantity.
		if (precioIncluyeIva) {
			if (!(sumaRecargo)) {
				precioTotal = precioTotal.add(porcentajeIva);
			}
		} else {
			if (sumaRecargo) {
				// The scale of 2 with HALF_UP keeps the division from throwing when the quotient
				// has no exact decimal form, such as 15.00 divided by 1.10.
				precioTotal = precioTotal.divide(BigDecimal.ONE.add(tasa), 2, BigDecimal.ROUND_HALF_UP);
			}
		}
		
		holder.totalText.setText(precioTotal.toString().replace(".", ","));

		return rowView;
	}

}
