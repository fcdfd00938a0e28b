package com.solvovik.tpv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Recuadro de articulo cuya altura es su anchura menos 5 px.
 */
public class ArticuloTextView extends TextView {

	/**
	 * Crea la vista programaticamente.
	 */
	public ArticuloTextView(Context context) {
		super(context);
	}

	/**
	 * Crea la vista desde XML sin configuracion adicional.
	 */
	public ArticuloTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor estandar requerido por Android para inflado.
	 */
	public ArticuloTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Arranca de la medicion estandar del TextView.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Conserva la anchura resuelta y fija la altura en la anchura menos 5 px.
		setMeasuredDimension(getMeasuredWidth(),
				getMeasuredWidth() - 5);
	}

}
