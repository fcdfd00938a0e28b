/*
 * Fills and reads the Resumen_Descuentos table through a DatabaseManager shared by all instances
 * and created by the first constructor. importDiscounts runs the same aggregation over one shift
 * and day closing's discounted payment headers twice, once per Es_Serie_Barra value. It stores
 * each percentage group through saveDiscount, tagged with bar flag 0 or 1. loadPercentTotals then
 * re-sums the stored rows per percentage for a date range, a shift description match and one bar
 * flag. deleteByShift removes a shift's rows.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class DiscountDao {
	private static ArrayList discounts = new ArrayList();
	/**
	 * Holds the SQL text of the most recent query.
	 */
	private static String lastQuery = null;
	private static DatabaseManager helper = null;
	private static Cursor cursor = null;

	public DiscountDao(Context context) {
		DiscountDao.getHelper(context);

	}

	private static DatabaseManager getHelper(Context context) {
		if (helper == null) {
			helper = new DatabaseManager(context);
		}
		return helper;
	}

	/**
	 * Sums the discounts per percentage for the given date range, shift name
	 * and bar flag
	 * 
	 * @param startDate
	 *            The start date
	 * @param endDate
	 *            The end date
	 * @param shiftName
	 *            Part of the shift description to match
	 * @param isBar
	 *            Value of the Es_Barra column
	 */
	public ArrayList loadPercentTotals(long startDate, long endDate,
			String shiftName, int isBar) {
		// A new list on each call, so a result returned earlier is never changed by a later call.
		ArrayList totals = new ArrayList();

		// Example: stored rows at 10% with totals 50 and 30 and counts 2 and 1 give one line of
		// 80, 3 and 10. The shift name is wrapped in % for LIKE.
		lastQuery = "SELECT sum(Descuento_Total), sum(Numero_Total), Percentage " +
				"FROM Resumen_Descuentos " +
				"WHERE ((Fecha_Cierre_Dia>=? AND Fecha_Cierre_Dia<=?) " +
				"AND Descripcion_Turno_Cierre like ? AND Es_Barra=?) " +
				"GROUP BY Percentage;";
		cursor = helper.getDatabase().rawQuery(
				lastQuery,
				new String[] { String.valueOf(startDate), String.valueOf(endDate),
						"%" + shiftName + "%", String.valueOf(isBar) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// The argument order is summed discount, summed count, percentage.
					totals.add(new DiscountLine(cursor.getInt(0),
							cursor.getInt(1),
							cursor.getInt(2)));
					cursor.moveToNext();
				}
			}
		}
		cursor.close();
		return totals;
	}

	/**
	 * resumenDescuentosColumns[1] is the column that saveDiscount fills from getShiftClosingId.
	 */
	public void deleteByShift(int shiftId) {
		helper.getDatabase().delete("Resumen_Descuentos",
				DatabaseManager.resumenDescuentosColumns[1] + "=?",
				new String[] { String.valueOf(shiftId) });
	}

	/**
	 * Imports discounts for the given closing and shift
	 * 
	 * @param closingDayId
	 * @param closingShiftId
	 */
	public void importDiscounts(int closingDayId, int closingShiftId) {
		// COUNT gives the number of headers in each percentage group that carry a positive
		// discount. Rectified payments and invitations are excluded. The date and shift
		// description come from one row of the group.
		lastQuery = "SELECT SUM(Descuento_Total), COUNT(Descuento_Total), Descuento_Percent, " +
				"Fecha_Cierre_Dia, Descripcion_Turno_Cierre " +
				"FROM Movimientos_Pagos_Cabecera " +
				"WHERE (ID_Turno_Cerrado=? " +
				"AND ID_Cierre_Dia=? AND " +
				"ID_Pago_Rectificado=0 AND " +
				"Descuento_Total>0 AND " +
				"Es_Invitacion=0 AND " +
				"Es_Serie_Barra=0) GROUP BY Descuento_Percent;";

		// Shift id binds first, for ID_Turno_Cerrado, then the day closing id.
		cursor = helper.getDatabase().rawQuery(
				lastQuery,
				new String[] { String.valueOf(closingShiftId),
						String.valueOf(closingDayId) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// The ids come from the parameters rather than the query; the leading 0 fills
					// the id slot and the trailing 0 is the bar flag for non-bar rows.
					DiscountSummary sd = new DiscountSummary(0, closingShiftId,
							closingDayId, cursor.getInt(0), cursor.getInt(1),
							cursor.getInt(2), cursor.getLong(3), cursor.getString(4), 0);
					saveDiscount(sd);
					cursor.moveToNext();
				}
			}
		}
		cursor.close();

		// Identical to the first query except for Es_Serie_Barra=1, so each discounted header
		// falls into exactly one of the two passes.
		lastQuery = "SELECT SUM(Descuento_Total), COUNT(Descuento_Total), Descuento_Percent, " +
				"Fecha_Cierre_Dia, Descripcion_Turno_Cierre " +
				"FROM Movimientos_Pagos_Cabecera " +
				"WHERE (ID_Turno_Cerrado=? " +
				"AND ID_Cierre_Dia=? " +
				"AND ID_Pago_Rectificado=0 " +
				"AND Descuento_Total>0 " +
				"AND Es_Invitacion=0 " +
				"AND Es_Serie_Barra=1) " +
				"GROUP BY Descuento_Percent;";
		cursor = helper.getDatabase().rawQuery(
				lastQuery,
				new String[] { String.valueOf(closingShiftId),
						String.valueOf(closingDayId) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// Trailing 1 marks these rows as bar rows, which loadPercentTotals selects
					// with isBar 1.
					DiscountSummary sd = new DiscountSummary(0, closingShiftId,
							closingDayId, cursor.getInt(0), cursor.getInt(1),
							cursor.getInt(2), cursor.getLong(3), cursor.getString(4), 1);
					saveDiscount(sd);
					cursor.moveToNext();
				}
			}
		}
		cursor.close();

	}

	/**
	 * Save a specific discount on the discount table
	 * 
	 * @param sd
	 */
	public void saveDiscount(DiscountSummary sd) {
		// Writes indices 1 to 8 of resumenDescuentosColumns and leaves index 0 to the database;
		// the result of insert is ignored.
		ContentValues values = new ContentValues();

		values.put(DatabaseManager.resumenDescuentosColumns[1], sd.getShiftClosingId());
		values.put(DatabaseManager.resumenDescuentosColumns[2], sd.getDayClosingId());
		values.put(DatabaseManager.resumenDescuentosColumns[3], sd.getDiscountTotal());
		values.put(DatabaseManager.resumenDescuentosColumns[4], sd.getDiscountCount());
		values.put(DatabaseManager.resumenDescuentosColumns[5], sd.getPercentage());
		values.put(DatabaseManager.resumenDescuentosColumns[6], sd.getDayClosingDate());
		values.put(DatabaseManager.resumenDescuentosColumns[7], sd.getShiftClosingDescription());
		values.put(DatabaseManager.resumenDescuentosColumns[8], sd.getIsBar());

		helper.getDatabase().insert("Resumen_Descuentos",
				null, values);

	}
}
