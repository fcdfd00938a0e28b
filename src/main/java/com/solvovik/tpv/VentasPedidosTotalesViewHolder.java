/*
 * Keeps a row's three TextViews so a recycled row can reuse them without another lookup.
 */
package com.solvovik.tpv;

import android.widget.TextView;

class VentasPedidosTotalesViewHolder {
	public TextView cantidadText;
	public TextView descripcionText;
	public TextView totalText;
}
