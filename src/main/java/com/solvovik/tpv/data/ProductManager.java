/*
 * Keeps the day-closure rows of the Cierre_Dias table and caches the rows marked open
 * (Esta_Abierto=1) as PaymentRecord objects in a static list shared by every instance. getOpenDays
 * fills that cache only while it is empty. closeDay clears it before and after changing rows so
 * reads see the change, while addDayClosure and save write without resetting it. needsNewDay
 * compares a time value with the latest Fecha_Abrir.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class ProductManager {

    private static ArrayList openDays = new ArrayList();

    private static final String[] columns = {
            "_id", "Fecha_Abrir", "Hora_Abrir", "Fecha_Cerrar", "Hora_Cerrar", "Esta_Abierto"
    };

    private static String lastQuery = null;
    private static DatabaseManager dbHelper = null;
    private static Cursor cursor = null;

    public ProductManager(Context context) {
        getDatabaseHelper(context);
    }

    /**
     * The first context creates this class's own helper, separate from the one ArticuloRepository
     * keeps.
     */
    private static DatabaseManager getDatabaseHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(context);
        }

        return dbHelper;
    }

    public ArrayList<PaymentRecord> getOpenDays() {
        if(openDays.size() == 0) {
            lastQuery = "SELECT * FROM Cierre_Dias WHERE Esta_Abierto=1 ";
            cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Reads columns 0-5 in table order: the id, four long values, then the open
                    // flag.
                    PaymentRecord openDay = new PaymentRecord(cursor.getInt(0), cursor.getLong(1),
                            cursor.getLong(2), cursor.getLong(3), cursor.getLong(4), cursor.getInt(5));
                    openDays.add(openDay);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return openDays;
    }

    /**
     * Clearing first makes getOpenDays read the table again. If the first open row has another id,
     * that row is deleted and row id is marked open with Fecha_Cerrar and Hora_Cerrar set to 0. If
     * that row already is id, nothing changes, and with no open row id is simply marked open.
     * Example: open row 7 and id 8 delete 7 and open 8.
     */
    public void closeDay(int id) {
        clearCache();
        if(getOpenDays().size() > 0) {
            if(getOpenDays().get(0).getId() != id) {
                dbHelper.getDatabase().delete("Cierre_Dias", columns[0] + "=?", new String[]{ String.valueOf(getOpenDays().get(0).getId())});
                ContentValues values = new ContentValues();
                values.put(columns[3], 0);
                values.put(columns[4], 0);
                values.put(columns[5], 1);
                dbHelper.getDatabase().update("Cierre_Dias", values, " _id = ?", new String[]{String.valueOf(id)});
            }
        } else {
            ContentValues values = new ContentValues();
            values.put(columns[3], 0);
            values.put(columns[4], 0);
            values.put(columns[5], 1);
            dbHelper.getDatabase().update("Cierre_Dias", values, " _id = ?", new String[]{String.valueOf(id)});
        }
        // Cleared again so the next read sees the updated rows.
        clearCache();
    }

    /**
     * Getter names and column names differ, and the index order decides the column: getCloseDate,
     * for example, goes to Hora_Abrir. _id is assigned by the database.
     */
    public void addDayClosure(PaymentRecord record) {
        ContentValues values = new ContentValues();
        values.put(columns[1], record.getOpenDate());
        values.put(columns[2], record.getCloseDate());
        values.put(columns[3], record.getRectifyDate());
        values.put(columns[4], record.getSentDate());
        values.put(columns[5], record.getState());

        dbHelper.getDatabase().insert("Cierre_Dias", null, values);
    }

    public boolean needsNewDay(long date) {
        boolean needsNewDay = false;

        // MAX returns one row even on an empty table, so the first branch is the usual one.
        // Example: with a latest Fecha_Abrir of 100, a date of 101 gives true and 100 gives false.
        lastQuery = "SELECT MAX(Fecha_Abrir) FROM Cierre_Dias";
        cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);

        if( cursor != null && cursor.moveToFirst() ) {
            if (date > cursor.getLong(0)) {
                needsNewDay = true;
            }
            cursor.close();
        } else {
            cursor.close();
            needsNewDay = true;
        }

        return needsNewDay;
    }

    public void clearCache() {
        openDays.clear();
    }

    public void save() {
        // Requires at least one cached open day, since get(0) throws on an empty list. Only the
        // first one is written back, matched by its id.
        PaymentRecord record = getOpenDays().get(0);

        ContentValues values = new ContentValues();
        values.put(columns[1], record.getOpenDate());
        values.put(columns[2], record.getCloseDate());
        values.put(columns[3], record.getRectifyDate());
        values.put(columns[4], record.getSentDate());
        values.put(columns[5], record.getState());
        dbHelper.getDatabase().update("Cierre_Dias", values, " _id = ?", new String[]{String.valueOf(record.getId())});
    }
}
