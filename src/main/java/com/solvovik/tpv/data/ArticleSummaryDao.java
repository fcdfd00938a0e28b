/*
 * Reads and writes the Resumen_Articulos table through one DatabaseManager shared by every
 * instance, created by the first constructor call. loadSummaries sums the stored rows per article
 * under description filters and a date range, fills a static list shared by all instances and adds
 * up units and sales on the instance. loadClosingArticles takes one shift and day closing, sums
 * the priced, non-invitation, non-rectified detail lines of its payment movements per article, and
 * hands each group to saveSummary for insertion. deleteByClosedShift removes the rows of one
 * shift.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class ArticleSummaryDao {
	private static ArrayList cachedItems = new ArrayList();
	/**
	 * Static, so every instance and every loadSummaries call reuse this one list, which is also
	 * what getSummaries returns.
	 */
	private static ArrayList summaries = new ArrayList();
	/**
	 * Holds the SQL text of the most recent query.
	 */
	private static String lastQuery = null;
	private static DatabaseManager helper = null;
	/**
	 * Shared by all instances; each load method reassigns it and closes it when it finishes.
	 */
	private static Cursor cursor = null;
	/**
	 * Per-instance sums of column 4 and column 7 of the last loadSummaries call; both are reset to
	 * 0 at its start.
	 */
	private int totalUnits;
	private int totalSales;

	/**
	 * The query methods use the static helper directly, so an instance must be built once before
	 * any of them run. Only the first Context passed is used, because later calls find the helper
	 * already set.
	 */
	public ArticleSummaryDao(Context context) {
		ArticleSummaryDao.getHelper(context);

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

	public int getTotalUnits() {
		return totalUnits;
	}

	/**
	 * Wraps each filter in % for LIKE, so shiftFilter "Noche" becomes "%Noche%" and matches any
	 * description containing it. Dates bound here are compared inclusively against
	 * Fecha_Cierre_Dia.
	 */
	public ArrayList loadSummaries(String shiftFilter, String articleFilter,
			long startDate, long endDate) {
		// Clearing the shared list also empties any list returned by an earlier call, because both
		// are the same object.
		summaries.clear();
		setTotalUnits(0);
		setTotalSales(0);

		// GROUP BY article sums Num_Ventas and Total_Venta within each group; the columns that are
		// not summed take their values from one row of the group.
		lastQuery = "SELECT _id, ID_Turno_Cerrado,ID_Cierre_Dia,ID_Articulo,sum(Num_Ventas),Precio_Venta,Precio_Compra,SUM(Total_Venta),ID_Familia_Articulo,Des_Turno_Cierre,Des_Articulo,Des_Familia_Articulo,Fecha_Cierre_Dia "
				+ " FROM Resumen_Articulos WHERE (Des_Turno_Cierre like ? AND "
				+ "Des_Articulo like ? AND Fecha_Cierre_Dia>=? AND Fecha_Cierre_Dia<=? "
				+ ") GROUP BY iD_Articulo;";

		cursor = ArticleSummaryDao.helper.getDatabase().rawQuery(
				lastQuery,
				new String[] { "%" + shiftFilter + "%", "%" + articleFilter
						+ "%", String.valueOf(startDate), String.valueOf(endDate) });

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {

					// Cursor index 4 is the summed units and index 7 is the summed total. Both go
					// into the ArticleSale and also into the running totals.
					ArticleSale sale = new ArticleSale(cursor.getInt(0),
							cursor.getInt(1), cursor.getInt(2),
							cursor.getInt(3), cursor.getInt(4),
							cursor.getInt(5), cursor.getInt(6),
							cursor.getInt(7), cursor.getInt(8),
							cursor.getString(9), cursor.getString(10),
							cursor.getString(11), cursor.getLong(12));
					summaries.add(sale);
					// Example: groups with 3 and 5 units leave totalUnits at 8; totalSales grows
					// the same way from index 7.
					setTotalUnits(getTotalUnits() + cursor.getInt(4));
					setTotalSales(getTotalSales() + cursor.getInt(7));

					cursor.moveToNext();
				}
			}
		}

		cursor.close();
		return summaries;
	}

	public void setTotalUnits(int totalUnits) {
		this.totalUnits = totalUnits;
	}

	/**
	 * Rows are only appended: nothing already stored for this closing is removed first, so running
	 * it twice for the same shift inserts each group twice.
	 */
	public void loadClosingArticles(int dayClosingId, int shiftClosingId) {
		lastQuery = "SELECT Movimientos_Pagos_Cabecera.ID_Turno_Cerrado, Movimientos_Pagos_Cabecera.ID_Cierre_Dia,"
				+ "Movimientos_Pagos_Detalles.ID_Articulo, SUM(Movimientos_Pagos_Detalles.Unidades),"
				+ "Movimientos_Pagos_Detalles.Precio_Unidad,Movimientos_Pagos_Detalles.Precio_Compra_Unidad,"
				+ "SUM(Movimientos_Pagos_Detalles.Precio_Total),Movimientos_Pagos_Detalles.ID_Articulo_Familia,"
				+ "Movimientos_Pagos_Cabecera.Descripcion_Turno_Cierre,Movimientos_Pagos_Detalles.Descripcion_Articulo,"
				+ "Movimientos_Pagos_Detalles.Descripcion_Articulo_Familia,Movimientos_Pagos_Cabecera.Fecha_Cierre_Dia "
				+ "FROM Movimientos_Pagos_Cabecera INNER JOIN Movimientos_Pagos_Detalles ON Movimientos_Pagos_Cabecera.[_id] = Movimientos_Pagos_Detalles.ID_Movemientos_Pagos_Cabecera "
				+ "WHERE (Movimientos_Pagos_Cabecera.ID_Turno_Cerrado=? AND Movimientos_Pagos_Cabecera.ID_Cierre_Dia=? AND Movimientos_Pagos_Cabecera.Es_Invitacion=0"
				+ " AND Movimientos_Pagos_Detalles.Precio_Unidad>0 AND Movimientos_Pagos_Cabecera.ID_Pago_Rectificado=0)"
				+ "GROUP BY Movimientos_Pagos_Detalles.ID_Articulo;";

		// The first bound value is shiftClosingId, for ID_Turno_Cerrado; the second is
		// dayClosingId, matching the order of the placeholders.
		cursor = ArticleSummaryDao.helper.getDatabase().rawQuery(
				lastQuery,
				new String[] { String.valueOf(shiftClosingId),
						String.valueOf(dayClosingId) });

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {

					// The query returns no _id column, so a 0 fills the first slot and every
					// cursor index sits one lower than in loadSummaries.
					ArticleSale sale = new ArticleSale(0, cursor.getInt(0),
							cursor.getInt(1), cursor.getInt(2),
							cursor.getInt(3), cursor.getInt(4),
							cursor.getInt(5), cursor.getInt(6),
							cursor.getInt(7), cursor.getString(8),
							cursor.getString(9), cursor.getString(10),
							cursor.getLong(11));
					saveSummary(sale);

					cursor.moveToNext();
				}
			}
		}
		cursor.close();
	}

	/**
	 * Copies the sale into resumenArticulosColumns indices 1 to 12 and never writes index 0. The
	 * result of insert is ignored.
	 */
	public void saveSummary(ArticleSale sale) {
		ContentValues values = new ContentValues();

		values.put(DatabaseManager.resumenArticulosColumns[1], sale.getShiftClosingId());
		values.put(DatabaseManager.resumenArticulosColumns[2], sale.getDayClosingId());
		values.put(DatabaseManager.resumenArticulosColumns[3], sale.getArticleId());
		values.put(DatabaseManager.resumenArticulosColumns[4], sale.getSalesCount());
		values.put(DatabaseManager.resumenArticulosColumns[5], sale.getSalePrice());
		values.put(DatabaseManager.resumenArticulosColumns[6], sale.getCostPrice());
		values.put(DatabaseManager.resumenArticulosColumns[7], sale.getTotalSale());
		values.put(DatabaseManager.resumenArticulosColumns[8], sale.getFamilyId());
		values.put(DatabaseManager.resumenArticulosColumns[9], sale.getShiftClosingDescription());
		values.put(DatabaseManager.resumenArticulosColumns[10], sale.getArticleDescription());
		values.put(DatabaseManager.resumenArticulosColumns[11], sale.getFamilyDescription());
		values.put(DatabaseManager.resumenArticulosColumns[12], sale.getDayClosingDate());

		helper.getDatabase().insert("Resumen_Articulos",
				null, values);

	}

	public int getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(int totalSales) {
		this.totalSales = totalSales;
	}

	public ArrayList<ArticleSale> getSummaries() {
		return summaries;
	}

	/**
	 * Deletes every row whose resumenArticulosColumns[1] equals shiftId; saveSummary fills that
	 * column from getShiftClosingId.
	 */
	public void deleteByClosedShift(int shiftId) {
		helper.getDatabase().delete(
				"Resumen_Articulos",
				DatabaseManager.resumenArticulosColumns[1] + "=?",
				new String[] { String.valueOf(shiftId) });
	}
}
