/*
 * Stores closed-shift records in the Turnos_Cerrados table and reads them back as ClosedShift
 * objects, through one DatabaseManager shared by every instance. Writes go straight to the
 * database. getAllClosedShifts keeps a static list that only clearCache or a miss in hasShift
 * drops, so a caller that writes and then needs a fresh list must clear it first.
 * queryClosedShifts and sumClosedShifts filter by a Fecha_Abrir_Dia range and a Descripcion_Turno
 * substring. The first fills the shared results list and the sales and net totals; the second
 * returns one row of sums and adds to the base and IVA totals. The constructor must run before any
 * other method, since it creates the helper they all use.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class ClosedShiftStore {

	/**
	 * Shared by all instances. Each queryClosedShifts call clears and refills it, so a list
	 * returned earlier changes under whoever holds it.
	 */
	private static ArrayList results = new ArrayList ();
	/**
	 * Lazy cache for getAllClosedShifts; null means the next call reloads from the table.
	 */
	private static ArrayList cachedShifts = null;
	/**
	 * Running totals kept per instance. totalBase and totalIva only grow through sumClosedShifts,
	 * while each queryClosedShifts resets totalSales and totalNet to zero.
	 */
	private int totalBase;
	private int totalSales;
	private int totalNet;
	private int totalIva;
	private static String sql = null;
	/**
	 * Column names in table order. SELECT * rows are read by position, so index i here must match
	 * column i of Turnos_Cerrados.
	 */
	public static final String[] columns = { "_id", "ID_Turno", "Fecha_De_Abrir", "ID_Empleado", "Cambio_De_Caja", "Cantidad_Total_Venta", "Descripcion_Turno", "Descripcion_Empleado", "Hora_De_Abrir", "Fecha_De_Cerrar", "Hora_De_Cerrar", "Total_IVA1", "Total_IVA2", "Total_IVA3", "Total_IVA4", "Total_IVA5", "Total_IVA6", "Total_Base_Imp1", "Total_Base_Imp2", "Total_Base_Imp3", "Total_Base_Imp4", "Total_Base_Imp5", "Total_Base_Imp6", "ID_Cierre_Dias", "Fecha_Abrir_Dia", "Total_Venta_Mesa", "Total_Venta_Barra", "Total_Num_Mesa", "Total_Num_Barra", "Total_Cub_Mesa", "Media_Tiempo_Barra", "Total_Cub_Barra", "Total_Invita_Mesa", "Total_Invita_Barra", "Num_Invita_Mesa", "Num_Invita_Barra", "Invita_Cub_Mesa", "Invita_Cub_Barra", "Total_Apuntes_Entrada", "Total_Apuntes_Salida" };
	private static DatabaseManager dbHelper = null;
	private static Cursor cursor = null;

	
    /**
     * Creates the shared helper only when none exists; later calls return that first helper and
     * ignore the Context they pass.
     */
    private static DatabaseManager openHelper(Context contexto) {
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(contexto);
        }
 
        return dbHelper;
    }
     
    /**
     * Only makes sure the shared helper exists; the per-instance totals start at zero.
     */
    public ClosedShiftStore (Context contexto) {

    	openHelper (contexto);
    	
    }
    
	public int getTotalBase() {
		return totalBase;
	}

	public void setTotalBase(int totalBase) {
		this.totalBase = totalBase;
	}

	/**
	 * Writes all 40 columns, _id included, so the row keeps the id the caller set. cachedShifts is
	 * not updated.
	 */
	public void insertClosedShift (ClosedShift closedShift) {
		
		ContentValues cv = new ContentValues();
		cv.put(columns[0], closedShift.getId());
		cv.put(columns[1], closedShift.getShiftId());
		cv.put(columns[2], closedShift.getOpenDate());
		cv.put(columns[3], closedShift.getEmployeeId());
		cv.put(columns[4], closedShift.getCashFloat());
		cv.put(columns[5], closedShift.getTotalSales());
		cv.put(columns[6], closedShift.getShiftDescription());
		cv.put(columns[7], closedShift.getEmployeeDescription());
		cv.put(columns[8], closedShift.getOpenTime());
		cv.put(columns[9], closedShift.getCloseDate());
		cv.put(columns[10], closedShift.getCloseTime());
		cv.put(columns[11], closedShift.getTotalIva1());
		cv.put(columns[12], closedShift.getTotalIva2());
		cv.put(columns[13], closedShift.getTotalIva3());
		cv.put(columns[14], closedShift.getTotalIva4());
		cv.put(columns[15], closedShift.getTotalIva5());
		cv.put(columns[16], closedShift.getTotalIva6());
		cv.put(columns[17], closedShift.getTotalTaxBase1());
		cv.put(columns[18], closedShift.getTotalTaxBase2());
		cv.put(columns[19], closedShift.getTotalTaxBase3());
		cv.put(columns[20], closedShift.getTotalTaxBase4());
		cv.put(columns[21], closedShift.getTotalTaxBase5());
		cv.put(columns[22], closedShift.getTotalTaxBase6());
		cv.put(columns[23], closedShift.getDayClosingId());
		cv.put(columns[24], closedShift.getDayOpenDate());
		cv.put(columns[25], closedShift.getTotalTableSales());
		cv.put(columns[26], closedShift.getTotalBarSales());
		cv.put(columns[27], closedShift.getTotalTableCount());
		cv.put(columns[28], closedShift.getTotalBarCount());
		cv.put(columns[29], closedShift.getTotalTableCovers());
		cv.put(columns[30], closedShift.getAverageBarTime());
		cv.put(columns[31], closedShift.getTotalBarCovers());
		cv.put(columns[32], closedShift.getTotalTableInvited());
		cv.put(columns[33], closedShift.getTotalBarInvited());
		cv.put(columns[34], closedShift.getTableInvitedCount());
		cv.put(columns[35], closedShift.getBarInvitedCount());
		cv.put(columns[36], closedShift.getTableInvitedCovers());
		cv.put(columns[37], closedShift.getBarInvitedCovers());
		cv.put(columns[38], closedShift.getTotalCashIn());
		cv.put(columns[39], closedShift.getTotalCashOut());

		dbHelper.getDatabase().insert("Turnos_Cerrados", null, cv);
	
	}
	
	/**
	 * Rewrites only columns 5, 11–22 and 25–37 of the row whose _id matches. The id, date, time,
	 * employee, description, Cambio_De_Caja, ID_Cierre_Dias and Total_Apuntes columns keep their
	 * stored values.
	 */
	public void updateClosedShift (ClosedShift closedShift) {
	
		ContentValues cv = new ContentValues();
		
		cv.put(columns[5], closedShift.getTotalSales());
		cv.put(columns[11], closedShift.getTotalIva1());
		cv.put(columns[12], closedShift.getTotalIva2());
		cv.put(columns[13], closedShift.getTotalIva3());
		cv.put(columns[14], closedShift.getTotalIva4());
		cv.put(columns[15], closedShift.getTotalIva5());
		cv.put(columns[16], closedShift.getTotalIva6());
		cv.put(columns[17], closedShift.getTotalTaxBase1());
		cv.put(columns[18], closedShift.getTotalTaxBase2());
		cv.put(columns[19], closedShift.getTotalTaxBase3());
		cv.put(columns[20], closedShift.getTotalTaxBase4());
		cv.put(columns[21], closedShift.getTotalTaxBase5());
		cv.put(columns[22], closedShift.getTotalTaxBase6());
		cv.put(columns[25], closedShift.getTotalTableSales());
		cv.put(columns[26], closedShift.getTotalBarSales());
		cv.put(columns[27], closedShift.getTotalTableCount());
		cv.put(columns[28], closedShift.getTotalBarCount());
		cv.put(columns[29], closedShift.getTotalTableCovers());
		cv.put(columns[30], closedShift.getAverageBarTime());
		cv.put(columns[31], closedShift.getTotalBarCovers());
		cv.put(columns[32], closedShift.getTotalTableInvited());
		cv.put(columns[33], closedShift.getTotalBarInvited());
		cv.put(columns[34], closedShift.getTableInvitedCount());
		cv.put(columns[35], closedShift.getBarInvitedCount());
		cv.put(columns[36], closedShift.getTableInvitedCovers());
		cv.put(columns[37], closedShift.getBarInvitedCovers());

		dbHelper.getDatabase().update("Turnos_Cerrados", cv, " " + columns[0] + " = ?", new String[] { String.valueOf(closedShift.getId()) });
	
	}

	/**
	 * Removes the row with this _id; when no row matches, nothing changes. The cache is not
	 * touched.
	 */
	public void deleteClosedShift(int id) {
		
		dbHelper.getDatabase().delete("Turnos_Cerrados", columns[0] + "=?", 
				new String[] { String.valueOf(id) });
	}
	
    /**
     * Reads the whole table only when the cache is null. Later calls return the same list object,
     * even after inserts, updates or deletes, until clearCache or a miss in hasShift resets it.
     */
    public ArrayList getAllClosedShifts() {
    	
    	if (cachedShifts == null) {
    	
			cachedShifts = new ArrayList();

			sql = "SELECT * FROM Turnos_Cerrados";
			
			cursor = dbHelper.getDatabase().rawQuery(sql, null);
			
			// moveToFirst is false on an empty table, which leaves an empty cached list.
			if (cursor !=null && cursor.moveToFirst()) {
				
				while (!cursor.isAfterLast()) {
					
					// Types follow the table: columns 2, 8–10, 24 and 30 are read as long, 6 and 7
					// as strings, and the rest as int.
					ClosedShift closedShift = new ClosedShift(cursor.getInt(0), cursor.getInt(1), cursor.getLong(2), cursor.getInt(3), 
							cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7), cursor.getLong(8), cursor.getLong(9), cursor.getLong(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getInt(14),
							cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getInt(18), cursor.getInt(19), cursor.getInt(20), cursor.getInt(21), cursor.getInt(22), cursor.getInt(23), cursor.getLong(24), cursor.getInt(25), cursor.getInt(26), cursor.getInt(27), cursor.getInt(28), 
								cursor.getInt(29), cursor.getLong(30), cursor.getInt(31), cursor.getInt(32), cursor.getInt(33), cursor.getInt(34), cursor.getInt(35), cursor.getInt(36), cursor.getInt(37), cursor.getInt(38), cursor.getInt(39));
	
					cachedShifts.add(closedShift);
					
					cursor.moveToNext();
					
				}
			}
			
			cursor.close();
    	}
    	
		return cachedShifts;
		
    }
    
	/**
	 * Runs an unordered SELECT * and keeps the row the cursor reaches last, so which shift counts
	 * as last follows the order the database returns. Returns null when the table is empty.
	 */
	public ClosedShift getLastClosedShift() {
		
		ClosedShift closedShift = null;
		
		sql = "SELECT * FROM Turnos_Cerrados";
		
		cursor = dbHelper.getDatabase().rawQuery(sql , null);
		
		if (cursor !=null && cursor.moveToFirst()) {
			cursor.moveToLast();
			closedShift = new ClosedShift(cursor.getInt(0), cursor.getInt(1), cursor.getLong(2), cursor.getInt(3), 
					cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7), cursor.getLong(8), cursor.getLong(9), cursor.getLong(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getInt(14),
					cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getInt(18), cursor.getInt(19), cursor.getInt(20), cursor.getInt(21), cursor.getInt(22), cursor.getInt(23), cursor.getLong(24), cursor.getInt(25), cursor.getInt(26), cursor.getInt(27), cursor.getInt(28), 
						cursor.getInt(29), cursor.getLong(30), cursor.getInt(31), cursor.getInt(32), cursor.getInt(33), cursor.getInt(34), cursor.getInt(35), cursor.getInt(36), cursor.getInt(37), cursor.getInt(38), cursor.getInt(39));
		}
		
		cursor.close();
		
		return closedShift;
		
	}
	
	/**
	 * Looks in the cached list for a row with this ID_Turno whose Fecha_Abrir_Dia equals nowDate
	 * exactly. For example, a shift 3 stored with day date 1000 matches hasShift(3, 1000) but not
	 * hasShift(3, 1001).
	 */
	public boolean hasShift (int idShift, long nowDate) {
		
		boolean isClosed = false;
		
		// Each getAllClosedShifts call here returns the same cached list, so the bound and the
		// items stay stable during the loop.
		for (int i = 0 ; i < getAllClosedShifts().size() ; i++) {

			if (((ClosedShift)(getAllClosedShifts().get(i))).getShiftId() == idShift && ((ClosedShift)(getAllClosedShifts().get(i))).getDayOpenDate() == nowDate) {
				
				isClosed = true;
					return isClosed;
			}
		}
		
		// Only reset the cache when the shift was not found
		cachedShifts = null;
		
		return isClosed;
		
	}
	
    /**
     * Returns one ClosedShift whose numeric totals are SQL sums over rows with Fecha_Abrir_Dia in
     * [fromDate, toDate] and Descripcion_Turno containing description. Unsummed columns such as
     * _id and the dates come from one of those rows, as SQLite does for bare columns in an
     * aggregate.
     */
    public ClosedShift sumClosedShifts (long fromDate, long toDate, String description) {

    	ClosedShift closedShift = null;
    	
    	StringBuilder builder = new StringBuilder();
    	
    	builder.append("SELECT ");
    	// The select list follows the order of columns, so the same positional reads build the
    	// ClosedShift. Column 30 is summed like the other totals.
    	builder.append("_id," + "ID_Turno," + "Fecha_De_Abrir," + "ID_Empleado," + "Cambio_De_Caja," + "SUM(Cantidad_Total_Venta)," + "Descripcion_Turno," + "Descripcion_Empleado," + "Hora_De_Abrir," + "Fecha_De_Cerrar,"
    			 + "Hora_De_Cerrar," + "SUM(Total_IVA1)," + "SUM(Total_IVA2)," + "SUM(Total_IVA3)," + "SUM(Total_IVA4)," + "SUM(Total_IVA5)," + "SUM(Total_IVA6)," + "SUM(Total_Base_Imp1)," + "SUM(Total_Base_Imp2)," 
    			 + "SUM(Total_Base_Imp3)," + "SUM(Total_Base_Imp4)," + "SUM(Total_Base_Imp5)," + "SUM(Total_Base_Imp6)," + "ID_Cierre_Dias," + "Fecha_Abrir_Dia," + "SUM(Total_Venta_Mesa)," + "SUM(Total_Venta_Barra)," + "SUM(Total_Num_Mesa)," 
    			 + "SUM(Total_Num_Barra)," + "SUM(Total_Cub_Mesa)," + "SUM(Media_Tiempo_Barra)," + "SUM(Total_Cub_Barra)," + "SUM(Total_Invita_Mesa)," + "SUM(Total_Invita_Barra)," + "SUM(Num_Invita_Mesa)," + "SUM(Num_Invita_Barra)," 
    			 + "SUM(Invita_Cub_Mesa)," + "SUM(Invita_Cub_Barra)," + "SUM(Total_Apuntes_Entrada)," + "SUM(Total_Apuntes_Salida)");
        builder.append(" FROM ").append("Turnos_Cerrados");
    	// Both date bounds are inclusive. The description gets % on both sides below, so for
    	// example "abc" matches "xabcx".
    	builder.append(" WHERE ((Fecha_Abrir_Dia>=? AND Fecha_Abrir_Dia<=?) AND Descripcion_Turno like ?);");
    	
    	sql = builder.toString();
    	
		cursor = dbHelper.getDatabase().rawQuery(sql, new String[] { String.valueOf(fromDate), String.valueOf(toDate), "%" + description + "%"} );
		
		// An aggregate query without GROUP BY yields one row even when nothing matches, so a
		// ClosedShift is built in that case too.
		if (cursor !=null && cursor.moveToFirst()) {
				
			closedShift = new ClosedShift (cursor.getInt(0), cursor.getInt(1), cursor.getLong(2), cursor.getInt(3), 
					cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7), cursor.getLong(8), cursor.getLong(9), cursor.getLong(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getInt(14),
					cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getInt(18), cursor.getInt(19), cursor.getInt(20), cursor.getInt(21), cursor.getInt(22), cursor.getInt(23), cursor.getLong(24), cursor.getInt(25), cursor.getInt(26), cursor.getInt(27), cursor.getInt(28), 
						cursor.getInt(29), cursor.getLong(30), cursor.getInt(31), cursor.getInt(32), cursor.getInt(33), cursor.getInt(34), cursor.getInt(35), cursor.getInt(36), cursor.getInt(37), cursor.getInt(38), cursor.getInt(39));

			// totalBase and totalIva are added to here and never reset: two calls whose six
			// Total_Base_Imp sums total 100 each leave totalBase at 200 unless a caller sets it
			// back.
			setTotalBase (getTotalBase() + cursor.getInt(17) + cursor.getInt(18) + cursor.getInt(19) + cursor.getInt(20) + cursor.getInt(21) + cursor.getInt(22));
			setTotalIva (getTotalIva() + cursor.getInt(11) + cursor.getInt(12) + cursor.getInt(13) + cursor.getInt(14) + cursor.getInt(15) + cursor.getInt(16));
		}

		cursor.close();

		return closedShift;
	
    }    
    
    /**
     * Returns the shared results list, cleared and refilled with every row in range whose
     * Descripcion_Turno contains description. It also recomputes totalSales and totalNet from
     * those rows.
     */
    public ArrayList queryClosedShifts (long fromDate, long toDate, String description) {
    	
    	results.clear();
    	
    	setTotalSales (0);
    	setTotalNet (0);
    	
    	sql = "SELECT * FROM Turnos_Cerrados WHERE ((Fecha_Abrir_Dia>=? AND Fecha_Abrir_Dia<=?) AND Descripcion_Turno like ?);";
    	
		cursor = dbHelper.getDatabase().rawQuery(sql, new String[] { String.valueOf(fromDate), String.valueOf(toDate), "%" + description + "%"} );
    	
		if (cursor !=null && cursor.moveToFirst()) {
				
			while (!cursor.isAfterLast()) {

				ClosedShift closedShift = new ClosedShift (cursor.getInt(0), cursor.getInt(1), cursor.getLong(2), cursor.getInt(3), 
							cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7), cursor.getLong(8), cursor.getLong(9), cursor.getLong(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13), cursor.getInt(14),
							cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getInt(18), cursor.getInt(19), cursor.getInt(20), cursor.getInt(21), cursor.getInt(22), cursor.getInt(23), cursor.getLong(24), cursor.getInt(25), cursor.getInt(26), cursor.getInt(27), cursor.getInt(28), 
								cursor.getInt(29), cursor.getLong(30), cursor.getInt(31), cursor.getInt(32), cursor.getInt(33), cursor.getInt(34), cursor.getInt(35), cursor.getInt(36), cursor.getInt(37), cursor.getInt(38), cursor.getInt(39));

				setTotalSales (getTotalSales() + cursor.getInt(5));
				// Net adds column 38 to the sale amount and subtracts column 39: a row holding
				// 500, 50 and 20 adds 500 to totalSales and 530 to totalNet.
				setTotalNet (getTotalNet() + cursor.getInt(5) + cursor.getInt(38) - cursor.getInt(39));
				
				results.add (closedShift);

				cursor.moveToNext();
				
			}

		}
		
		cursor.close();
		
		return results;
	
	}
    
    /**
     * Drops both caches. The next getAllClosedShifts rereads the table, and getResults stays empty
     * until queryClosedShifts runs again.
     */
    public void clearCache() {
    	
    	cachedShifts = null;
    	results.clear();

    }
    
	/**
	 * Returns the list last filled by queryClosedShifts on any instance, since results is static.
	 */
	public ArrayList getResults() {
		return results;
	}

	/**
	 * True when a row with this _id exists. Only the row count is checked; no values are read.
	 */
	public boolean existsById (int idShift) {
		
		boolean exists = false;
		
    	sql = "SELECT _id FROM Turnos_Cerrados WHERE _id=?;";
    	
		cursor = dbHelper.getDatabase().rawQuery(sql, new String[] { String.valueOf(idShift)} );
		
	    if (cursor.getCount() > 0) {
	    	exists = true;
	    }
	    
	    cursor.close();
	    
	    return exists;
	
	}

	public int getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(int totalSales) {
		this.totalSales = totalSales;
	}

	public int getTotalIva() {
		return totalIva;
	}

	public void setTotalIva(int totalIva) {
		this.totalIva = totalIva;
	}

	public int getTotalNet() {
		return totalNet;
	}

	public void setTotalNet(int totalNet) {
		this.totalNet = totalNet;
	}
	
}
