/*
 * Immutable holder for one rectified-payment movement row, filled once by the constructor and read
 * back through getters, with no setters.
 */
package com.solvovik.tpv.data;

/**
 * One Movimientos_Pagos_Rectificados row.
 */
public class RectifiedPayment {
	private int id;
	private int closedPaymentId;
	private int invoiceNumber;
	private int totalPayment;
	private long rectifyDate;
	/**
	 * The rectify date and rectify time are separate long fields, and shiftOpenDate is a third;
	 * each is returned unchanged.
	 */
	private long rectifyTime;
	private long shiftOpenDate;
	private int series;
	private int isBar;

	/**
	 * Positional constructor; adjacent int or long parameters of the same type can be swapped
	 * without a compile error.
	 */
	public RectifiedPayment(int id, int closedPaymentId, int invoiceNumber, int totalPayment, long rectifyDate, long rectifyTime, long shiftOpenDate, int series, int isBar) {
		this.id = id;
		this.closedPaymentId = closedPaymentId;
		this.invoiceNumber = invoiceNumber;
		this.totalPayment = totalPayment;
		this.rectifyDate = rectifyDate;
		this.rectifyTime = rectifyTime;
		this.shiftOpenDate = shiftOpenDate;
		this.series = series;
		this.isBar = isBar;
	}

	public int getClosedPaymentId() { return closedPaymentId; }
	public int getInvoiceNumber() { return invoiceNumber; }
	public int getTotalPayment() { return totalPayment; }
	public long getRectifyDate() { return rectifyDate; }
	public long getRectifyTime() { return rectifyTime; }
	public long getShiftOpenDate() { return shiftOpenDate; }
	public int getSeries() { return series; }
	public int getIsBar() { return isBar; }
}
