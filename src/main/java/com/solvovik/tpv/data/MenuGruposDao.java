/*
 * Manages menu groups stored in Menu_Grupos as Customer objects holding an id, a description and
 * Num_Orden. getMenuGrupos reads all groups, and getMenuGruposByMenu reads only the groups linked
 * to one menu through Menu_Gradientes. Both fill the same static list that all instances share,
 * loading it from the local database or, when remote is set, from REST replies parsed in onResult.
 * Remote writes clear and reload the list at once, while local writes leave it unchanged until
 * clearCache runs.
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

public class MenuGruposDao implements ResultListener{

	private static final String[] columns = new String[] { 
		"_id", 
		"Descripcion",
		"Num_Orden"
		};
	/**
	 * Whichever of the two getters fills this first decides its contents; the other getter returns
	 * that same set until clearCache empties it.
	 */
	private static ArrayList menuGrupos = new ArrayList<Customer>();
	private static String lastQuery = null;
	private static DatabaseManager dbHelper = null; 
	private static Cursor cursor = null;
	private com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
	private JSONArray json = null;
	private String baseUrl = "http://203.0.113.10/pos/v1/";
	private boolean remote = false;
	private ApiRequester restClient;
	private Context context;
	
	public MenuGruposDao(Context context){
		getHelper(context);
		this.context = context;
		if(restClient == null && remote){
			restClient = new ApiRequester(MenuGruposDao.this);
		}
	}
	
   private static DatabaseManager getHelper(Context context){
       if (dbHelper == null) {
           dbHelper = new DatabaseManager(context);
       }
       return dbHelper;
   }    
	
	public ArrayList getMenuGrupos(){
		if (menuGrupos.size()==0){
			if(remote){
				// The reloads that remote writes trigger pass through here; onResult adds the
				// reply to the list.
				restClient.sendRequest("getMenuGrupos", baseUrl+"getMenuGrupos", context);		
			}else{
				// Groups come back ordered by Num_Orden, smallest first.
				lastQuery = "SELECT * FROM  Menu_Grupos" + " ORDER BY " + columns[2] + " ASC;";
				cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);
				if (cursor != null && cursor.moveToFirst()) {
			        while (!cursor.isAfterLast()) {
			        	Customer grupo = new Customer(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
			        	menuGrupos.add(grupo);
			        	cursor.moveToNext();
			        }
				}
			    cursor.close();
			}
		}
    	return menuGrupos;

	}
	
	public ArrayList getMenuGruposByMenu(int idMenu){
		if (menuGrupos.size()==0){
			if(remote){
				com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		    	params.put("idMenu", String.valueOf(idMenu));
				restClient.sendRequestWithHandler("getMenuGruposID",baseUrl+"getMenuGruposID", context, params);		
			}else{
				// Returns only groups with at least one link for idMenu; GROUP BY keeps each group
				// once even when many of its articles are linked to that menu.
				lastQuery = "SELECT Menu_Grupos.* " +
							"FROM Menu_Grupos " +
							"INNER JOIN Menu_Gradientes " +
							"ON Menu_Grupos.[_id] = Menu_Gradientes.ID_Grad_Grupo " +
							"WHERE Menu_Gradientes.ID_Menu=? " +
							"GROUP BY Menu_Grupos.[_id] " +
							"ORDER BY Menu_Grupos.Num_Orden ASC;";
				cursor = dbHelper.getDatabase().rawQuery(lastQuery, new String[] { String.valueOf(idMenu) });
				if (cursor != null && cursor.moveToFirst()) {
			        while (!cursor.isAfterLast()) {
			        	Customer grupo = new Customer(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
			        	menuGrupos.add(grupo);
			        	cursor.moveToNext();
			        }
				}
			    cursor.close();
			}
		}
    	return menuGrupos;

	}
	
	 /**
	  * Inserts the group's name, and getVisits as Num_Orden. The local path does not clear the
	  * cache, so the new group appears only after clearCache.
	  */
	 public void addMenuGrupo(Customer customer) {
		     if(remote){
		    	ApiManager.getInstance(context, this).sendPost(baseUrl+"addMenuGrupo","addMenuGrupo", customer);	
		    	// Clearing before getMenuGrupos is what makes the reload happen, since a non-empty
		    	// cache is returned as it is.
		    	clearCache();
				getMenuGrupos();
		     } else{
		     	ContentValues values = new ContentValues();
		        values.put(columns[1], customer.getName());
		        values.put(columns[2], customer.getVisits());
				dbHelper.getDatabase().insert("Menu_Grupos", null, values);
		     }
	 }

	 @Override
		public void onResult(String result, String url) {
			if (result!=null){
				// Both tags parse the same way into menuGrupos, and a JSONException empties the
				// list.
				if(url.equals("getMenuGruposID")){ 
					try {
						json = new JSONArray(result);
						for(int i=0; i<json.length();i++){
							Customer grupo = gson.fromJson(json.getJSONObject(i).toString(),Customer.class);
							menuGrupos.add(grupo);
						}
					} catch(JSONException e){
						String errorMessage =  context.getResources().getString(R.string.txt_error_datos);
						menuGrupos.clear();
					}
				} else if (url.equals("getMenuGrupos")){
					try {
						json = new JSONArray(result);
						for(int i=0; i<json.length();i++){
							Customer grupo = gson.fromJson(json.getJSONObject(i).toString(),Customer.class);
							menuGrupos.add(grupo);
						}
					} catch(JSONException e){
						String errorMessage =  context.getResources().getString(R.string.txt_error_datos);
						menuGrupos.clear();
					}
				}
			}
		}
	 
	 @Override
	public void onFinished(boolean result) {
		clearCache();
	}
	
	/**
	 * Returns true when a group with a different id has the same name, ignoring case. Example:
	 * with group 3 named "Starters", isNameTaken("starters", 5) is true and
	 * isNameTaken("Starters", 3) is false. Only the cached groups are checked, so a list filled by
	 * getMenuGruposByMenu limits the check to that menu.
	 */
	public boolean isNameTaken(String title, int id){
		boolean nameTaken = false; //Initially no duplicate
		for(int i=0; i<getMenuGrupos().size();i++){
			if(((Customer) getMenuGrupos().get(i)).getName().toString().equalsIgnoreCase(title)
			 && ((Customer) getMenuGrupos().get(i)).getId()!=(id)){
				nameTaken = true; //You have the same name
				break;
			}
		}
		return nameTaken;
	}
	
	public void clearCache(){
		 menuGrupos.clear();
	}

	public void updateMenuGrupo(Customer customer){
		     if(remote){
		    	ApiManager.getInstance(context, this).sendPut(baseUrl+"updateMenuGrupo","updateMenuGrupo", customer);	
		    	clearCache();
		    	getMenuGrupos();
		     } else{
			     ContentValues values = new ContentValues();
			     values.put(columns[1], customer.getName());
			     values.put(columns[2], customer.getVisits());
		 		 // The row is matched on getId; the cache keeps its old copy until clearCache.
		 		 dbHelper.getDatabase().update("Menu_Grupos", values, " _id = ?", new String[] { String.valueOf(customer.getId()) });
		     }
		 }
	
	// Also removes the group's menu assignments
	public void deleteMenuGrupo(int id){
	     if(remote){
		    	ApiManager.getInstance(context, this).sendIdRequest(baseUrl+"delMenuGrupo","delMenuGrupo", id);
		    	clearCache();
		    	getMenuGrupos();
	     } else{
	        dbHelper.getDatabase().delete("Menu_Grupos", columns[0] + "=?", new String[]{String.valueOf(id)});
	        // The link rows are removed after the group row, and this path does not clear the
	        // cached list.
	        dbHelper.getDatabase().delete("Menu_Gradientes", "ID_Grad_Grupo=? ", new String[]{String.valueOf(id)});
	     }
	 }
	
}
