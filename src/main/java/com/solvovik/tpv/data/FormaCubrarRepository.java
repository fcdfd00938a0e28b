/*
 * Stores the payment lines of a closed payment in the SQLite table Formas_Cubrar, keyed by
 * ID_Pago_Cerrado_Cab. insert adds one line, deleteByPagoCerrado removes every line of one
 * payment, and getByPagoCerrado reads lines into a static list shared by all instances, filling it
 * only while the list is empty.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class FormaCubrarRepository {

	private static ArrayList cache = new ArrayList();
	private static final String TABLE = "Formas_Cubrar";
	private static final String[] columns = { BaseColumns._ID,
                                              "ID_Forma_Pago",
                                              "ID_Pago_Cerrado_Cab",
                                              "Cantidad",        
                                              "Desc_Forma_Pago"
                                            };
	private static String query = null;

	private static DatabaseManager dbHelper = null;
	private static Cursor cursor = null;
	
	public FormaCubrarRepository(Context context) {
		dbHelper = getDbHelper(context);
	}

	private static DatabaseManager getDbHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new DatabaseManager(context);
		} 
		return dbHelper;
	}

	//LIMPIAR CACHE
	public void clearCache(){
		cache.clear();
	}

	/** Elimina la forma de cubrir cuyo id de pago cerrado se pasa como argumento */
	public void deleteByPagoCerrado(int pagoCerrado) {
		// Removes every row with that closed-payment id, not just one.
		dbHelper.getDatabase().delete(TABLE, columns[2] + "=?", new String[] { String.valueOf(pagoCerrado)});
	}

	/** Añade una nueva forma de cubrir */
	public void insert(FormaCubrar contact) {

		ContentValues values = new ContentValues();
		values.put(columns[1], contact.getFormaPagoId());
		values.put(columns[2], contact.getPagoCerradoId());
		values.put(columns[3], contact.getCantidad());
		values.put(columns[4], contact.getDescFormaPago());
		dbHelper.getDatabase().insert(TABLE, null, values);
    }

	/** Devuelve las formas de cubrir del pago cerrado que se pasa como argumento */
	public ArrayList getByPagoCerrado(int pagoCerrado) {

		// The list is loaded only when empty, so a later call for another pagoCerrado returns the
		// first payment's lines until clearCache runs. A payment with no lines leaves the list
		// empty, so the next call queries again.
		if (cache.size() == 0){
				query = "SELECT * FROM " + TABLE + " WHERE " + columns[2] + "=?";
				cursor = dbHelper.getDatabase().rawQuery(query, new String[] { String.valueOf(pagoCerrado) });
				if (cursor != null  && cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						// Cantidad is read as int, like both id columns.
						FormaCubrar fc = new FormaCubrar(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4));
						cache.add(fc);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			return cache;
	}
	
}
