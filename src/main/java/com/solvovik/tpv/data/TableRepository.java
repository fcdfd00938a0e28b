/*
 * Reads and writes rows of the SQLite table Mesas, joined with Familias_Zonas, as Reservation
 * objects through one shared instance whose caches are static. getInstance must run first because
 * it creates the DatabaseManager that every query reaches through the static database field.
 * Readers fill lazily cached lists: every joined row, the rows of the current familyId, and every
 * row including those with no matching family. insertTable, updateTable and deleteTable write only
 * to the database, so readers see those changes once clearCaches has dropped the lists. save
 * writes back the entry at the selected index, which removeTable or removeTableByNumber set.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class TableRepository {
    /**
     * Cache of every Mesas row that has a matching Familias_Zonas row; null until getAllTables
     * loads it, and reset to null by clearCaches.
     */
    @SuppressWarnings("rawtypes")
	private static ArrayList allTables = null;
    /**
     * Never null, so an empty list means nothing has been loaded yet; getAllTablesIncludingOrphans
     * fills it and clearCaches empties it.
     */
    @SuppressWarnings("rawtypes")
	private static ArrayList tableCache = new ArrayList();
    /**
     * Rows of one family from getFamilyTables; null until loaded, and null again when the query
     * finds no rows.
     */
    @SuppressWarnings("rawtypes")
	private static ArrayList familyTables = null;
    /**
     * Index 0 is the key; the write methods fill indexes 1 to 10 from Reservation getters, and
     * queries read Mesas.* by position, so both assume this column order.
     */
    private static final String[] columns = {"_id","Descripcion","Numero","ID_Familia","Icono_Libre","Icono_Ocupada","Icono_PreCuenta","Estado_Ocupada","Estado_PreCuenta","Ubicacion_Mapa_X","Ubicacion_Mapa_Y"};
	private static String lastQuery = null;
	
	private static TableRepository instance = null;
	private static DatabaseManager database = null;
	private static Context context = null;
	private static Cursor cursor = null;
	/**
	 * Family whose rows getFamilyTables loads; defaults to 1.
	 */
	int familyId = 1;
	
	/**
	 * Static, so it is shared by every instance; save reads it as a position in getAllTables, and
	 * it starts at 0.
	 */
	protected static int selectedIndex;
    /**
     * Filled once by getCurrentTable; clearCaches does not reset it.
     */
    protected Reservation defaultTable = null;

    /**
     * The context is replaced on every call, but getDatabase builds the DatabaseManager only once,
     * with the context passed on the first call.
     */
    public static synchronized TableRepository getInstance(Context ctx) {
    	context = ctx;
        if(instance == null) {
 	   		instance = new TableRepository();
 	   }
 	   getDatabase();
        return instance;
    }

    /**
     * Compares the family value of the first cached row (getTableNumber, which insertTable writes
     * to ID_Familia) with id; a null cache gives false, so getFamilyTables queries again.
     */
    private boolean isFirstFamily(int id) {
    	return familyTables != null ? ((Reservation) familyTables.get(0)).getTableNumber() == id : false;
    }
    
	private static DatabaseManager getDatabase() {
		if (database == null) {
			database = new DatabaseManager(context);
		}
		return database;
	}
    
    public int getFamilyId() {
		return familyId;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

    /**
     * _id is left out so the database assigns it; the cached lists are not refreshed.
     */
    public void insertTable(Reservation table) {
    	ContentValues values = new ContentValues();
    	values.put(columns[1], table.getCustomerName());
    	values.put(columns[2], table.getCovers());
    	values.put(columns[3], table.getTableNumber());
    	values.put(columns[4], table.getPhone());
    	values.put(columns[5], table.getEmail());
    	values.put(columns[6], table.getReservationNotes());
    	values.put(columns[7], table.getDuration());
    	values.put(columns[8], table.getSlot());
    	values.put(columns[9], table.getTime());
    	values.put(columns[10], table.getSource());
    	database.getDatabase().insert("Mesas",null, values);
    }

    /**
     * Returns true when another row (different id) has the same name ignoring case, or has the
     * same getCovers and a getZoneId equal to reservationId. Example: a cached row with id 3, name
     * "Patio", covers 4 and zone 2 makes ("patio", 7, 0, 0) and ("X", 7, 4, 2) true, while
     * ("Patio", 3, 4, 2) is false because the id matches.
     */
    public boolean hasConflict(String customer, int id, int pax, int reservationId) {
        boolean result = false;
        for(int i=0; i<getAllTables().size(); i++) {
            if(getAllTables().get(i).getCustomerName().toString().equalsIgnoreCase(customer) &&
               getAllTables().get(i).getId() != id) {
                result = true;
                break;
            }
            else if(getAllTables().get(i).getCovers() == pax &&
                    getAllTables().get(i).getId() != id &&
                    getAllTables().get(i).getZoneId() == reservationId) {
                result = true;
                break;
            }
        }
        return result;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Rewrites columns 1 to 10 of the row whose _id equals table.getId(); the caches keep their
     * old values.
     */
    public void updateTable(Reservation table) {
    	ContentValues values = new ContentValues();
    	values.put(columns[1], table.getCustomerName());
    	values.put(columns[2], table.getCovers());
    	values.put(columns[3], table.getTableNumber());
    	values.put(columns[4], table.getPhone());
    	values.put(columns[5], table.getEmail());
    	values.put(columns[6], table.getReservationNotes());
    	values.put(columns[7], table.getDuration());
    	values.put(columns[8], table.getSlot());
    	values.put(columns[9], table.getTime());
    	values.put(columns[10], table.getSource());
       	database.getDatabase().update("Mesas", values, " _id = ?", new String[]{String.valueOf(table.getId())});
    }

    /**
     * Counts Mesas rows whose family has Es_Barra=1, since the join yields one row per Mesas row.
     */
    public int countBarZones() {
    	int result = 0;
    	lastQuery = "SELECT Count(*), Familias_Zonas.Es_Barra FROM Familias_Zonas INNER JOIN Mesas ON Familias_Zonas._id = Mesas.ID_Familia WHERE Familias_Zonas.Es_Barra=1 ;";
		cursor = database.getDatabase().rawQuery(lastQuery, null);
		// An aggregate query always returns one row, so 0 is returned only when there is no
		// cursor.
		if(cursor != null && cursor.moveToFirst()) {
			result = cursor.getInt(0);
			cursor.close();
		}
		return result;
    }

    public boolean hasTablesInFamily(int familyId) {
    	boolean result = false;
		lastQuery = "SELECT ID_Familia FROM Mesas WHERE ID_Familia=? ;";
		cursor = database.getDatabase().rawQuery(lastQuery, new String[]{String.valueOf(familyId)});
		// moveToFirst succeeds only when at least one row has this ID_Familia, which makes the
		// result true.
		if(cursor != null && cursor.moveToFirst()) {
			if(cursor.getCount() <= 0) {
				result = false;
			}
			else result = true;
		}
		else result = false;
		cursor.close();
		return result;
    }

    /**
     * Loads the first joined row with Numero=0 and keeps it; when no such row exists the field
     * stays null and the query runs again on the next call.
     */
    public Reservation getCurrentTable() {
        if(defaultTable == null)  {
        	lastQuery = "SELECT Mesas.*, Familias_Zonas.Descripcion, Familias_Zonas.Tarifa, Familias_Zonas.Es_Barra FROM Familias_Zonas INNER JOIN Mesas ON Familias_Zonas._id = Mesas.ID_Familia WHERE Mesas.Numero=0 ;";
        	cursor = database.getDatabase().rawQuery(lastQuery, null);
        	if(cursor != null && cursor.moveToFirst()) {
        		// Mesas.* fills indexes 0 to 10, so 11 to 13 are the zone's Descripcion, Tarifa
        		// and Es_Barra; the two map coordinates at 9 and 10 are passed last.
        		defaultTable = new Reservation(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getString(11), cursor.getInt(12), cursor.getInt(13), cursor.getString(9), cursor.getString(10));
        	}
        	cursor.close();
        }
        return defaultTable;
    }
    
	/**
	 * Removes the row with this _id; the cached lists are left unchanged.
	 */
	public void deleteTable(int id) {
		database.getDatabase().delete("Mesas", columns[0] + "=?", new String[]{String.valueOf(id)});
    }

	/**
	 * Reloads, ordered by Numero, unless the cached list already belongs to familyId; the result
	 * may be null, and it is the shared cache itself.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Reservation> getFamilyTables() {
        if(!isFirstFamily(getFamilyId())) {    
        	lastQuery = "SELECT Mesas.*, Familias_Zonas.Descripcion, Familias_Zonas.Tarifa, Familias_Zonas.Es_Barra FROM Familias_Zonas INNER JOIN Mesas ON Familias_Zonas._id = Mesas.ID_Familia WHERE (((Mesas.ID_Familia)=?)) ORDER BY Mesas.Numero;";
        	cursor = database.getDatabase().rawQuery(lastQuery, new String[]{String.valueOf(getFamilyId())});
        	// Resetting before the query makes a family with no rows return null instead of the
        	// previous family's list.
        	familyTables = null;
        	if(cursor != null && cursor.moveToFirst()) {
        		familyTables = new ArrayList<Reservation>();
        		while(!cursor.isAfterLast()) {
        			Reservation aTable = new Reservation(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getString(11), cursor.getInt(12), cursor.getInt(13), cursor.getString(9), cursor.getString(10));
        			familyTables.add(aTable);
        			cursor.moveToNext();
        		}
        	}
        	cursor.close();
    	}
        return familyTables;
    }

    /**
     * Sets open and slot to 0 on the matching cached entry from getAllTables, then writes that
     * entry's full row. An id that is absent changes nothing, and separately built lists such as
     * familyTables keep their old objects.
     */
    public void freeTable(int id) {
    	ContentValues values = new ContentValues();
        for(int i=0; i<getAllTables().size(); i++) {
            if(getAllTables().get(i).getId() == id) {
                getAllTables().get(i).setOpen(0);
                getAllTables().get(i).setSlot(0);
                Reservation table = getAllTables().get(i);
                values.put(columns[1], table.getCustomerName());
            	values.put(columns[2], table.getCovers());
            	values.put(columns[3], table.getTableNumber());
            	values.put(columns[4], table.getPhone());
            	values.put(columns[5], table.getEmail());
            	values.put(columns[6], table.getReservationNotes());
            	values.put(columns[7], table.getDuration());
            	values.put(columns[8], table.getSlot());
            	values.put(columns[9], table.getTime());
            	values.put(columns[10], table.getSource());
            	database.getDatabase().update("Mesas", values, " _id = ?", new String[]{String.valueOf(table.getId())});
           }
        }
    }

	/**
	 * Clearing before dropping the reference also empties the list any caller got from
	 * getFamilyTables.
	 */
	public void clearFamilyTables() {
        if(familyTables != null) {
        	familyTables.clear();
        	familyTables = null;
        }
    }
    
    /**
     * Deletes nothing: it stores the position of the row with this id in selectedIndex for save,
     * and returns whether one was found.
     */
    public boolean removeTable(int id) {
        boolean result = false;
        for(int i=0; i<getAllTables().size(); i++) {
            if(getAllTables().get(i).getId() == id) {
                setSelectedIndex(i);
                result = true;
                break;
            }
        }
        return result;
    }

	/**
	 * The returned list is the cache itself, so edits to its entries are what freeTable and save
	 * later write to the database.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Reservation> getAllTables() {
		// The cache stays null when the join returns no rows, so the query repeats on the next
		// call; an empty list is returned then.
		if(allTables == null) {
			lastQuery = "SELECT Mesas.*, Familias_Zonas.Descripcion, Familias_Zonas.Tarifa, Familias_Zonas.Es_Barra FROM Familias_Zonas INNER JOIN Mesas ON Familias_Zonas._id = Mesas.ID_Familia;";
	    	cursor = database.getDatabase().rawQuery(lastQuery, null);
	    	if(cursor != null && cursor.moveToFirst()) {
        		allTables = new ArrayList<Reservation>();
	    		while(!cursor.isAfterLast()) {
	    			Reservation aTable = new Reservation(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getString(11), cursor.getInt(12), cursor.getInt(13), cursor.getString(9), cursor.getString(10));
	    			allTables.add(aTable);
	    			cursor.moveToNext();
	    		}
	    	}
	    	cursor.close();
		}
    	return allTables != null ? allTables : new ArrayList<Reservation>();
    }

    /**
     * Only entries with zone 0 or covers 0 are checked, and covers must equal tableNumber. With
     * tableNumber 5, an entry with zone 0 and covers 5 matches; with tableNumber 0, any entry with
     * covers 0 matches.
     */
    public boolean removeTableByNumber(int tableNumber) {
        boolean result = false;
        for(int i=0; i<getAllTables().size(); i++) {
            if(getAllTables().get(i).getZoneId() == 0 || getAllTables().get(i).getCovers() == 0) {
            	if(getAllTables().get(i).getCovers() == tableNumber) {
            		setSelectedIndex(i);
            		result = true;
            		break;
            	}
            }
        }
        return result;
    }

    /**
     * Loads only while the shared list is empty, appending the joined rows and then the rows with
     * no family; if both queries return nothing, the next call runs them again.
     */
    @SuppressWarnings("unchecked")
	public ArrayList<Reservation> getAllTablesIncludingOrphans() {
        if(tableCache.size() == 0) {
        	lastQuery = "SELECT Mesas.*, Familias_Zonas.Descripcion, Familias_Zonas.Tarifa, Familias_Zonas.Es_Barra FROM Familias_Zonas INNER JOIN Mesas ON Familias_Zonas._id = Mesas.ID_Familia;";
        	cursor = database.getDatabase().rawQuery(lastQuery, null);
        	if(cursor != null && cursor.moveToFirst()) {
        		while(!cursor.isAfterLast()) {
        			Reservation aTable = new Reservation(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getString(11), cursor.getInt(12), cursor.getInt(13), cursor.getString(9), cursor.getString(10));
        			tableCache.add(aTable);
        			cursor.moveToNext();
        		}
        	}
        	cursor.close();
        	// The LEFT JOIN leaves the Familias_Zonas columns null for Mesas rows whose ID_Familia
        	// matches no family, and only those rows are kept.
        	lastQuery = "SELECT Mesas.*, Familias_Zonas.Descripcion, Familias_Zonas.Tarifa, Familias_Zonas.Es_Barra FROM Mesas LEFT JOIN Familias_Zonas ON Mesas.ID_Familia = Familias_Zonas._id WHERE (((Familias_Zonas._id) Is Null));";
        	cursor = database.getDatabase().rawQuery(lastQuery, null);
        	if(cursor != null && cursor.moveToFirst()) {
        		while(!cursor.isAfterLast()) {
        			// No family data exists for these rows, so fixed values stand in: "Sin Zona",
        			// 0 and 2.
        			Reservation aTable = new Reservation(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), "Sin Zona", 0, 2, cursor.getString(9), cursor.getString(10));
        			tableCache.add(aTable);
        			cursor.moveToNext();
        		}
        	}
        	cursor.close();
        }
        return tableCache;
    }

	/**
	 * Forces the next getAllTables, getFamilyTables and getAllTablesIncludingOrphans calls to read
	 * the database again.
	 */
	public void clearCaches() {
        if(allTables != null) {
        	allTables.clear();
        	allTables = null;
        }
        if(familyTables != null) {
        	familyTables.clear();
        	familyTables = null;
        }
        // When tableCache is already empty, this call runs both of its queries before clearing the
        // result.
        getAllTablesIncludingOrphans().clear();
    }

	/**
	 * Writes each cached family row back by _id, then drops every cache so later reads come from
	 * the database.
	 */
	public void saveFamilyTablesAndClear() {
    	if(familyTables != null) {
    	  	for(int i=0; i < familyTables.size(); i++) {
    	  		Reservation table = ((Reservation) familyTables.get(i));
    	  		ContentValues values = new ContentValues();
    	    	values.put(columns[1], table.getCustomerName());
    	    	values.put(columns[2], table.getCovers());
    	    	values.put(columns[3], table.getTableNumber());
    	    	values.put(columns[4], table.getPhone());
    	    	values.put(columns[5], table.getEmail());
    	    	values.put(columns[6], table.getReservationNotes());
    	    	values.put(columns[7], table.getDuration());
    	    	values.put(columns[8], table.getSlot());
    	    	values.put(columns[9], table.getTime());
    	    	values.put(columns[10], table.getSource());
    	    	database.getDatabase().update("Mesas", values, " _id = ?", new String[]{String.valueOf(table.getId())});
    	  	}
    	}
    	clearCaches();
    }

	/**
	 * Writes the entry at selectedIndex in getAllTables; that index must still point to the
	 * intended row, and an index out of range makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public void save() {
        int index = getSelectedIndex();
        Reservation selectedTable = getAllTables().get(index);
		ContentValues values = new ContentValues();
    	values.put(columns[1], selectedTable.getCustomerName());
    	values.put(columns[2], selectedTable.getCovers());
    	values.put(columns[3], selectedTable.getTableNumber());
    	values.put(columns[4], selectedTable.getPhone());
    	values.put(columns[5], selectedTable.getEmail());
    	values.put(columns[6], selectedTable.getReservationNotes());
    	values.put(columns[7], selectedTable.getDuration());
    	values.put(columns[8], selectedTable.getSlot());
    	values.put(columns[9], selectedTable.getTime());
    	values.put(columns[10], selectedTable.getSource());
       	database.getDatabase().update("Mesas", values, " _id = ?", new String[]{String.valueOf(selectedTable.getId())});
     }
}
