/*
 * Keeps client records in the SQLite table Clientes and serves them through a static in-memory
 * list that every instance shares. getAll fills that list from the table when it is empty, and
 * findById and the two uniqueness checks read from it. insert, deleteById and update write to the
 * table and then call clearCache, so the next read reloads. A remote branch sends the same
 * operations through ApiManager or ApiRequester and fills the list from the JSON reply in
 * onResult, but it runs only when remoteMode is true, and the field starts as false.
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

public class ClienteRepository implements ResultListener{

	/**
	 * Static, so every ClienteRepository sees the same list; an empty list is the signal for
	 * getAll to query again.
	 */
	private static ArrayList<ContactRecord> cache = new ArrayList<ContactRecord>();
	private static final String TABLE = "Clientes";
	/**
	 * Positions here match the cursor indexes read in getAll and the indexes written by insert and
	 * update, so reordering the array changes which value lands in which column.
	 */
	private static final String[] columns = { BaseColumns._ID,
                                              "Nombre_Fiscal",
                                              "Direccion",
                                              "Codigo_Postal",        
                                              "Poblacion",  
                                              "Provencia",
                                              "NIF_CIF",
                                              "Telefono",
                                              "Email",
                                              "Fax"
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
    
	public ClienteRepository(Context context) {
		gson = new com.google.gson.GsonBuilder().create();
		jsonArray = null;
		// The DatabaseManager is static and built once, so later instances reuse the helper
		// created with the first Context.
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

	public void insert(ContactRecord contact) {
		
		if (remoteMode == true){
			ApiManager.getInstance(context, this).sendPost(baseUrl + "addCliente", "addCliente", contact);
		}else{
			ContentValues values = new ContentValues();
				// Each getter goes to the column at the same index; for example getAddress is
				// stored in NIF_CIF, which isNifTaken relies on.
				values.put(columns[1], contact.getName());
				values.put(columns[2], contact.getCode());
				values.put(columns[3], contact.getRef());
				values.put(columns[4], contact.getAlias());
				values.put(columns[5], contact.getPhone());
				values.put(columns[6], contact.getAddress());
				values.put(columns[7], contact.getCity());
				values.put(columns[8], contact.getZip());
				values.put(columns[9], contact.getEmail());
			dbHelper.getDatabase().insert(TABLE, null, values);
		}
		// Empties the shared list so the next getAll includes the row just written.
		clearCache();
    }

	public void deleteById(int id) {
		if (remoteMode == true)
			ApiManager.getInstance(context, this).sendIdRequest(baseUrl + "delCliente", "delCliente", id);
		else			
			dbHelper.getDatabase().delete(TABLE, columns[0] + "=?", new String[] { String.valueOf(id)});
		
		clearCache();
	}

    public void update(ContactRecord contact) {
		if (remoteMode == true){
			ApiManager.getInstance(context, this).sendPut(baseUrl + "updateCliente", "updateCliente", contact);
		}else{
			ContentValues values = new ContentValues();
				values.put(columns[1], contact.getName());
				values.put(columns[2], contact.getCode());
				values.put(columns[3], contact.getRef());
				values.put(columns[4], contact.getAlias());
				values.put(columns[5], contact.getPhone());
				values.put(columns[6], contact.getAddress());
				values.put(columns[7], contact.getCity());
				values.put(columns[8], contact.getZip());
				values.put(columns[9], contact.getEmail());
			// getType supplies the row id for the _ID match, the same value findById compares
			// against.
			dbHelper.getDatabase().update(TABLE, values, " "+BaseColumns._ID+" = ?", new String[] { String.valueOf(contact.getType()) });
		}  	
    	
		clearCache();
    }
	
	public ContactRecord findById(int id) {
		ContactRecord form = null;

		// getAll is called on every pass, but only the first call can trigger a load; later calls
		// return the same cached list. Returns null when no record has that id.
		for(int k = 0; k<getAll().size();k++){
			if (getAll().get(k).getType()==id)
				return form = getAll().get(k);
		}
		return form;
	}
	    
	public ArrayList<ContactRecord> getAll() {

		// A table with no rows leaves the list empty, so each later call queries the table again.
		if (cache.size() == 0){
			if(remoteMode == true)
				restCaller.sendRequest("getClientes", baseUrl + "getClientes", context);
			else{
				query = "SELECT * FROM " + TABLE;
				cursor = dbHelper.getDatabase().rawQuery(query, null);
				if (cursor != null  && cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						// Column 0 is _ID; columns 1 to 9 are passed in table order.
						ContactRecord tk = new ContactRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), 
																			   cursor.getString(3), cursor.getString(4), 
																			   cursor.getString(5), cursor.getString(6),
																			   cursor.getString(7), cursor.getString(8), 
																			   cursor.getString(9));
						cache.add(tk);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		}
		return cache;
		
	}

	//REST CALLBACK
	@Override
	public void onResult(String result, String requestCode) {
		if(result != null){
			//GetClientes
			if(requestCode.equals("getClientes")){
				try {
					// Each element of the reply array is parsed with Gson and appended; a parse
					// failure clears the partly filled list.
					jsonArray = new JSONArray(result);
					
					for(int i = 0; i<jsonArray.length();i++){
						ContactRecord cliente = gson.fromJson(jsonArray.getJSONObject(i).toString(), ContactRecord.class);
						cache.add(cliente);
						}
					
				} catch (JSONException e) {
					String msg = context.getResources().getString(R.string.txt_error_datos);
					cache.clear();
				}
			}
		}
	}

	@Override
	public void onFinished(boolean success) {
		// Clearing after a remote call finishes makes the next getAll fetch fresh data.
		clearCache();
	}
	
	/** Valida si un nif esta tomado por otro cliente */
	public boolean isNifTaken(String address,int id) {
		// Returns true when a client with a different id already holds this NIF, ignoring case.
		// Example: a stored client with id 4 and NIF "b123" makes isNifTaken("B123", 4) false and
		// isNifTaken("B123", 0) true.
		boolean is = false;

		for(int k = 0; k < getAll().size(); k++){
			if (getAll().get(k).getAddress().equalsIgnoreCase(address) && getAll().get(k).getType() != id ){
				is=true;
				break;
			}
		}
		
		return is;
	}
		
	/** Valida si un nombre fiscal esta tomado por otro cliente */
	public boolean isNombreFiscalTaken(String name, int id) {
		// Same rule as isNifTaken, applied to getName, which insert stores in Nombre_Fiscal.
		boolean is = false;

		for(int k = 0; k < getAll().size(); k++){
			if (getAll().get(k).getName().equalsIgnoreCase(name) && getAll().get(k).getType() != id){
				is = true;
				break; 
			}
		}
		
		return is;
	}
	
	//LIMPIAR CACHE
	public void clearCache(){
		// Clears the list object that getAll returns, so lists already handed to callers become
		// empty too. On an already empty cache, getAll first reloads from the table and that fresh
		// list is then cleared.
		getAll().clear();
	}
	
	
}
