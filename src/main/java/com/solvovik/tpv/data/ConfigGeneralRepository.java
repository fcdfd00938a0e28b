/*
 * Loads the general configuration from the SQLite table Configuracion_General into a static list
 * and writes it back. Here a null cache means nothing is loaded. getAll builds a new list only
 * when the table has at least one row, update saves the first element of that list, and clearCache
 * sets the field back to null so the next getAll queries again. insert writes a row without
 * touching the cache. The remote branch, used only when remoteMode is true, fetches and sends the
 * same data through the REST classes.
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

public class ConfigGeneralRepository implements ResultListener{

	/**
	 * Raw ArrayList holding TableRecord objects; null means not loaded yet.
	 */
	private static ArrayList cache = null;
	private static final String TABLE = "Configuracion_General";
	private static final String[] columns = { BaseColumns._ID,
                                              "ID_Impresora_Por_Defecto",
                                              "Impremir_Ticket",
                                              "Cambio_De_Caja",        
                                              "ID_Usuario_Por_Defecto",  
                                              "Demostrar_Articulo_IVA",
                                              "Precio_Articulo_IVA",
                                              "Impremir_Oido",
                                              "Abrir_Mesa_Mapa"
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
        
	public ConfigGeneralRepository(Context context) {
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
    
	public ArrayList<TableRecord> getAll() {
			// Returns null when the table has no rows, because the list is created only after
			// moveToFirst succeeds.
			if (cache == null){
				if(remoteMode == true)
					restCaller.sendRequest("ConfiguracionGeneral", baseUrl + "getConfigGeneral", context);
				else{
					query = "SELECT * FROM " + TABLE;
					cursor = dbHelper.getDatabase().rawQuery(query, null);
					if (cursor != null  && cursor.moveToFirst()) {
						cache = new ArrayList();
						while (!cursor.isAfterLast()) {
							// All nine columns, including _ID, are read as int.
							TableRecord tk = new TableRecord(cursor.getInt(0), cursor.getInt(1), 
																				   cursor.getInt(2), cursor.getInt(3), 
																				   cursor.getInt(4), cursor.getInt(5), 
																				   cursor.getInt(6), cursor.getInt(7),
																				   cursor.getInt(8));
							cache.add(tk);
							cursor.moveToNext();
						}
					}
					cursor.close();
				}
			}
			return cache;
	}

	/**
	 * The cache is not cleared here, so getAll keeps returning the earlier list until clearCache
	 * or onFinished runs.
	 */
	public void insert(TableRecord contact) {
		
		if (remoteMode == true){
			ApiManager.getInstance(context, this).sendPost(baseUrl + "addConfigGeneral", "addConfigGeneral", contact);
		}else{
			ContentValues values = new ContentValues();
				// TableRecord getters map by position, from getRow into ID_Impresora_Por_Defecto
				// through getZone into Abrir_Mesa_Mapa; update uses the same mapping.
				values.put(columns[1], contact.getRow());
				values.put(columns[2], contact.getColumn());
				values.put(columns[3], contact.getWidth());
				values.put(columns[4], contact.getHeight());
				values.put(columns[5], contact.getCapacity());
				values.put(columns[6], contact.getSeats());
				values.put(columns[7], contact.getStatus());
				values.put(columns[8], contact.getZone());
			dbHelper.getDatabase().insert(TABLE, null, values);
		}
    }

	//REST CALLBACK
	@Override
	public void onResult(String result, String requestCode) {
		if(result != null){
			if(requestCode.equals("ConfiguracionGeneral")){
				try {
					jsonArray = new JSONArray(result);
					// A new list replaces any earlier one before each JSON element is parsed with
					// Gson and added.
					cache = new ArrayList();
					for(int i = 0; i<jsonArray.length();i++){
						TableRecord tableRecord = gson.fromJson(jsonArray.getJSONObject(i).toString(), TableRecord.class);
						cache.add(tableRecord);
						}
				} catch (JSONException e) {
					String msg = context.getResources().getString(R.string.txt_error_datos);
					// A reply that cannot be parsed leaves the configuration not loaded.
					cache = null;
				}
			}
		}
	}

	@Override
	public void onFinished(boolean success) {
		clearCache();
	}
	
    /**
     * Saves the first record from getAll, matched by getId, so at least one configuration row must
     * exist and changes must already be set on that cached object.
     */
    public void update() {
		if (remoteMode == true){
			ApiManager.getInstance(context, this).sendPut(baseUrl + "updateConfigGeneral", "updateConfigGeneral", getAll().get(0));
		}else{
			TableRecord tableRecord = getAll().get(0);
			ContentValues values = new ContentValues();
				values.put(columns[1], tableRecord.getRow());
				values.put(columns[2], tableRecord.getColumn());
				values.put(columns[3], tableRecord.getWidth());
				values.put(columns[4], tableRecord.getHeight());
				values.put(columns[5], tableRecord.getCapacity());
				values.put(columns[6], tableRecord.getSeats());
				values.put(columns[7], tableRecord.getStatus());
				values.put(columns[8], tableRecord.getZone());
			dbHelper.getDatabase().update(TABLE, values, " "+BaseColumns._ID+" = ?", new String[] { String.valueOf(tableRecord.getId()) });
		}  	
    }

	
	//LIMPIAR CACHE
	public void clearCache(){
		// Clearing before nulling also empties any list a caller already holds from getAll.
		if (cache != null){
			getAll().clear();
		}
		cache = null;
	}		
	
}
