/*
 * Immutable holder for one payment-method total row of a closed shift, filled only by the
 * constructor; each getter returns its field unchanged, and there are no setters.
 */
package com.solvovik.tpv.data;

/**
 * One Resumen_Forma_Pago row: totals of a payment method for a closed shift.
 */
public class PaymentSummary {
	private int id;
	private int paymentMethodId;
	private int shiftClosingId;
	private int dayClosingId;
	private int totalAmount;
	private int salesCount;
	private long dayClosingDate;
	/**
	 * Both descriptions travel with their ids, so a row can be displayed without a further lookup
	 * of the method or the shift.
	 */
	private String paymentMethodDescription;
	private String shiftClosingDescription;

	/**
	 * Positional constructor: the five int parameters in a row let a swapped pair compile, and the
	 * same holds for the two String descriptions.
	 */
	public PaymentSummary(int id, int paymentMethodId, int shiftClosingId, int dayClosingId, int totalAmount, int salesCount, long dayClosingDate, String paymentMethodDescription, String shiftClosingDescription) {
		this.id = id;
		this.paymentMethodId = paymentMethodId;
		this.shiftClosingId = shiftClosingId;
		this.dayClosingId = dayClosingId;
		this.totalAmount = totalAmount;
		this.salesCount = salesCount;
		this.dayClosingDate = dayClosingDate;
		this.paymentMethodDescription = paymentMethodDescription;
		this.shiftClosingDescription = shiftClosingDescription;
	}

	public int getPaymentMethodId() { return paymentMethodId; }
	public int getShiftClosingId() { return shiftClosingId; }
	public int getDayClosingId() { return dayClosingId; }
	public int getTotalAmount() { return totalAmount; }
	public int getSalesCount() { return salesCount; }
	public long getDayClosingDate() { return dayClosingDate; }
	public String getPaymentMethodDescription() { return paymentMethodDescription; }
	public String getShiftClosingDescription() { return shiftClosingDescription; }
}
