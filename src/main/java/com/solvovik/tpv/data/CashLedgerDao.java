package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Access to the cash movements (Apuntes_De_Caja). Loaded entries are kept in
 * 'entries', and the total incomes and expenses of the last load are kept on
 * the instance.
 */
public class CashLedgerDao {
	/**
	 * entries is static, so every instance sees the same loaded list until clearCache empties it.
	 */
	private static ArrayList entriesCache = new ArrayList();
	private static ArrayList entries = new ArrayList();
	private static final String[] columns = { "_id", "Fecha", "Hora",
			"Fecha_Dia", "ID_Turno", "ID_Usuario", "Es_Positivo", "Total",
			"Descripcion", "Descripcion_Turno", "Descripcion_Usuario" };
	private static String lastQuery = null;
	private static DatabaseManager helper = null;
	private static Cursor cursor = null;
	/**
	 * Totals belong to each instance while entries are shared. A new instance whose loadEntries
	 * returns already loaded entries reports totals of 0.
	 */
	private int totalIncome = 0;
	private int totalExpense = 0;

	public CashLedgerDao(Context context) {
		CashLedgerDao.getHelper(context);
	}

	/**
	 * Get the helper, possibly constructing it if necessary.
	 */
	private static DatabaseManager getHelper(Context context) {
		if (helper == null) {
			helper = new DatabaseManager(context);
		}
		return helper;
	}

	private void setTotalIncome(int amount) {
		this.totalIncome = amount;
	}

	private void setTotalExpense(int totalExpense) {
		this.totalExpense = totalExpense;
	}

	public int getTotalIncome() {
		return totalIncome;
	}

	/**
	 * Obtain entries from database by searching movement dates in the range
	 * pointed by Start Date and End Date, and return them into an ArrayList.
	 * The database is only queried when no entries are loaded yet.
	 * 
	 * @param startDate
	 *            in milliseconds
	 * @param endDate
	 *            in milliseconds
	 * @return ArrayList with the different movements on the daybook
	 */
	public ArrayList loadEntries(long startDate, long endDate) {
		// The query runs only while the shared list is empty, so later dates are ignored. Call
		// clearCache before loading a different range.
		if (entries.size() == 0) {
			setTotalIncome(0);
			setTotalExpense(0);
			// Filters on Fecha_Dia with both ends inclusive. SELECT * returns the table's columns
			// in schema order, and that order must match the columns array because values are read
			// by index.
			lastQuery = "SELECT * FROM Apuntes_De_Caja WHERE ((" + columns[3]
					+ ">=?) AND (" + columns[3] + "<=?)) ;";

			cursor = helper.getDatabase().rawQuery(lastQuery,
					new String[] { String.valueOf(startDate), String.valueOf(endDate) });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						MovementEntry m = new MovementEntry(cursor.getInt(0),
								cursor.getLong(1), cursor.getLong(2), cursor
										.getLong(3), cursor.getInt(4), cursor
										.getInt(5), cursor.getInt(6), cursor
										.getInt(7), cursor.getString(8), cursor
										.getString(9), cursor.getString(10));

						// An Es_Positivo value of 1 counts as income. Any other value, including
						// 0, counts as expense. The totals are sums of amounts, not counts of
						// entries.
						if (cursor.getInt(6) == 1) {
							// Total Incomes
							setTotalIncome(getTotalIncome()
									+ cursor.getInt(7));
						} else {
							// Total Expense
							setTotalExpense(getTotalExpense()
									+ cursor.getInt(7));
						}
						entries.add(m);

						cursor.moveToNext();
					}
				}
			}

			cursor.close();
		}

		return entries;
	}

	/**
	 * Deletes the row from the database only. The loaded list keeps the entry until clearCache.
	 */
	public void deleteById(int cashId) {
		helper.getDatabase().delete("Apuntes_De_Caja",
				columns[0] + "=?",
				new String[] { String.valueOf(cashId) });
	}

	/**
	 * Load entries from database for a specific day. We also count the total
	 * incomes and total expenses for all movements on that day.
	 * 
	 * @param thisDay
	 *            the day on which we search for movements
	 * @param shiftId
	 *            the shift id
	 * @param shift
	 *            true if we want to filter by shift
	 */
	public void loadEntriesForDay(long thisDay, int shiftId, boolean shift) {
		// Recomputes only the totals and leaves entries untouched. With shift false, every shift
		// of the day is summed. thisDay must equal Fecha_Dia exactly.
		setTotalIncome(0);
		setTotalExpense(0);
		if (shift) {
			lastQuery = "SELECT * FROM Apuntes_De_Caja"
					+ " WHERE ((" + columns[3] + "=?) AND (" + columns[4]
					+ "=?)) ;";
			cursor = helper.getDatabase().rawQuery(
					lastQuery,
					new String[] { String.valueOf(thisDay),
							String.valueOf(shiftId) });
		} else {
			lastQuery = "SELECT * FROM Apuntes_De_Caja"
					+ " WHERE " + columns[3] + "=? ;";
			cursor = helper.getDatabase().rawQuery(lastQuery,
					new String[] { String.valueOf(thisDay) });
			System.out.println("Estoy en dia");
		}
		// if any data
		if (cursor != null && cursor.moveToFirst()) {
			if (cursor.getCount() > 0) {
				while (!cursor.isAfterLast()) {
					if (cursor.getInt(6) == 1) {
						// Total Incomes
						setTotalIncome(getTotalIncome()
								+ cursor.getInt(7));
					} else {
						// Total Expense
						setTotalExpense(getTotalExpense()
								+ cursor.getInt(7));
					}
					cursor.moveToNext();
				}
			} else {
				setTotalIncome(0);
				setTotalExpense(0);
				System.out.println("Estoy en > 0");
			}
		} else {
			setTotalIncome(0);
			setTotalExpense(0);
			System.out.println("Estoy en else null");
		}
		System.out.println("Total Salidas " + getTotalExpense());
		System.out.println("Total Entradas " + getTotalIncome());
		cursor.close();
	}

	/**
	 * Saves a movement entry into database
	 * 
	 * @param m
	 *            movement to be saved
	 */
	public void saveEntry(MovementEntry m) {
		ContentValues values = new ContentValues();

		values.put(columns[1], m.getCreatedAt());
		values.put(columns[2], m.getTime());
		values.put(columns[3], m.getDateDay());
		values.put(columns[4], m.getShiftId());
		values.put(columns[5], m.getUserId());
		values.put(columns[6], m.getIsPositive());
		values.put(columns[7], m.getTotal());
		values.put(columns[8], m.getDescription());
		values.put(columns[9], m.getShiftDescription());
		values.put(columns[10], m.getUserDescription());

		helper.getDatabase().insert("Apuntes_De_Caja", null,
				values);
	}

	/**
	 * @return the total of the expense movements
	 */
	public int getTotalExpense() {
		return totalExpense;
	}

	/**
	 * Update a given element on database, taking its data from the entries
	 * list
	 * 
	 * @param position
	 *            index of element in ArrayList to be updated
	 */
	public void updateEntry(int position) {
		// position indexes the shared list. The values written are whatever that list entry holds
		// now, matched to the row by its id.
		MovementEntry m = this.getEntries().get(position);

		ContentValues values = new ContentValues();

		values.put(columns[1], m.getCreatedAt());
		values.put(columns[2], m.getTime());
		values.put(columns[3], m.getDateDay());
		values.put(columns[4], m.getShiftId());
		values.put(columns[5], m.getUserId());
		values.put(columns[6], m.getIsPositive());
		values.put(columns[7], m.getTotal());
		values.put(columns[8], m.getDescription());
		values.put(columns[9], m.getShiftDescription());
		values.put(columns[10], m.getUserDescription());

		helper.getDatabase().update("Apuntes_De_Caja", values,
				" _id = ?", new String[] { String.valueOf(m.getId()) });

	}

	/**
	 * @return the loaded entries
	 */
	public ArrayList<MovementEntry> getEntries() {
		return entries;
	}

	/**
	 * Empties both lists, so the next loadEntries queries the database again.
	 */
	public void clearCache() {
		entries.clear();
		entriesCache.clear();
	}
}
