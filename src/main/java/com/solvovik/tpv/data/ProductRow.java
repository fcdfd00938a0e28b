/*
 * Mutable value holding one row with shift and closing ids, start and end times, quantity, amount,
 * a date in milliseconds, name, description and a sort order. getSortOrder and getPosition both
 * return the same sortOrder field. Only quantity, amount and description have setters.
 */
package com.solvovik.tpv.data;

public class ProductRow {

	private int shiftId;
	private int closingId;
	private long startTime;
	private int quantity;
	private int amount;
	private long dateMillis;
	private long endTime;
	String name;
	String description;
	private int sortOrder;

	/**
	 * The parameter order differs from the field order: endTime is sixth and dateMillis is last,
	 * so callers must pass values in this order rather than by field layout.
	 */
	public ProductRow(int shiftId, int closingId, long startTime, int quantity,
			int amount, long endTime, String name, String description,
			int sortOrder, long dateMillis) {
		this.shiftId = shiftId;
		this.closingId = closingId;
		this.quantity = quantity;
		this.amount = amount;
		this.startTime = startTime;
		this.endTime = endTime;
		this.name = name;
		this.description = description;
		this.sortOrder = sortOrder;
		this.dateMillis = dateMillis;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getDateMillis() {
		return dateMillis;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Returns sortOrder, the same value as getSortOrder.
	 */
	public int getPosition() {
		return sortOrder;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getShiftId() {
		return shiftId;
	}

	public int getClosingId() {
		return closingId;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getAmount() {
		return amount;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
