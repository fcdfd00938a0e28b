/*
 * Manages payment methods in the SQLite table Formas_De_Pago through a static list of Printer
 * objects shared by every instance. getAll loads that list when it is empty; insert and deleteById
 * write to the table and then call clearCache. update clears the list only in its remote branch,
 * so after a local update the list keeps the old values until clearCache or onFinished runs. In
 * remote mode, onResult appends the parsed JSON reply to the list.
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

public class FormaDePagoRepository implements ResultListener{

	private static ArrayList<Printer> cache = new ArrayList<Printer>();
	private static final String TABLE = "Formas_De_Pago";
	private static final String[] columns = { BaseColumns._ID,
                                              "Descripcion",
                                              "Icono"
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
    
	public FormaDePagoRepository(Context context) {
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

	/** Devuelve todas las formas de pago */
	public ArrayList<Printer> getAll() {

		if (cache.size() == 0){
			if(remoteMode == true)
				restCaller.sendRequest("getFormasDePago", baseUrl + "getFormasDePago", context);
			else{
				query = "SELECT * FROM " + TABLE;
				cursor = dbHelper.getDatabase().rawQuery(query, null);
				if (cursor != null  && cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						// Each Printer carries the id, Descripcion and Icono; insert and update
						// write getName to Descripcion and getAddress to Icono.
						Printer tk = new Printer(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
						cache.add(tk);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		}
		return cache;
		
	}

	/** Añade una nueva forma de pago */
	public void insert(Printer contact) {
		
		if (remoteMode == true){
			ApiManager.getInstance(context, this).sendPost(baseUrl + "addFormaDePago", "addFormaDePago", contact);
		}else{
			ContentValues values = new ContentValues();
				values.put(columns[1], contact.getName());
				values.put(columns[2], contact.getAddress());
			dbHelper.getDatabase().insert(TABLE, null, values);
		}
    	
		// The next getAll reloads and includes the new row.
		clearCache();
    }

	/** Borra una forma de pago */
	public void deleteById(int id) {
		if (remoteMode == true)
			ApiManager.getInstance(context, this).sendIdRequest(baseUrl + "delFormaDePago", "delFormaDePago", id);
		else
			dbHelper.getDatabase().delete(TABLE, columns[0] + "=?", new String[] { String.valueOf(id)});	
		
		clearCache();
	}
	
	//REST CALLBACK
	@Override
	public void onResult(String result, String requestCode) {
		if(result != null){
			//GetFormasDePago
			if(requestCode.equals("getFormasDePago")){
				try {
					jsonArray = new JSONArray(result);
					
					for(int i = 0; i<jsonArray.length();i++){
						// Parsed elements are appended one by one; a parse error leaves the
						// elements already added in the list.
						Printer impresora = gson.fromJson(jsonArray.getJSONObject(i).toString(), Printer.class);
						cache.add(impresora);
						}
					
				} catch (JSONException e) {
					String msg = context.getResources().getString(R.string.txt_error_datos);
				}
			}
		}
	}
	
	@Override
	public void onFinished(boolean success) {
		clearCache();
	}
		
	/** Valida si una descripcion esta tomada por otra forma de pago */
	public boolean isDescripcionTaken(String name,int id) {
		// True when a payment method with a different id has the same Descripcion, ignoring case;
		// every row is checked. Example: a stored "Efectivo" with id 2 gives false for
		// ("EFECTIVO", 2) and true for ("EFECTIVO", 0).
		Boolean is = false;

		for(int k = 0; k < getAll().size(); k++){
			if (getAll().get(k).getName().toString().equalsIgnoreCase(name) && getAll().get(k).getId() != id )
				is = true;
		}
		
		return is;
	}
	
    public void update(Printer contact) {
		if (remoteMode == true){
			ApiManager.getInstance(context, this).sendPut(baseUrl + "updateFormaDePago", "updateFormaDePago", contact);
			clearCache();
		}else{
			ContentValues values = new ContentValues();
				values.put(columns[1], contact.getName());
				values.put(columns[2], contact.getAddress());
			// The row is matched by getId, and the cache is not cleared on this path.
			dbHelper.getDatabase().update(TABLE, values, " "+BaseColumns._ID+" = ?", new String[] { String.valueOf(contact.getId()) });
	    }  	
    	
    }
    
	//LIMPIAR CACHE
	public void clearCache(){
		// Empties the list object that getAll returned, so callers holding it see it empty too.
		cache.clear();
	}		
	
}
