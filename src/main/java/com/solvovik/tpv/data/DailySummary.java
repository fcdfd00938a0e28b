/*
 * Holds the shift-closing totals as fifteen mutable fields, fourteen int and one long, filled all
 * at once by the constructor or one at a time through setters. Two accessor sets reach the same
 * fields: descriptive getters and setters, and the letter-group accessors (A, B, C, D) named
 * RowCount, RowSum and RowAvg. The letter setters write the same fields as the descriptive
 * setters, so a caller may fill through one set and read through the other. Nothing is checked or
 * computed; every accessor copies a field as it is.
 */
package com.solvovik.tpv.data;

/**
 * Shift-closing accumulator (no table): the totals that fill a ClosedShift's sales, count, cover, invitation and cash columns.
 */
public class DailySummary {
	/**
	 * discountRecords, discountCount and discountAmount form group A; salesRecords and salesCount
	 * go with averageSale as group C.
	 */
	private int discountRecords;
	private int salesRecords;
	private int discountCount;
	private int salesCount;
	private int discountAmount;
	/**
	 * takeAwayRecords, takeAwayCount and takeAwayAmount form group D; invoiceRecords, invoiceCount
	 * and invoiceAmount form group B.
	 */
	private int takeAwayRecords;
	private int invoiceRecords;
	private int takeAwayCount;
	private int invoiceCount;
	private int takeAwayAmount;
	private int invoiceAmount;
	private int firstInvoice;
	private int lastInvoice;
	private int cashAmount;
	/**
	 * The only long field: setAverageC widens its int argument into it, and both getDailyTotal and
	 * getAverageSale return it.
	 */
	private long averageSale;

	/**
	 * Arguments are assigned positionally in declaration order; with fourteen int parameters in a
	 * row, a swapped pair still compiles and lands in the wrong field.
	 */
	public DailySummary(int discountRecords, int salesRecords, int discountCount, int salesCount, int discountAmount, int takeAwayRecords, int invoiceRecords, int takeAwayCount, int invoiceCount, int takeAwayAmount, int invoiceAmount, int firstInvoice, int lastInvoice, int cashAmount, long averageSale) {
		this.discountRecords = discountRecords;
		this.salesRecords = salesRecords;
		this.discountCount = discountCount;
		this.salesCount = salesCount;
		this.discountAmount = discountAmount;
		this.takeAwayRecords = takeAwayRecords;
		this.invoiceRecords = invoiceRecords;
		this.takeAwayCount = takeAwayCount;
		this.invoiceCount = invoiceCount;
		this.takeAwayAmount = takeAwayAmount;
		this.invoiceAmount = invoiceAmount;
		this.firstInvoice = firstInvoice;
		this.lastInvoice = lastInvoice;
		this.cashAmount = cashAmount;
		this.averageSale = averageSale;
	}

	public int getDiscountRecords() { return discountRecords; }
	public int getSalesRecords() { return salesRecords; }
	public int getDiscountCount() { return discountCount; }
	public int getSalesCount() { return salesCount; }
	public int getDiscountAmount() { return discountAmount; }
	public int getTakeAwayRecords() { return takeAwayRecords; }
	public int getInvoiceRecords() { return invoiceRecords; }
	public int getTakeAwayCount() { return takeAwayCount; }
	public int getInvoiceCount() { return invoiceCount; }
	public int getTakeAwayAmount() { return takeAwayAmount; }
	public int getInvoiceAmount() { return invoiceAmount; }
	public int getFirstInvoice() { return firstInvoice; }
	public int getLastInvoice() { return lastInvoice; }
	public long getAverageSale() { return averageSale; }
	public void setDiscountRecords(int discountRecords) { this.discountRecords = discountRecords; }
	public void setSalesRecords(int salesRecords) { this.salesRecords = salesRecords; }
	public void setDiscountCount(int discountCount) { this.discountCount = discountCount; }
	public void setSalesCount(int salesCount) { this.salesCount = salesCount; }
	public void setDiscountAmount(int discountAmount) { this.discountAmount = discountAmount; }
	public void setTakeAwayRecords(int takeAwayRecords) { this.takeAwayRecords = takeAwayRecords; }
	public void setInvoiceRecords(int invoiceRecords) { this.invoiceRecords = invoiceRecords; }
	public void setTakeAwayCount(int takeAwayCount) { this.takeAwayCount = takeAwayCount; }
	public void setInvoiceCount(int invoiceCount) { this.invoiceCount = invoiceCount; }
	public void setTakeAwayAmount(int takeAwayAmount) { this.takeAwayAmount = takeAwayAmount; }
	public void setInvoiceAmount(int invoiceAmount) { this.invoiceAmount = invoiceAmount; }
	public void setFirstInvoice(int firstInvoice) { this.firstInvoice = firstInvoice; }
	public void setLastInvoice(int lastInvoice) { this.lastInvoice = lastInvoice; }
	public void setAverageSale(long averageSale) { this.averageSale = averageSale; }
	// ModificarPagoActivity: A = mesas (tipo 0), C = barra (1), D = invitaciones mesas (4), B = invitaciones barra (3)
	public void setRowCountA(int v) { this.discountRecords = v; }
	public void setRowSumA(int v) { this.discountCount = v; }
	public void setRowAvgA(int v) { this.discountAmount = v; }
	public void setRowCountC(int v) { this.salesRecords = v; }
	public void setRowSumC(int v) { this.salesCount = v; }
	public void setAverageC(int v) { this.averageSale = v; }
	public void setRowCountD(int v) { this.takeAwayRecords = v; }
	public void setRowSumD(int v) { this.takeAwayCount = v; }
	public void setRowAvgD(int v) { this.takeAwayAmount = v; }
	public void setRowCountB(int v) { this.invoiceRecords = v; }
	public void setRowSumB(int v) { this.invoiceCount = v; }
	public void setRowAvgB(int v) { this.invoiceAmount = v; }
	public int getRowCountA() { return discountRecords; }
	public int getRowSumA() { return discountCount; }
	public int getRowAvgA() { return discountAmount; }
	public int getRowCountC() { return salesRecords; }
	public int getRowSumC() { return salesCount; }
	public long getDailyTotal() { return averageSale; }
	public int getRowCountD() { return takeAwayRecords; }
	public int getRowSumD() { return takeAwayCount; }
	public int getRowAvgD() { return takeAwayAmount; }
	// leídos en el orden de ClosedShift: importe, número y cubiertos de barra
	public int getRowSumB() { return invoiceRecords; }
	/**
	 * B reads sit one field off from B writes: getRowSumB returns invoiceRecords (written by
	 * setRowCountB), getRowAvgB returns invoiceCount (written by setRowSumB) and getDailyCount
	 * returns invoiceAmount (written by setRowAvgB). For example, setRowCountB(7) makes
	 * getRowSumB() return 7.
	 */
	public int getRowAvgB() { return invoiceCount; }
	public int getDailyCount() { return invoiceAmount; }
}
