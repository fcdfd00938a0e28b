/*
 * Keeps the rows of the Impresoras table as Dish objects in a static list that every instance
 * shares. The list is loaded on the first read, either from the local database through
 * DatabaseManager or, when remote is set, from the REST reply that onResult parses. Each add,
 * update and delete writes to the chosen store and then calls clearCache, so the next getPrinters
 * call reloads. getSelectedImpresora compares the first general-config record's row with each
 * printer's sort order and keeps the match in the static selectedImpresora until the cache is
 * cleared.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvovik.tpv.R;
import com.solvovik.tpv.rest.ApiManager;
import com.solvovik.tpv.rest.ApiRequester;
import com.solvovik.tpv.rest.ResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ImpresorasDao implements ResultListener{
	/**
	 * Raw list shared by all instances, so callers cast its entries to Dish. An empty list counts
	 * as not loaded, so when the table has no rows every read queries it again.
	 */
	private static ArrayList impresoras = new ArrayList<Dish>();
	public static final String[] columns = new String[] { 
		"_id", 
		"Descripcion", 
		"IP_Address", 
		"Puerto",
		"Codigo_Cajon",
		"Numero_De_Impresora",
		"Tamanyo_Papel",
		"Es_Impr_Logo",
		"Codigo_Impr_Logo"
		};
	private static String lastQuery = null;
	private static DatabaseManager dbHelper = null; 
	private static Cursor cursor = null;
	/**
	 * Static and set by getSelectedImpresora; clearCache resets it, so edited printers are read again.
	 */
	public static Dish selectedImpresora=null;
	private com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
	private JSONArray json = null;
	private String baseUrl = "http://203.0.113.10/pos/v1/";
	private boolean remote = false;
	private ApiRequester restClient;
	private Context context;
	ConfigGeneralRepository configLoader;
	
	/**
	 * restClient is created only if remote is already true at construction, and the remote read
	 * path relies on it.
	 */
	public ImpresorasDao(Context context){
		// The shared DatabaseManager is created once; later instances reuse it whatever context
		// they pass.
		getHelper(context);
		if (configLoader == null){
			configLoader = new ConfigGeneralRepository(context);
		}
		this.context = context;
		if(restClient == null && remote){
			restClient = new ApiRequester(ImpresorasDao.this);
		}
	}
	
    private static DatabaseManager getHelper(Context context){
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(context);
        }
        return dbHelper;
    }    
	
	public ArrayList getPrinters(){
		if (impresoras.size()==0){
			// Returns the list as it stands after the request is sent; onResult adds the server's
			// rows to the same list.
			if (remote){
				restClient.sendRequest("getImpresoras", baseUrl+"getImpresoras", context);	
			} else {
				lastQuery = "SELECT * FROM Impresoras";
				cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);
				if (cursor != null && cursor.moveToFirst()) {
			        while (!cursor.isAfterLast()) {
			        	// Columns are read by position, so the SELECT * column order must match
			        	// the order of the Dish constructor's arguments.
			        	Dish impresora = new Dish(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6), cursor.getInt(7), cursor.getString(8));
			        	impresoras.add(impresora);
			        	cursor.moveToNext();
			        }
			    }
				cursor.close();
			}
		}
    	return impresoras;
	}
	
	 public void deleteImpresora(int idImpresora) {
		     if(remote){
			    	ApiManager.getInstance(context, this).sendIdRequest(baseUrl+"delImpresora","delImpresora", idImpresora);
		    } else {
		    	dbHelper.getDatabase().delete("Impresoras", columns[0] + "=?", new String[]{String.valueOf(idImpresora)});
		    }
		     // Clearing also drops selectedImpresora, so getSelectedImpresora does not return a
		     // deleted printer.
		     clearCache();
	 }
	 
	 public void addImpresora(Dish impresora) {
	 	     if(remote){
		    	ApiManager.getInstance(context, this).sendPost(baseUrl+"addImpresora","addImpresora", impresora);
		     } else {
		    	 ContentValues values = new ContentValues();
		         values.put(columns[1], impresora.getName());
		         values.put(columns[2], impresora.getDescription());
		         values.put(columns[3], impresora.getCategory());
		         values.put(columns[4], impresora.getCode());
		         values.put(columns[5], impresora.getQuantity());
		         values.put(columns[6], impresora.getUnit());
		         values.put(columns[7], impresora.getId());
		         values.put(columns[8], impresora.getNote());

		 		 dbHelper.getDatabase().insert("Impresoras", null, values);
		     }
		     clearCache();
	}
	
	@Override
	public void onResult(String result, String url) {
		// url is the tag passed as the first argument of sendRequest, not the full URL.
		if (result!=null && url.equals("getImpresoras")){
			try {
				json = new JSONArray(result);
				for(int i=0;i<json.length();i++){
					Dish impresora = gson.fromJson(json.getJSONObject(i).toString(),Dish.class);
		        	impresoras.add(impresora);
				}
			} catch(JSONException e){
				String errorMessage =  context.getResources().getString(R.string.txt_error_datos);
				// On malformed JSON the partly filled list is emptied, so no half-loaded set stays
				// cached.
				impresoras.clear();
			}
		}
	}


	@Override
	public void onFinished(boolean result) {
		clearCache();
	}



	/**
	 * Returns true when another printer, meaning one whose getSortOrder differs from id, has the
	 * same name ignoring case, or the same getQuantity as index. Example: with printer "Bar" at
	 * sort order 1 and quantity 2, isDuplicate("bar", 2, 5) is true by name, isDuplicate("Grill",
	 * 2, 2) is true by number, and isDuplicate("Bar", 1, 2) is false because it is the same
	 * record.
	 */
	public boolean isDuplicate(String title, int id, int index){
		boolean isDuplicate = false; //Initially no duplicate
		for(int i=0; i<getPrinters().size();i++){
			if(((Dish) getPrinters().get(i)).getName().toString().equalsIgnoreCase(title)
			 && ((Dish) getPrinters().get(i)).getSortOrder()!=id){
				isDuplicate = true; //You have the same name
				break;
			} else if (((Dish) getPrinters().get(i)).getQuantity()==index 
			 			&& ((Dish) getPrinters().get(i)).getSortOrder()!=id){
				isDuplicate = true; //You have the same order
				break;
			}
		}
		return isDuplicate;
	}
	
	public void updateImpresora(Dish item) {

	     if(remote){
		    	ApiManager.getInstance(context, this).sendPut(baseUrl+"updateImpresora","updateImpresora", item);
	     } else{
		     ContentValues values = new ContentValues();
		     values.put(columns[1], item.getName());
		     values.put(columns[2], item.getDescription());
		     values.put(columns[3], item.getCategory());
		     values.put(columns[4], item.getCode());
		     values.put(columns[5], item.getQuantity());
		     values.put(columns[6], item.getUnit());
		     values.put(columns[7], item.getId());
		     values.put(columns[8], item.getNote());
	         dbHelper.getDatabase().update("Impresoras", values, " _id = ?", new String[] { String.valueOf(item.getSortOrder()) });
	     }
	     clearCache();
	 }
	
	public void clearCache(){
		// Empties the cache and the selection. The reload happens on the next read.
		getPrinters().clear();
		selectedImpresora = null;
	}

	
	// Picks the printer referenced by the first general config record, once
	public Dish getSelectedImpresora(){
		// Once a printer is selected, it is returned without checking the config again. With no
		// config records, the current selection is returned, which is null after clearCache.
		if(configLoader.getAll()!=null && configLoader.getAll().size()>0 && selectedImpresora == null){
			// The loop does not stop at a match, so if several printers share the sort order, the
			// last one wins.
			for(int i=0;i<getPrinters().size();i++){
				if (configLoader.getAll().get(0).getRow()
				 == ((Dish)getPrinters().get(i)).getSortOrder()){
					selectedImpresora = ((Dish)getPrinters().get(i));
				}	
			}
		}
		return selectedImpresora;
	}
	
}
