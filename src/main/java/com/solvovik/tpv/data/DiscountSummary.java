/*
 * Immutable holder for one per-percentage discount row of a closed shift, set once through the
 * constructor and read through getters, with no setters.
 */
package com.solvovik.tpv.data;

/**
 * One Resumen_Descuentos row: discounts at one percentage in a closed shift.
 */
public class DiscountSummary {
	private int id;
	private int shiftClosingId;
	private int dayClosingId;
	private int discountTotal;
	private int discountCount;
	private int percentage;
	/**
	 * The day-closing date is a long, unlike the int ids and totals.
	 */
	private long dayClosingDate;
	private String shiftClosingDescription;
	/**
	 * The bar flag is kept as the stored int rather than as a boolean.
	 */
	private int isBar;

	/**
	 * Arguments are stored positionally; because several int parameters sit side by side, a
	 * swapped pair compiles and goes unnoticed.
	 */
	public DiscountSummary(int id, int shiftClosingId, int dayClosingId, int discountTotal, int discountCount, int percentage, long dayClosingDate, String shiftClosingDescription, int isBar) {
		this.id = id;
		this.shiftClosingId = shiftClosingId;
		this.dayClosingId = dayClosingId;
		this.discountTotal = discountTotal;
		this.discountCount = discountCount;
		this.percentage = percentage;
		this.dayClosingDate = dayClosingDate;
		this.shiftClosingDescription = shiftClosingDescription;
		this.isBar = isBar;
	}

	public int getShiftClosingId() { return shiftClosingId; }
	public int getDayClosingId() { return dayClosingId; }
	public int getDiscountTotal() { return discountTotal; }
	public int getDiscountCount() { return discountCount; }
	public int getPercentage() { return percentage; }
	public long getDayClosingDate() { return dayClosingDate; }
	public String getShiftClosingDescription() { return shiftClosingDescription; }
	public int getIsBar() { return isBar; }
}
