/*
 * Caches the rows of IVA_Ventas as Room objects in two static lists that all instances share: ivas
 * holds every rate and visibleIvas a filtered subset built from it. Both load on the first read,
 * from the local database or, when remote is set, from the REST reply handled in onResult.
 * clearCache, also run by onFinished, empties both, so the next read reloads.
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

public class IvaVentasDao implements ResultListener{

	
	/**
	 * Built from ivas, so it must be emptied together with ivas or it keeps stale rates.
	 */
	private static ArrayList visibleIvas = new ArrayList<Room>();
	private static ArrayList ivas = new ArrayList<Room>();
	private static final String[] columns = new String[] { 
		"_id", 
		"Descripcion", 
		"Percentaje"
		};
	private static String lastQuery = null;
	private static DatabaseManager dbHelper = null; 
	private static Cursor cursor = null;
	private com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
	private JSONArray json = null;
	private String baseUrl = "http://203.0.113.10/pos/v1/";
	private boolean remote = false;
	private ApiRequester restClient;
	private Context context;
	
	public IvaVentasDao(Context context){
		getHelper(context);
		this.context = context;
		if(restClient == null && remote){
			restClient = new ApiRequester(IvaVentasDao.this);
		}
	}
	
    private static DatabaseManager getHelper(Context context){
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(context);
        }
        return dbHelper;
    }    
	
	public ArrayList getIvas(){
		if (ivas.size()==0){
			if (remote){
				restClient.sendRequest("getIvas", baseUrl+"getIvas", context);
			} else {
				lastQuery = "SELECT * FROM IVA_Ventas";
				cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);
				if (cursor != null && cursor.moveToFirst()) {
			        while (!cursor.isAfterLast()) {
			        	// Percentaje is read as an int into the Room's third argument, which
			        	// getCapacity returns.
			        	Room iva = new Room(cursor.getInt(0), cursor.getString(1), cursor.getInt(2));
			        	ivas.add(iva);
			        	cursor.moveToNext();
			        }
			    }
				cursor.close();
			}
		}
    	return ivas;
	}
	
	/**
	 * position indexes the cached list from getIvas and must be in range, or get throws
	 * IndexOutOfBoundsException. The values written are whatever the cached Room at that position
	 * holds.
	 */
	public void updateIva(int position){
		Room iva = (Room) getIvas().get(position);
		if(remote){
			ApiManager.getInstance(context, this).sendPut(baseUrl+"updateIVAVenta","updateIVAVenta", iva);
			// Only the remote path clears the cache; after a local update the edited object stays
			// in the lists.
			clearCache();
		} else {
		    ContentValues values = new ContentValues();
			values.put(columns[1], iva.getName());
			values.put(columns[2], iva.getCapacity());
			dbHelper.getDatabase().update("IVA_Ventas", values, " _id = ?", new String[] { String.valueOf(iva.getId()) });
		}
	}


	@Override
	public void onResult(String result, String url) {
		if (result!=null && url.equals("getIvas")){
			try {
				json = new JSONArray(result);
				for(int i=0; i<json.length();i++){
					Room iva = gson.fromJson(json.getJSONObject(i).toString(),Room.class);
					// Entries parsed before a JSONException stay in ivas.
					ivas.add(iva);
				}
				
			} catch(JSONException e){
				String errorMessage =  context.getResources().getString(R.string.txt_error_datos);
			}
		}
	}


	@Override
	public void onFinished(boolean result) {
		clearCache();
	}
	
	// Rates whose percentage is -100 are excluded
	public ArrayList<Room> getVisibleIvas(){ 
		// Filled once from the full list and not rebuilt until clearCache empties it.
		if (visibleIvas.size()==0){
			for(int i=0;i<getIvas().size();i++){
				// Example: rates of 21, 10 and -100 give a visible list of 21 and 10.
				if (((Room) getIvas().get(i)).getCapacity() != -100){
					visibleIvas.add(((Room) getIvas().get(i)));
				}
			}
		}
		return visibleIvas;
	}
	
	public void clearCache(){
		getVisibleIvas().clear();
		getIvas().clear();
	}
	
}
