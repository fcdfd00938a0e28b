package com.solvovik.tpv.data;

/**
 * Three totals of a summary query: amount (sum), count and a third value (percentage, covers or time).
 */
public class DiscountLine {
	private int amount;
	private int count;
	private int percent;

	public DiscountLine(int amount, int count, int percent) {
		this.amount = amount;
		this.count = count;
		this.percent = percent;
	}

	public int getAmount() { return amount; }
	public int getCount() { return count; }
	public int getPercent() { return percent; }
	public int getNumber() { return count; }
	public int getCovers() { return percent; }
	// ModificarPagoActivity: suma = número de ventas, media = tercer valor
	public int getSum() { return count; }
	public int getAverage() { return percent; }
}
