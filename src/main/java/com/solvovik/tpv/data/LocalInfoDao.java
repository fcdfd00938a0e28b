/*
 * Holds the business details stored in Local_Info as CompanyInfo objects in a static list that
 * every instance shares. The list is loaded once, from the local database or, when remote is set,
 * from the REST reply parsed in onResult. addLocalInfo always inserts locally. updateLocalInfo
 * writes back the first cached record, so changes must be made on that cached object before the
 * call. clear4, also run by onFinished, empties the list so the next getLocalInfos reloads.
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

public class LocalInfoDao implements ResultListener{

	/**
	 * An empty list counts as not loaded, so with no rows in Local_Info every read queries again.
	 */
	private static ArrayList localInfos = new ArrayList<CompanyInfo>();
	/**
	 * Names follow the table's column order; indexes 1 to 11 are written and index 0 is the key.
	 */
	private static final String[] columns = new String[] { 
		"_id", 
		"Nombre_Comercial", 
		"Nombre_Fiscal", 
		"Direccion",
		"Codig_Postal",
		"Poblacion",
		"Telefono",
		"Email",
		"Cif_Nif",
		"Logotipo",
		"Provincia",
		"Licencia"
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
	
	public LocalInfoDao(Context context){
		getHelper(context);
		this.context = context;
		// restClient is created only when remote is already true here, and the remote read uses
		// it.
		if(restClient == null && remote){
			restClient = new ApiRequester(LocalInfoDao.this);
		}
	}
	
    private static DatabaseManager getHelper(Context context){
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(context);
        }
        return dbHelper;
    }    
	
	public ArrayList getLocalInfos(){
		if (localInfos.size()==0){
			if (remote){
				// Returns the list as it stands after sending; rows from the server arrive through
				// onResult.
				restClient.sendRequest("getLocalInfo", baseUrl+"getLocalInfo", context);
			} else {
				lastQuery = "SELECT * FROM Local_Info";
				cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);
				if (cursor != null && cursor.moveToFirst()) {
			        while (!cursor.isAfterLast()) {
			        	// Twelve columns are read by position, so the table's column order must
			        	// match the CompanyInfo constructor.
			        	CompanyInfo info = new CompanyInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11));
			        	localInfos.add(info);
			        	cursor.moveToNext();
			        }
			    }
				cursor.close();
			}
		}
		return localInfos;
	}

	 /**
	  * Has no remote branch and does not clear the cache, so the new row shows in getLocalInfos
	  * only after clear4.
	  */
	 public void addLocalInfo(CompanyInfo localInfo) {
		         ContentValues values = new ContentValues();
		         values.put(columns[1], localInfo.getCommercialName());
		         values.put(columns[2], localInfo.getFiscalName());
		         values.put(columns[3], localInfo.getAddress());
		         values.put(columns[4], localInfo.getPostalCode());
		         values.put(columns[5], localInfo.getTown());
		         values.put(columns[6], localInfo.getPhone());
		         values.put(columns[7], localInfo.getEmail());
		         values.put(columns[8], localInfo.getCifNif());
		         values.put(columns[9], localInfo.getLogo());
		         values.put(columns[10], localInfo.getProvince());
		         values.put(columns[11], localInfo.getLicense());
		 		dbHelper.getDatabase().insert("Local_Info", null, values);
	 }

	 @Override
	 public void onResult(String result, String url) {
	 	// Only replies whose tag, as given to sendRequest, is getLocalInfo are parsed.
	 	if (result!=null && url.equals("getLocalInfo")){
	 		try {
	 			json = new JSONArray(result);
	 			for(int i=0; i<json.length();i++){
	 				CompanyInfo localinfo = gson.fromJson(json.getJSONObject(i).toString(),CompanyInfo.class);
	 				localInfos.add(localinfo);
	 			}
	 		} catch(JSONException e){
	 			// Entries parsed before the failure remain in localInfos.
	 			String errorMessage =  context.getResources().getString(R.string.txt_error_datos);
	 		}
	 	}
	 }
	 
	 @Override
	 public void onFinished(boolean result) {
		clear4();
	}
	 
	public void clear4(){
		getLocalInfos().clear();
	}
	
	// Saves the first cached record
	public void updateLocalInfo() {
		// Needs at least one cached record; with an empty table, get(0) throws
		// IndexOutOfBoundsException.
		if(remote){
			    	ApiManager.getInstance(context, this).sendPut(baseUrl+"updateLocalInfo","updateLocalInfo", getLocalInfos().get(0));
			     } else{
			    	    ContentValues values = new ContentValues();
				        values.put(columns[1], ((CompanyInfo) getLocalInfos().get(0)).getCommercialName());
				        values.put(columns[2], ((CompanyInfo) getLocalInfos().get(0)).getFiscalName());
				        values.put(columns[3], ((CompanyInfo) getLocalInfos().get(0)).getAddress());
				        values.put(columns[4], ((CompanyInfo) getLocalInfos().get(0)).getPostalCode());
				        values.put(columns[5], ((CompanyInfo) getLocalInfos().get(0)).getTown());
				        values.put(columns[6], ((CompanyInfo) getLocalInfos().get(0)).getPhone());
				        values.put(columns[7], ((CompanyInfo) getLocalInfos().get(0)).getEmail());
				        values.put(columns[8], ((CompanyInfo) getLocalInfos().get(0)).getCifNif());
				        values.put(columns[9], ((CompanyInfo) getLocalInfos().get(0)).getLogo());
				        values.put(columns[10], ((CompanyInfo) getLocalInfos().get(0)).getProvince());
				        values.put(columns[11], ((CompanyInfo) getLocalInfos().get(0)).getLicense());
			        // The row is matched by the cached record's getId, and the cache is left as it
			        // is.
			        dbHelper.getDatabase().update("Local_Info", values, " _id = ?", new String[] { String.valueOf(((CompanyInfo) getLocalInfos().get(0)).getId()) });
			        
			     }
		
	 }
	
}
