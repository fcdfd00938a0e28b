/*
 * Keeps a row's three TextViews so recycled rows reuse them instead of searching again.
 */
package com.solvovik.tpv;

import android.widget.TextView;

class VentasPedidosViewHolder {
	public TextView cantidadText;
	public TextView descripcionText;
	public TextView totalText;
}
