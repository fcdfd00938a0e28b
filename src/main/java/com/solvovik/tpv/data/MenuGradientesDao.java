/*
 * Manages the Menu_Gradientes link table, whose rows tie a menu and a group to an article.
 * fetchMenuGradientes loads the Articulos rows linked to one menu and group into a static list of
 * ProductRecord that all instances share. It uses a joined SQL query or, when remote is set, a
 * REST request answered in onResult. The add and delete methods write the link table directly and
 * never touch the cached list, so the list must be cleared before a fetch can show their changes.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvovik.tpv.R;
import com.solvovik.tpv.rest.ApiRequester;
import com.solvovik.tpv.rest.ResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MenuGradientesDao implements ResultListener{


	private static final String[] columns = new String[] { 
		"_id",
		"ID_Menu",
		"ID_Grad_Grupo",
		"ID_Gradiente"
		};
	/**
	 * Holds the articles of the last menu and group fetched; it is not keyed by those ids.
	 */
	private static ArrayList menuGradientes = new ArrayList<ProductRecord>();
	private static String lastQuery = null;
	private static DatabaseManager dbHelper = null; 
	private static Cursor cursor = null;
	private com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
	private JSONArray json = null;
	private String baseUrl = "http://203.0.113.10/pos/v1/";
	private boolean remote = false;
	private ApiRequester restClient;
	private Context context;
	
	public MenuGradientesDao(Context context){
		getHelper(context);
		this.context = context;
			if(restClient == null && remote){
				restClient = new ApiRequester(MenuGradientesDao.this);
			}
	}

    private static DatabaseManager getHelper(Context context){
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(context);
        }
        return dbHelper;
    }   
	
    /**
     * Returns the cache as it is, without loading anything.
     */
    public ArrayList getItems(){
    return menuGradientes;
    }
	
	public ArrayList fetchMenuGradientes(int IDMenu, int IDGrupo){
		// A non-empty cache is returned whatever IDMenu and IDGrupo are passed, so clear or
		// clearCache must run before fetching another menu or group.
		if (menuGradientes.size()==0){
		    if (remote){
		    	  com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		    	  params.put("idMenu", String.valueOf(IDMenu));
		    	  params.put("idGrupo", String.valueOf(IDGrupo));
				  // onResult matches the tag setMenuGradientes to parse this reply.
				  restClient.sendRequestWithHandler("setMenuGradientes", baseUrl+"setMenuGradientes", context, params);
		    } else {
			 // Returns only articles linked to both the given menu and the given group, ordered by
			 // Numero_De_Orden.
			 lastQuery = "SELECT Articulos.* " +
			 			 "FROM Articulos " +
			 			 "INNER JOIN Menu_Gradientes " +
			 			 "ON Articulos.[_id] = Menu_Gradientes.ID_Gradiente " +
			 			 "WHERE (((Menu_Gradientes.ID_Menu)=?) AND ((Menu_Gradientes.ID_Grad_Grupo)=?)) " +
			 			 "ORDER BY Articulos.Numero_De_Orden;";
	    	 cursor = dbHelper.getDatabase().rawQuery(lastQuery, new String[] { String.valueOf(IDMenu), String.valueOf(IDGrupo) });
	    	 if (cursor != null && cursor.moveToFirst()) {
		          while (!cursor.isAfterLast()) {
		        	
		        	// Reads Articulos columns 0 to 21 by position and passes a fixed "" and 0 as
		        	// constructor arguments between columns 15 and 16.
		        	ProductRecord menu_gradiente = new ProductRecord(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getInt(14), cursor.getString(15), "", 0, cursor.getInt(16), cursor.getInt(17), cursor.getInt(18), cursor.getInt(19), cursor.getInt(20),cursor.getInt(21));
		        	menuGradientes.add(menu_gradiente);
		        	cursor.moveToNext();
		        }
	         }
	    	 cursor.close();
	      }
		}
		 return menuGradientes;
	}	
	
	/**
	 * Removes the article from every menu and group it is linked to.
	 */
	public void deleteByGradiente(int idGradiente){
		dbHelper.getDatabase().delete("Menu_Gradientes", "ID_Gradiente=? ", new String[]{String.valueOf(idGradiente)});
	}
	
	/**
	 * Removes every link of the menu, across all its groups.
	 */
	public void deleteByMenu(int idMenu){
		dbHelper.getDatabase().delete("Menu_Gradientes", "ID_Menu=? ", new String[]{String.valueOf(idMenu)});
	}
	
	/**
	 * Removes only the single link that matches all three ids.
	 */
	public void deleteMenuGradiente(int idMenu, int idGrupo, int idGradiente){
		dbHelper.getDatabase().delete("Menu_Gradientes", "ID_Menu=? AND ID_Grad_Grupo=? AND ID_Gradiente=? ", new String[]{String.valueOf(idMenu), String.valueOf(idGrupo), String.valueOf(idGradiente)});
	}
	
	 public void addMenuGradiente(MenuAssignment menu_gradiente){
		     ContentValues values = new ContentValues();
		     values.put(columns[1], menu_gradiente.getMenuId());
		     values.put(columns[2], menu_gradiente.getGroupId());
		     values.put(columns[3], menu_gradiente.getGradientId());
		 	dbHelper.getDatabase().insert("Menu_Gradientes", null, values);   
	}   
	
	@Override
	public void onResult(String result, String url) {
		if (result!=null && url.equals("setMenuGradientes")){
			try {
				json = new JSONArray(result);
				for(int i=0; i<json.length();i++){
					ProductRecord menu_gradiente = gson.fromJson(json.getJSONObject(i).toString(),ProductRecord.class);
					menuGradientes.add(menu_gradiente);
				}
			} catch(JSONException e){
				String errorMessage =  context.getResources().getString(R.string.txt_error_datos);
				// On malformed JSON the partly filled list is emptied.
				menuGradientes.clear();
			}
		}
	}
	

	@Override
	public void onFinished(boolean result) {
		clear();
	}
	

	public void clearCache(){
		menuGradientes.clear();
	}
	
	/**
	 * Has the same effect as clearCache.
	 */
	public void clear(){
		menuGradientes.clear();
	}
	
	public boolean hasGradientes(int idMenu){
		boolean backValue = false;
		lastQuery = "SELECT * " +
	 			 "FROM Menu_Gradientes " +
	 			 "WHERE Menu_Gradientes.ID_Menu=?;";
		cursor = dbHelper.getDatabase().rawQuery(lastQuery, new String[] { String.valueOf(idMenu) });
		if (cursor != null && cursor.moveToFirst()) {
			// When moveToFirst succeeds the count is at least 1, so this is true; a menu with no
			// links leaves backValue false.
			backValue = cursor.getCount() > 0;
		}
		if (cursor != null) {
			cursor.close();
		}
		return backValue;
	}
	
}
