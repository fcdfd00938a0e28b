/*
 * Maintains the Resumen_Forma_Pago table through a DatabaseManager shared by all instances and
 * created by the first constructor. importPayments sums the Formas_Cubrar amounts per payment
 * method for one closed shift and inserts one row per method through savePayment.
 * loadPaymentSummaries re-sums the stored rows per method description over a date range and a
 * shift description match. deleteByShift removes a shift's rows. The index order of columns is
 * what savePayment and deleteByShift rely on.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class PaymentSummaryDao {

	private static ArrayList cache = null;
	private static ArrayList payments = new ArrayList();
	/**
	 * Public and index-ordered: index 0 is never written by savePayment, and index 2 is the shift
	 * key used for deletion.
	 */
	public static final String[] columns = { "_id", "ID_Forma_De_Pago",
			"ID_Turno_Cerrado", "ID_Cierre_Dia", "Importe_Total",
			"Numero_Ventas", "Fecha_Cierre_Dia", "Descripcion_Forma_Pago",
			"Descripcion_Turno_Cierre" };
	/**
	 * Holds the SQL text of the most recent query.
	 */
	private static String lastQuery = null;
	private static DatabaseManager helper = null;
	private static Cursor cursor = null;

	public PaymentSummaryDao(Context context) {
		PaymentSummaryDao.getHelper(context);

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

	public ArrayList loadPaymentSummaries(long startDate, long endDate,
			String shiftDesc) {
		payments = new ArrayList();
		// Groups by Descripcion_Forma_Pago, not by method id, so two methods with the same
		// description are summed together. Fecha_Cierre_Dia and Descripcion_Turno_Cierre come from
		// one row of each group.
		lastQuery = "SELECT SUM(Importe_Total),SUM(Numero_Ventas),Fecha_Cierre_Dia,Descripcion_Forma_Pago,Descripcion_Turno_Cierre "
				+ "FROM Resumen_Forma_Pago WHERE ((Fecha_Cierre_Dia>=? AND Fecha_Cierre_Dia<=?) AND Descripcion_Turno_Cierre like ?)group by Descripcion_Forma_Pago;";

		cursor = helper.getDatabase().rawQuery(
				lastQuery,
				new String[] { String.valueOf(startDate), String.valueOf(endDate),
						"%"+shiftDesc+"%"});

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// When rows exist, the static list is replaced, so a list returned earlier keeps
				// its old contents. When nothing matches, a new empty list is returned
				// instead.
				payments = new ArrayList();
				while (!cursor.isAfterLast()) {

					// The query returns no ids, so zeros fill the id, method, shift and day slots;
					// only amounts, counts, date and descriptions are set.
					PaymentSummary ps = new PaymentSummary(0, 0, 0, 0, cursor
							.getInt(0), cursor.getInt(1), cursor.getLong(2), cursor
							.getString(3), cursor.getString(4));
					payments.add(ps);

					cursor.moveToNext();
				}
			}
		}

		cursor.close();
		return payments;
	}


	/**
	 * columns[2] is ID_Turno_Cerrado.
	 */
	public void deleteByShift(int shiftId) {
		helper.getDatabase().delete("Resumen_Forma_Pago",
				columns[2] + "=?", new String[]{String.valueOf(shiftId)});
	}

	/**
	 * Import summaries from the payments
	 *
	 * @param dayClosingId
	 * @param shiftClosingId
	 * @param dayClosingDate
	 * @param shiftClosingDesc
	 */
	public void importPayments(int dayClosingId, int shiftClosingId,
			long dayClosingDate, String shiftClosingDesc) {

		// The WHERE clause filters by shift only; dayClosingId is never bound and is only stored.
		// COUNT counts Formas_Cubrar rows per method, so one header paid two ways counts once
		// under each method.
		lastQuery = "SELECT SUM(Formas_Cubrar.Cantidad),COUNT(Formas_Cubrar.ID_Forma_Pago), Formas_Cubrar.Desc_Forma_Pago,Formas_Cubrar.ID_Forma_Pago "
				+ "FROM Movimientos_Pagos_Cabecera INNER JOIN Formas_Cubrar ON Movimientos_Pagos_Cabecera.[_id] = Formas_Cubrar.ID_Pago_Cerrado_Cab "
				+ "WHERE (Movimientos_Pagos_Cabecera.ID_Turno_Cerrado=? AND Movimientos_Pagos_Cabecera.Es_Invitacion=0 AND Movimientos_Pagos_Cabecera.ID_Pago_Rectificado=0) "
				+ "GROUP BY Formas_Cubrar.ID_Forma_Pago;";

		cursor = helper.getDatabase().rawQuery(
				lastQuery,
				new String[] { String.valueOf(shiftClosingId)});

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// Cursor index 3 is ID_Forma_Pago and goes into the method slot. The date and
					// shift description come from the parameters, not the query.
					PaymentSummary ps = new PaymentSummary(0, cursor.getInt(3),
							shiftClosingId, dayClosingId, cursor.getInt(0),
							cursor.getInt(1), dayClosingDate, cursor.getString(2),
							shiftClosingDesc);
					savePayment(ps);
					cursor.moveToNext();
				}
			}
		}
		cursor.close();
	}

	/**
	 * Insert a payment summary into the database
	 *
	 * @param ps
	 */
	public void savePayment(PaymentSummary ps) {
		// Writes columns 1 to 8 in array order and leaves _id to the database; the result of
		// insert is ignored.
		ContentValues values = new ContentValues();

		values.put(columns[1], ps.getPaymentMethodId());
		values.put(columns[2], ps.getShiftClosingId());
		values.put(columns[3], ps.getDayClosingId());
		values.put(columns[4], ps.getTotalAmount());
		values.put(columns[5], ps.getSalesCount());
		values.put(columns[6], ps.getDayClosingDate());
		values.put(columns[7], ps.getPaymentMethodDescription());
		values.put(columns[8], ps.getShiftClosingDescription());
		helper.getDatabase().insert(
				"Resumen_Forma_Pago", null, values);

	}
}
