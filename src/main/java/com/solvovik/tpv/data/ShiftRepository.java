/*
 * Keeps the list of shifts as NamedCount items (id, name, count) and loads or changes them either
 * in the local Turnos table or, when remote is set, through a REST API whose replies arrive in
 * onResult and onFinished. Both lists are static, so every instance shares one cache. Every
 * insert, delete and update calls invalidateCache so the next read rebuilds it. getAvailableShifts
 * checks each shift against ClosedShiftStore.hasShift to leave out those already closed for a
 * given day date.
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

public class ShiftRepository implements ResultListener {
	
	private static String sql = null;
	/**
	 * Turnos columns in order; local reads take id, name and number from positions 0, 1 and 2.
	 */
	private static final String[] columns = { "_id", "Descripcion", "Numero" };
	
	/**
	 * An empty list means not loaded, so a table with no shifts is queried again on each getShifts
	 * call.
	 */
	private static ArrayList shifts = new ArrayList ();
	private static ArrayList availableShifts = new ArrayList ();
	
	private Context context;
	private static DatabaseManager dbHelper = null;
	private static Cursor cursor = null;
	
	private ClosedShiftStore closedShifts = null;
	private ApiRequester restClient;
	private JSONArray jsonShifts = null;
	private com.google.gson.Gson jsonParser = new com.google.gson.GsonBuilder().create();
	private String baseUrl = "http://192.168.1.38/solvovik/v1/";
	private boolean remote = false;
	 
    private static DatabaseManager openHelper(Context contexto) {
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(contexto);
        }
 
        return dbHelper;
    }

	/**
	 * Sets up the ClosedShiftStore used for availability checks and the shared database helper. A
	 * REST client is created only when remote is true at this point.
	 */
	public ShiftRepository (Context context) {
	
		if (closedShifts == null) {
			closedShifts = new ClosedShiftStore(context);
		}

        openHelper (context);
        
        this.context = context;

        /*
        Instanciar el cliente REST solo si estamos en modo remoto
        */
        if (restClient == null && remote) {
        	restClient = new ApiRequester (this);
        }
			
	}
	
	/**
	 * Linear search of the cached list by id; returns null when no shift has that id.
	 */
	public String getShiftName (int idShift) {
		
		String shiftName = null;
		
		for (int i = 0 ; i < getShifts().size() ; i++) {

			if (((NamedCount)(shifts.get(i))).getId() == idShift) {
				
				shiftName = ((NamedCount)(shifts.get(i))).getName();
					break;
			}
		}
		
		return shiftName;
	
	}
	
    /**
     * In remote mode this only starts the request and returns the list as it stands, which
     * onResult fills later. Locally it reads every Turnos row in one pass.
     */
    public ArrayList getShifts() {
    	
    	if (shifts.size() == 0) {

			if (remote) {
				/*
				Llamada al Api Rest
				*/
				restClient.sendRequest("getTurnos", baseUrl + "getTurnos", context);
			}
			else {
		    	sql = "SELECT * FROM Turnos";
				cursor = dbHelper.getDatabase().rawQuery(sql, null);
				if (cursor !=null && cursor.moveToFirst()) {
					
					while (!cursor.isAfterLast()) {
						
						NamedCount shift = new NamedCount(cursor.getInt(0), cursor.getString(1), cursor.getInt(2));
						shifts.add(shift);
						cursor.moveToNext();
					}
				}
				
				cursor.close();
			}
    	}
    	
		return shifts;
    	
    }
    
    /**
     * Built once while the list is empty and then reused whatever nowDate is, so a call with
     * another day date gets the earlier result until invalidateCache. For example, shifts 1 and 2,
     * with 1 closed for nowDate, give a list holding only shift 2.
     */
    public ArrayList getAvailableShifts (long nowDate) {
    	
    	if (availableShifts.size() == 0) {
    	
    		for (int i = 0 ; i < getShifts().size() ; i++) {
    	
    			if (!closedShifts.hasShift(((NamedCount)(getShifts().get(i))).getId(), nowDate)) {
    				
    				availableShifts.add((NamedCount)(getShifts().get(i)));
    				
    			}
    	
    		}
    		
    	}
		
		return availableShifts;
		
    }
    
	/**
	 * Stores name and number but no _id. The cache is cleared right away, even when the remote
	 * call finishes later.
	 */
	public void insertShift (NamedCount shift) {

		if (remote) {
			/*
			Llamada al Api Rest
			*/
			ApiManager.getInstance(context, this).sendPost(baseUrl + "addTurno", "addTurno", shift);
		}
		else {
			ContentValues cv = new ContentValues();
			cv.put(columns[1], shift.getName());
			cv.put(columns[2], shift.getCount());
			
			dbHelper.getDatabase().insert("Turnos", null, cv);
		}
		
		invalidateCache();
		
	}

    public void deleteShift(int id) {
    	
    	if (remote) {
    		/*
			Llamada al Api Rest
			*/
    		ApiManager.getInstance(context, this).sendIdRequest(baseUrl + "delTurno", "delTurno", id);
    	}
    	else {
    		dbHelper.getDatabase().delete("Turnos", columns[0] + "=?", 
    				new String[] { String.valueOf(id) });
    	}
    	
		invalidateCache();
		
    }
    
    public void updateShift(NamedCount shift) {
    	
    	if (remote) {
    		/*
			Llamada al Api Rest
			*/
    		ApiManager.getInstance(context, this).sendPut(baseUrl + "updateTurno", "updateTurno", shift);
    	}
    	else {
	    	ContentValues cv = new ContentValues();
			cv.put(columns[1], shift.getName());
			cv.put(columns[2], shift.getCount());
	
			dbHelper.getDatabase().update("Turnos", cv, " " + columns[0] + " = ?",
					new String[] { String.valueOf(shift.getId()) });
    	}
    	
    	invalidateCache();
    	
    }
    /*
    Funcion que recibe las respuestas del Api Rest
    */
	@Override
	public void onResult(String response, String apiMapping) {
		
		/*
		Procesar respuesta
		*/
		if (response != null) {
	        try {
	        	// Only getTurnos replies are parsed: Gson turns each array element into a
	        	// NamedCount, which is appended to the shared list.
	        	if (apiMapping.equals("getTurnos")) {
	        		jsonShifts = new JSONArray(response);
	        		for (int i = 0; i < jsonShifts.length(); i++) {
	        			NamedCount shift = jsonParser.fromJson(jsonShifts.getJSONObject(i).toString(), NamedCount.class);
	        			shifts.add(shift);
	        		}
	        	}
	        } catch (JSONException error) {
	        	context.getResources().getString(R.string.txt_error_datos);
	        }	        
	    } 
        
	}
	
	@Override
	public void onFinished(boolean wasSuccessful) {
		/*
		Actualizar la lista de turnos
		*/
		invalidateCache();
	}

	/**
	 * True when a shift with a different id already uses this number or this name, ignoring case.
	 * With shifts (1, "A", 1) and (2, "B", 2), checking name "b", id 1, number 3 returns true;
	 * pass the edited shift's id so it never clashes with itself.
	 */
	public boolean isNameOrNumberTaken(String turnoName, int id, int number) {
		
		boolean inuse = false;
		
        for (int i = 0 ; i < getShifts().size() ; i++) {
	        if (((NamedCount)getShifts().get(i)).getCount() == number && ((NamedCount)getShifts().get(i)).getId() != id) {
	        	inuse = true;
	        		break;
	        }
	        else if (((NamedCount)getShifts().get(i)).getName().toString().equalsIgnoreCase(turnoName) && ((NamedCount)getShifts().get(i)).getId() != id) {
	        	inuse = true;
	        		break;
	        }
        }
        
		return inuse;

	}
	
	/**
	 * Empties both shared lists so the next getShifts and getAvailableShifts rebuild them.
	 */
	public void invalidateCache() {
		
		getShifts().clear();
		availableShifts.clear();
		
	}
	
}
