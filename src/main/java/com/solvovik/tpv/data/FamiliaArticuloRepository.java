/*
 * Manages article families in the SQLite table Familias_Articulos with two static caches: one
 * holds every family and one holds only the visible ones, both sorted by Numero_De_Orden
 * ascending. getAll and getVisible each load their own list when it is empty. insert, deleteById,
 * update and onFinished call clearCache, which empties both lists so the next reads query again.
 * In remote mode the same operations go through ApiManager or ApiRequester, and onResult uses the
 * request code to pick which cache receives the parsed JSON.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.solvovik.tpv.R;
import com.solvovik.tpv.rest.ApiManager;
import com.solvovik.tpv.rest.ApiRequester;
import com.solvovik.tpv.rest.ResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FamiliaArticuloRepository implements ResultListener {

	/**
	 * Holds only rows with Es_Visible=1; it is filled by getVisible or by a getFamiliasArticulos
	 * reply.
	 */
	private static ArrayList<Table> visibleCache = new ArrayList<Table>();
	private static ArrayList<Table> cache = new ArrayList<Table>();
	private static final String TABLE = "Familias_Articulos";
	/**
	 * Positions match the cursor indexes read into Table in getAll and getVisible.
	 */
	private static final String[] columns = { BaseColumns._ID,
                                              "Descripcion",
                                              "Icono",
                                              "Descripcion_Buton",        
                                              "Numero_De_Orden",  
                                              "Es_Visible"
                                            };
	private static String query = null;

	private static DatabaseManager dbHelper = null;
	private static Cursor cursor = null;
	
	//REST
    private ApiRequester restCaller;
    private com.google.gson.Gson gson;
    private JSONArray jsonArray;
    private Context context;
    private String baseUrl = "http://192.168.1.38/solvovik/v1/";
    private boolean remoteMode = false;
    
	public FamiliaArticuloRepository(Context context) {
		gson = new com.google.gson.GsonBuilder().create();
		jsonArray = null;
		dbHelper = getDbHelper(context);
        
		//REST
        this.context = context;
        if(restCaller == null && remoteMode == true)
        	restCaller = new ApiRequester(this);
	}

	private static DatabaseManager getDbHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new DatabaseManager(context);
		} 
		return dbHelper;
	}

	/** Devuelve todas las familias de articulos */
	public ArrayList<Table> getAll() {

		if (cache.size() == 0){
			if(remoteMode == true)
				restCaller.sendRequest("getTodasFamiliasArticulos", baseUrl + "getTodasFamiliasArticulos", context);
			else{
				// Rows come back by Numero_De_Orden ascending; for example, orders 3, 1, 2 are
				// returned as 1, 2, 3.
				query = "SELECT * FROM " + TABLE +" ORDER BY "+columns[4]+" ASC";
				cursor = dbHelper.getDatabase().rawQuery(query, null);
				if (cursor != null  && cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						// Constructor arguments follow column order: _ID, Descripcion, Icono,
						// Descripcion_Buton, Numero_De_Orden, Es_Visible.
						Table tk = new Table(cursor.getInt(0), cursor.getString(1), cursor.getString(2), 
																	 cursor.getString(3), cursor.getInt(4), 
																	 cursor.getInt(5));
						cache.add(tk);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		}
		return cache;
	}


	/** Añade una nueva familia */
	public void insert(Table contact) {

		if (remoteMode == true){
			ApiManager.getInstance(context, this).sendPost(baseUrl + "addFamiliaArticulo", "addFamiliaArticulo", contact);
		}else{
			ContentValues values = new ContentValues();
				// getName goes to Descripcion, getNotes to Icono, getCode to Descripcion_Buton,
				// getFloor to Numero_De_Orden and getSeats to Es_Visible. getSeats must therefore
				// be 1 for the family to appear in getVisible.
				values.put(columns[1], contact.getName());
				values.put(columns[2], contact.getNotes());
				values.put(columns[3], contact.getCode());
				values.put(columns[4], contact.getFloor());
				values.put(columns[5], contact.getSeats());
			dbHelper.getDatabase().insert(TABLE, null, values);
		}
    	
		clearCache();
    }

	/** Borra una familia */
	public void deleteById(int id) {
		if (remoteMode == true)
			ApiManager.getInstance(context, this).sendIdRequest(baseUrl + "delFamiliaArticulo", "delFamiliaArticulo", id);
		else 
			dbHelper.getDatabase().delete(TABLE, columns[0] + "=?", new String[] { String.valueOf(id)});
		
		clearCache();
	}

	//REST CALLBACK
	@Override
	public void onResult(String result, String requestCode) {
		if(result != null){
			//GetFamilias
			if(requestCode.equals("getTodasFamiliasArticulos")){
				// The getTodasFamiliasArticulos reply fills the full list; a parse error empties
				// it.
				try {
					jsonArray = new JSONArray(result);
					
					for(int i = 0; i<jsonArray.length();i++){
						Table familia = gson.fromJson(jsonArray.getJSONObject(i).toString(), Table.class);
						cache.add(familia);
						}
					
				} catch (JSONException e) {
					String msg = context.getResources().getString(R.string.txt_error_datos);
					cache.clear();
				}
			}else if(requestCode.equals("getFamiliasArticulos")){
				// The getFamiliasArticulos reply fills the visible list instead, with the same
				// clear-on-error rule.
				try {
					jsonArray = new JSONArray(result);
					
					for(int i = 0; i<jsonArray.length();i++){
						Table familia = gson.fromJson(jsonArray.getJSONObject(i).toString(), Table.class);
						visibleCache.add(familia);
						}
					
				} catch (JSONException e) {
					String msg = context.getResources().getString(R.string.txt_error_datos);
					visibleCache.clear();
				}
			}
		}
	}

	@Override
	public void onFinished(boolean success) {
		clearCache();
	}
	
	/** Valida si una descripcion esta tomada por otra familia */
	public boolean isDescripcionTaken(String name,int id, String code) {
		// Every row is checked with no early exit; the result is true if any row with another id
		// matches either argument.
		Boolean is = false;

		for(int k = 0; k < getAll().size(); k++){
			// A row counts as taken when either its name or its code equals name, ignoring
			// case, and its id differs from id.
			if (getAll().get(k).getName().toString().equalsIgnoreCase(name) && getAll().get(k).getId() != id
					|| getAll().get(k).getCode().toString().equalsIgnoreCase(name) && getAll().get(k).getId() != id)
				is = true;
			// The same test with code in place of name. Example: a row with id 3, name "Bebidas"
			// and code "BEB" makes isDescripcionTaken("Vinos", 5, "beb") true and the same call
			// with id 3 false.
			if (getAll().get(k).getName().toString().equalsIgnoreCase(code) && getAll().get(k).getId() != id
					|| getAll().get(k).getCode().toString().equalsIgnoreCase(code) && getAll().get(k).getId() != id)
				is = true; 
		}
		
		return is;
	}
	
	
	public ArrayList<Table> getVisible() {

		if (visibleCache.size() == 0){
			if(remoteMode == true)
				restCaller.sendRequest("getFamiliasArticulos", baseUrl + "getFamiliasArticulos", context);
			else{
				// The same query as getAll, limited to Es_Visible=1.
				query = "SELECT * FROM " + TABLE +" WHERE Es_Visible=1 ORDER BY "+columns[4]+" ASC";
				cursor = dbHelper.getDatabase().rawQuery(query, null);
				if (cursor != null  && cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						Table tk = new Table(cursor.getInt(0), cursor.getString(1), cursor.getString(2), 
																	 cursor.getString(3), cursor.getInt(4), 
																	 cursor.getInt(5));
						visibleCache.add(tk);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		}
		return visibleCache;
		
	}
	
    public void update(Table contact) {
		if (remoteMode == true){
			ApiManager.getInstance(context, this).sendPut(baseUrl + "updateFamiliaArticulo", "updateFamiliaArticulo", contact);
		}else{
			ContentValues values = new ContentValues();
				values.put(columns[1], contact.getName());
				values.put(columns[2], contact.getNotes());
				values.put(columns[3], contact.getCode());
				values.put(columns[4], contact.getFloor());
				values.put(columns[5], contact.getSeats());
			// The row is matched by getId.
			dbHelper.getDatabase().update(TABLE, values, " "+BaseColumns._ID+" = ?", new String[] { String.valueOf(contact.getId()) });
		}  	
    	
		clearCache();
    }
    
	//LIMPIAR CACHE
	public void clearCache(){
		// The visible list is cleared first, then the full list. Each call reloads its list from
		// the table if it is already empty, and because the returned objects are cleared, lists
		// that callers hold become empty too.
		getVisible().clear();
		getAll().clear();
	}	
	
}
