/*
 * Reads and writes zone families in the SQLite table Familias_Zonas and keeps a static list,
 * shared by all instances, as a read cache. getAll loads the list only when it is empty, ordered
 * by Es_Barra descending. insert, deleteById and update write straight to the table and leave the
 * list as it is, so their changes show in getAll only after clearCache.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class FamiliaZonaRepository {

	private static ArrayList<Category> cache = new ArrayList<Category>();
	private static final String TABLE = "Familias_Zonas";
	private static final String[] columns = { BaseColumns._ID,
                                              "Descripcion",
                                              "Tarifa",
                                              "Es_Barra"
                                            };
	private static String query = null;

	private static DatabaseManager dbHelper = null;
	private static Cursor cursor = null;
	
	public FamiliaZonaRepository(Context context) {
		dbHelper = getDbHelper(context);
	}

	private static DatabaseManager getDbHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new DatabaseManager(context);
		} 
		return dbHelper;
	}

	/** Devuelve todas las familias zonas */
	public ArrayList<Category> getAll() {

		if (cache.size() == 0){
			// Descending on Es_Barra puts rows with 1 ahead of rows with 0.
			query = "SELECT * FROM " + TABLE+ " order by "+columns[3]+" desc;";
			cursor = dbHelper.getDatabase().rawQuery(query, null);
			if (cursor != null  && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// Columns are _ID, Descripcion, Tarifa and Es_Barra, the last two read as int.
					Category tk = new Category(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3));
					cache.add(tk);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return cache;
		
	}

	/** Añade una nueva familia zona*/
	public void insert(Category contact) {

		ContentValues values = new ContentValues();
			// getPosition is stored in Tarifa and getPrintOrder in Es_Barra.
			values.put(columns[1], contact.getName());
			values.put(columns[2], contact.getPosition());
			values.put(columns[3], contact.getPrintOrder());
		dbHelper.getDatabase().insert(TABLE, null, values);
    }

	/** Borra una familia zona*/
	public void deleteById(int id) {
		dbHelper.getDatabase().delete(TABLE, columns[0] + "=?", new String[] { String.valueOf(id)});
	}
		
	/** Valida si una descripcion esta tomada por otra familia zona*/
	public boolean isDescripcionTaken(String name,int id) {
		Boolean is = false;

		if (getAll() != null){
			for(int k = 0; k < getAll().size(); k++){
				// Only the argument is trimmed; stored names are compared as read. For example, "
				// Terraza " matches a stored "terraza" with another id.
				if (getAll().get(k).getName().toString().equalsIgnoreCase(name.trim()) && getAll().get(k).getId() != id )
					is = true;
			}
		}
		
		return is;
	}
	
    public void update(Category contact) {

		ContentValues values = new ContentValues();
			values.put(columns[1], contact.getName());
			values.put(columns[2], contact.getPosition());
			values.put(columns[3], contact.getPrintOrder());
		dbHelper.getDatabase().update(TABLE, values, " "+BaseColumns._ID+" = ?", new String[] { String.valueOf(contact.getId()) });
    	
    }
    //LIMPIAR CACHE
  	public void clearCache(){
  		// If the list is empty, getAll reloads it from the table before it is cleared.
  		getAll().clear();
  	}	
	
}
