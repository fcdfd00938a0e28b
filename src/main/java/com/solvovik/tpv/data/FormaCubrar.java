package com.solvovik.tpv.data;

/**
 * One Formas_Cubrar row (payment method used by a closed payment). PaymentRepository.loadPaymentFormTotals reuses it for grouped totals: (method id, count, 0, sum, description).
 */
public class FormaCubrar {
	private int id;
	private int formaPagoId;
	private int pagoCerradoId;
	private int cantidad;
	private String descFormaPago;

	public FormaCubrar(int id, int formaPagoId, int pagoCerradoId, int cantidad, String descFormaPago) {
		this.id = id;
		this.formaPagoId = formaPagoId;
		this.pagoCerradoId = pagoCerradoId;
		this.cantidad = cantidad;
		this.descFormaPago = descFormaPago;
	}

	public int getFormaPagoId() { return formaPagoId; }
	public int getPagoCerradoId() { return pagoCerradoId; }
	public int getCantidad() { return cantidad; }
	public String getDescFormaPago() { return descFormaPago; }
	public int getMethodId() { return id; }
	public int getCount() { return formaPagoId; }
	public int getAmount() { return cantidad; }
	public String getName() { return descFormaPago; }
}
