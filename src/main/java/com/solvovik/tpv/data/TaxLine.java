package com.solvovik.tpv.data;

import java.math.BigDecimal;

/**
 * One VAT bucket: rate (or slot) label, tax amount and base.
 */
public class TaxLine {
	private String rate;
	private BigDecimal tax;
	private BigDecimal base;

	public TaxLine(String rate, BigDecimal tax, BigDecimal base) {
		this.rate = rate;
		this.tax = tax;
		this.base = base;
	}

	public String getRate() { return rate; }
	public BigDecimal getTax() { return tax; }
	public BigDecimal getBase() { return base; }
	public void setTax(BigDecimal tax) { this.tax = tax; }
	public void setBase(BigDecimal base) { this.base = base; }
	// ModificarPagoActivity: importe = cuota de IVA, texto = tipo
	public BigDecimal getAmount() { return tax; }
	public void setAmount(BigDecimal tax) { this.tax = tax; }
	public void setAmountText(String rate) { this.rate = rate; }
}
