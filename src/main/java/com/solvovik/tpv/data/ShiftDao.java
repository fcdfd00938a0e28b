/*
 * Caches the open shift read from Turno_Abierto and writes ProductRow values back to that table,
 * filling columns 1 to 9 of the fixed column list from the row's getters. The helper, the cursor
 * and the cached shift are static, so all instances share them. getCurrentShift queries only while
 * the cache is null. deleteShift and clearShift empty the cache, but insertShift leaves it as it
 * was, so clearShift must run before a newly inserted shift can be read back.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class ShiftDao {

	private static DatabaseManager helper = null;
	private static Cursor cursor = null;
	private static String query = null;
	private static ProductRow shift  = null;

	// Campos de la tabla
	private static final String[] columns = { 
							"_id",
							"ID_Turno",
							"Fecha_De_Abrir",
							"ID_Empleado",
							"Cambio_De_Caja",
							"Hora_De_Abrir",
							"Descripcion_Turno",
							"Descripcion_Empleado",
							"ID_Cierre_Dias",
							"Fecha_Abrir_Dia"
	};

	public ShiftDao(Context context) {
		getHelper(context);
	}

	/**
	 * The helper is built from the first context passed to any instance; later contexts are
	 * ignored.
	 */
	private static DatabaseManager getHelper(Context context) {

		if (helper == null) {
			helper = new DatabaseManager(context);
		}
		return helper;
	}

	public ProductRow getCurrentShift() {

		if (shift == null){
			query = "SELECT * FROM Turno_Abierto";
			cursor = helper.getDatabase().rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {

					// With several rows, the last one read is kept. An empty table leaves shift
					// null, so the next call queries again.
					shift = new ProductRow(cursor.getInt(0),cursor.getInt(1),cursor.getLong(2),cursor.getInt(3),cursor.getInt(4),cursor.getLong(5),cursor.getString(6),cursor.getString(7),cursor.getInt(8),cursor.getLong(9));
					cursor.moveToNext();
				}
			}

			cursor.close();
		}

		return shift;	}

	public void deleteShift(int pos) {
		// pos is the row's _id; the cache is cleared so the next read goes to the database.
		helper.getDatabase().delete("Turno_Abierto",
				columns[0] + "=?", new String[] { String.valueOf(pos) }); // Borrado		
		shift  = null;
	}

	public void insertShift(ProductRow shift) {

		ContentValues values = new ContentValues();
		values.put(columns[1], shift.getClosingId());
		values.put(columns[2], shift.getStartTime());
		values.put(columns[3], shift.getQuantity());
		values.put(columns[4], shift.getAmount());
		values.put(columns[5], shift.getEndTime());
		values.put(columns[6], shift.getName());
		values.put(columns[7], shift.getDescription());
		values.put(columns[8], shift.getPosition());
		values.put(columns[9], shift.getDateMillis());		

		helper.getDatabase().insert("Turno_Abierto", null, values); // Insertar
	}

	public void clearShift() {
		shift  = null;
	}
	
	public void updateShift() {
		// Needs an open shift, since with none this is null. The row is matched by getShiftId()
		// and columns 1 to 9 are rewritten.
		ProductRow shift  = getCurrentShift();
		ContentValues values = new ContentValues();
		values.put(columns[1], shift.getClosingId());
		values.put(columns[2], shift.getStartTime());
		values.put(columns[3], shift.getQuantity());
		values.put(columns[4], shift.getAmount());
		values.put(columns[5], shift.getEndTime());
		values.put(columns[6], shift.getName());
		values.put(columns[7], shift.getDescription());
		values.put(columns[8], shift.getPosition());
		values.put(columns[9], shift.getDateMillis());		

		helper.getDatabase().update("Turno_Abierto", values, " _id = ?", new String[] { String.valueOf(shift.getShiftId()) }); // Actualizar
	}
}
