/*
 * Value holder for one closed-shift record: 40 positional constructor arguments, one getter per
 * field, and a second set of report-named getters that return the same fields. It has no setters,
 * so report code reads a record exactly as it was built. Amounts and counts are split between
 * tables and bar, with separate fields for invited sales. toString renders the record as one line
 * for the report lists.
 */
package com.solvovik.tpv.data;

/**
 * One Turnos_Cerrados row, fields in column order (c0 to c39). The report names (getTotal, getTaxAmountN, getTablesTotal...) read the same columns.
 */
public class ClosedShift {
	private int id;
	private int shiftId;
	/**
	 * The open date and open time are separate longs, and the close date and time are also
	 * separate. toString does not use any of these four.
	 */
	private long openDate;
	private int employeeId;
	private int cashFloat;
	private int totalSales;
	private String shiftDescription;
	private String employeeDescription;
	private long openTime;
	private long closeDate;
	private long closeTime;
	/**
	 * There are six tax slots, as many as the IVA_Ventas rows InstallTask seeds, but nothing in
	 * this class links slot N to a rate.
	 */
	private int totalIva1;
	private int totalIva2;
	private int totalIva3;
	private int totalIva4;
	private int totalIva5;
	private int totalIva6;
	private int totalTaxBase1;
	private int totalTaxBase2;
	private int totalTaxBase3;
	private int totalTaxBase4;
	private int totalTaxBase5;
	private int totalTaxBase6;
	private int dayClosingId;
	/**
	 * This day date, not the shift's own openDate, is the date toString shows.
	 */
	private long dayOpenDate;
	private int totalTableSales;
	private int totalBarSales;
	private int totalTableCount;
	private int totalBarCount;
	private int totalTableCovers;
	/**
	 * This is the only aggregate stored as a long. getBarAverageTime returns it unchanged.
	 */
	private long averageBarTime;
	private int totalBarCovers;
	/**
	 * Invited totals, counts and covers have their own fields for tables and for bar. This class
	 * does no sums between them and the sales totals.
	 */
	private int totalTableInvited;
	private int totalBarInvited;
	private int tableInvitedCount;
	private int barInvitedCount;
	private int tableInvitedCovers;
	private int barInvitedCovers;
	private int totalCashIn;
	private int totalCashOut;

	/**
	 * Arguments are positional, in column order. Longs sit at positions 2, 8, 9, 10, 24 and 30,
	 * counting from 0. An int passed into a long slot widens without error, and int slots swapped
	 * among themselves also compile, so callers must keep this exact order.
	 */
	public ClosedShift(int id, int shiftId, long openDate, int employeeId, int cashFloat, int totalSales, String shiftDescription, String employeeDescription, long openTime, long closeDate, long closeTime, int totalIva1, int totalIva2, int totalIva3, int totalIva4, int totalIva5, int totalIva6, int totalTaxBase1, int totalTaxBase2, int totalTaxBase3, int totalTaxBase4, int totalTaxBase5, int totalTaxBase6, int dayClosingId, long dayOpenDate, int totalTableSales, int totalBarSales, int totalTableCount, int totalBarCount, int totalTableCovers, long averageBarTime, int totalBarCovers, int totalTableInvited, int totalBarInvited, int tableInvitedCount, int barInvitedCount, int tableInvitedCovers, int barInvitedCovers, int totalCashIn, int totalCashOut) {
		this.id = id;
		this.shiftId = shiftId;
		this.openDate = openDate;
		this.employeeId = employeeId;
		this.cashFloat = cashFloat;
		this.totalSales = totalSales;
		this.shiftDescription = shiftDescription;
		this.employeeDescription = employeeDescription;
		this.openTime = openTime;
		this.closeDate = closeDate;
		this.closeTime = closeTime;
		this.totalIva1 = totalIva1;
		this.totalIva2 = totalIva2;
		this.totalIva3 = totalIva3;
		this.totalIva4 = totalIva4;
		this.totalIva5 = totalIva5;
		this.totalIva6 = totalIva6;
		this.totalTaxBase1 = totalTaxBase1;
		this.totalTaxBase2 = totalTaxBase2;
		this.totalTaxBase3 = totalTaxBase3;
		this.totalTaxBase4 = totalTaxBase4;
		this.totalTaxBase5 = totalTaxBase5;
		this.totalTaxBase6 = totalTaxBase6;
		this.dayClosingId = dayClosingId;
		this.dayOpenDate = dayOpenDate;
		this.totalTableSales = totalTableSales;
		this.totalBarSales = totalBarSales;
		this.totalTableCount = totalTableCount;
		this.totalBarCount = totalBarCount;
		this.totalTableCovers = totalTableCovers;
		this.averageBarTime = averageBarTime;
		this.totalBarCovers = totalBarCovers;
		this.totalTableInvited = totalTableInvited;
		this.totalBarInvited = totalBarInvited;
		this.tableInvitedCount = tableInvitedCount;
		this.barInvitedCount = barInvitedCount;
		this.tableInvitedCovers = tableInvitedCovers;
		this.barInvitedCovers = barInvitedCovers;
		this.totalCashIn = totalCashIn;
		this.totalCashOut = totalCashOut;
	}

	/**
	 * Unlike the report aliases further down, these getters cover every field one to one.
	 */
	public int getId() { return id; }
	public int getShiftId() { return shiftId; }
	public long getOpenDate() { return openDate; }
	public int getEmployeeId() { return employeeId; }
	public int getCashFloat() { return cashFloat; }
	public int getTotalSales() { return totalSales; }
	public String getShiftDescription() { return shiftDescription; }
	public String getEmployeeDescription() { return employeeDescription; }
	public long getOpenTime() { return openTime; }
	public long getCloseDate() { return closeDate; }
	public long getCloseTime() { return closeTime; }
	public int getTotalIva1() { return totalIva1; }
	public int getTotalIva2() { return totalIva2; }
	public int getTotalIva3() { return totalIva3; }
	public int getTotalIva4() { return totalIva4; }
	public int getTotalIva5() { return totalIva5; }
	public int getTotalIva6() { return totalIva6; }
	public int getTotalTaxBase1() { return totalTaxBase1; }
	public int getTotalTaxBase2() { return totalTaxBase2; }
	public int getTotalTaxBase3() { return totalTaxBase3; }
	public int getTotalTaxBase4() { return totalTaxBase4; }
	public int getTotalTaxBase5() { return totalTaxBase5; }
	public int getTotalTaxBase6() { return totalTaxBase6; }
	public int getDayClosingId() { return dayClosingId; }
	public long getDayOpenDate() { return dayOpenDate; }
	public int getTotalTableSales() { return totalTableSales; }
	public int getTotalBarSales() { return totalBarSales; }
	public int getTotalTableCount() { return totalTableCount; }
	public int getTotalBarCount() { return totalBarCount; }
	public int getTotalTableCovers() { return totalTableCovers; }
	public long getAverageBarTime() { return averageBarTime; }
	public int getTotalBarCovers() { return totalBarCovers; }
	public int getTotalTableInvited() { return totalTableInvited; }
	public int getTotalBarInvited() { return totalBarInvited; }
	public int getTableInvitedCount() { return tableInvitedCount; }
	public int getBarInvitedCount() { return barInvitedCount; }
	public int getTableInvitedCovers() { return tableInvitedCovers; }
	public int getBarInvitedCovers() { return barInvitedCovers; }
	public int getTotalCashIn() { return totalCashIn; }
	public int getTotalCashOut() { return totalCashOut; }
	/**
	 * The aliases cover only some fields. For example, cash out has getCashOut, but cash in is
	 * read only through getTotalCashIn, and bar covers only through getTotalBarCovers.
	 */
	public int getTotal() { return totalSales; }
	public int getTaxAmount1() { return totalIva1; }
	public int getBase1() { return totalTaxBase1; }
	public int getTaxAmount2() { return totalIva2; }
	public int getBase2() { return totalTaxBase2; }
	public int getTaxAmount3() { return totalIva3; }
	public int getBase3() { return totalTaxBase3; }
	public int getTaxAmount4() { return totalIva4; }
	public int getBase4() { return totalTaxBase4; }
	public int getTaxAmount5() { return totalIva5; }
	public int getBase5() { return totalTaxBase5; }
	public int getTaxAmount6() { return totalIva6; }
	public int getBase6() { return totalTaxBase6; }
	public int getTablesTotal() { return totalTableSales; }
	public int getBarTotal() { return totalBarSales; }
	public int getTablesCount() { return totalTableCount; }
	public int getBarCount() { return totalBarCount; }
	/**
	 * This returns only the table covers and does not add bar covers.
	 */
	public int getCoversCount() { return totalTableCovers; }
	public long getBarAverageTime() { return averageBarTime; }
	public int getTablesInvitedTotal() { return totalTableInvited; }
	public int getBarInvitedTotal() { return totalBarInvited; }
	public int getTablesInvitedCount() { return tableInvitedCount; }
	public int getTablesInvitedCovers() { return tableInvitedCovers; }
	public int getCashOut() { return totalCashOut; }
	// Fila de los listados de informes: turno, día y total de ventas
	@Override
	public String toString() {
		// A FormatHelper is built on each call. It gets dayOpenDate and the raw totalSales int. A
		// null shiftDescription is concatenated as the text "null".
		com.solvovik.tpv.FormatHelper f = new com.solvovik.tpv.FormatHelper();
		return shiftDescription + " " + f.formatDate(dayOpenDate) + " " + f.formatTwoDecimals(totalSales) + "€";
	}
}
