/*
 * Supplies list rows for the pending order lines held by the OpenPaymentDao singleton, each
 * showing units, description and a line total. The constructor reads two flags once from the first
 * general config record, and getView uses them to add tax to, strip tax from, or leave unchanged
 * the unit price times quantity. Lines with a non-blank code are drawn in a separate colour. Rows
 * are recycled through a VentasPedidosViewHolder kept in each row view's tag.
 */
package com.solvovik.tpv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VentasPedidosAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	VentasPedidosViewHolder holder;
	View rowView;
	com.solvovik.tpv.data.OpenPaymentDao ventasManager;
	com.solvovik.tpv.data.Article pedidoActual;
	FormatHelper formateador;
	BigDecimal precioTotal;
	BigDecimal cantidad;
	BigDecimal porcentajeIva;
	com.solvovik.tpv.data.ConfigGeneralRepository configuracion;
	/**
	 * True when the first config record's capacity is 1; read only in the constructor, so a
	 * changed setting takes effect only in a newly built adapter.
	 */
	boolean precioIncluyeIva;
	/**
	 * True when the first config record's seats value is 1; combined with precioIncluyeIva in
	 * getView to choose how tax is applied.
	 */
	boolean sumaRecargo;	

	public VentasPedidosAdapter(Context context) {
		this.context = context;
		ventasManager = com.solvovik.tpv.data.OpenPaymentDao.getInstance(context);
		formateador = new FormatHelper();
		configuracion = new com.solvovik.tpv.data.ConfigGeneralRepository(context);
		
		// With no config rows both flags stay false, which leaves every total as plain price times
		// quantity.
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
		// A null detail list counts as zero rows, so the list shows nothing instead of failing.
		return ventasManager.getPendingDetails() != null ? ventasManager
				.getPendingDetails().size() : 0;
	}

	/**
	 * getItem and getItemId return fixed values; getView reads rows straight from
	 * getPendingDetails by position instead.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		this.rowView = convertView;
		// A new holder is made on every call, but on reuse it is replaced by the one stored in the
		// recycled row's tag.
		holder = new VentasPedidosViewHolder();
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
			holder = (VentasPedidosViewHolder) rowView.getTag();
		}

		// The row is read by position, so getPendingDetails must still hold at least as many
		// entries as getCount last reported.
		pedidoActual = (com.solvovik.tpv.data.Article) ventasManager.getPendingDetails()
				.get(position);

		// getTaxRate is shown as the units column and is also used as the quantity multiplier
		// below.
		holder.cantidadText.setText(String.valueOf(pedidoActual
				.getTaxRate()));
		holder.descripcionText.setText(pedidoActual.getTitle().toString());

		// Both values pass through formatTwoDecimals and have commas turned into points, because
		// the BigDecimal string constructor only accepts a point as decimal separator.
		porcentajeIva = new BigDecimal(formateador.formatTwoDecimals(pedidoActual.getVisible()).toString().replace(",", "."));
		precioTotal = new BigDecimal(formateador.formatTwoDecimals(pedidoActual.getSortOrder()).replace(",", "."));
		cantidad = new BigDecimal(String.valueOf(pedidoActual.getTaxRate()));
		
		precioTotal = precioTotal.multiply(cantidad);

		// Example with price 7.50, quantity 2 and rate 10, so 15.00 before tax: with only
		// precioIncluyeIva set, tax 1.50 is added for 16.50; with only sumaRecargo set, 15.00 is
		// divided by 1.10 to 13.64; both flags true or both false leave 15.00.
		if (precioIncluyeIva) {
			if (!(sumaRecargo)) {
				porcentajeIva = porcentajeIva.divide(new BigDecimal("100"));
				porcentajeIva = precioTotal.multiply(porcentajeIva);
				porcentajeIva = porcentajeIva.setScale(2, BigDecimal.ROUND_HALF_UP);
				precioTotal = precioTotal.add(porcentajeIva);
			}
		} else {
			if (sumaRecargo) {
				porcentajeIva = porcentajeIva.divide(new BigDecimal("100")).add(new BigDecimal("1"));
				// A scale of 2 with HALF_UP is needed here, because dividing by 1.1 often has no
				// exact decimal result and BigDecimal would otherwise throw.
				precioTotal = precioTotal.divide(porcentajeIva, 2, RoundingMode.HALF_UP);
			}
		}
		
		// The total is shown with a comma as decimal separator, for example 16,50.
		holder.totalText.setText(precioTotal.toString().replace(".", ","));

		// Both branches set all three colours, because a recycled row would otherwise keep the
		// colour from the line it showed before.
		if (!(pedidoActual.getCode().trim().isEmpty())) {
			holder.cantidadText.setTextColor(context.getResources().getColor(
					R.color.ventasPedidosTextoOido));
			holder.descripcionText.setTextColor(context.getResources().getColor(
					R.color.ventasPedidosTextoOido));
			holder.totalText.setTextColor(context.getResources().getColor(
					R.color.ventasPedidosTextoOido));			
		} else {
			holder.cantidadText.setTextColor(context.getResources().getColor(
					R.color.ventasPedidosTexto));
			holder.descripcionText.setTextColor(context.getResources().getColor(
					R.color.ventasPedidosTexto));
			holder.totalText.setTextColor(context.getResources().getColor(
					R.color.ventasPedidosTexto));
		}
		
		return rowView;
	}

}
