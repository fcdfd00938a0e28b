/*
 * Reads and writes rows of the Movimientos_Pagos_Rectificados table through one DatabaseManager
 * shared by every instance. It can find the rectified row for a closed payment, insert a
 * rectification row built from a RectifiedPayment, and work out the next number for each bar flag
 * from a row count. The query text and cursor are held in static fields, which each method
 * overwrites.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class RectifiedPaymentDao {

    private static String lastQuery = null;
    private static final String[] columns = { "_id", "ID_Pago_Cerrado_Cab",
            "Numero_De_Factura", "Pago_Total", "Fecha_Rectificar",
            "Hora_Rectificar", "Fecha_De_Abrir_Turno", "Serie", "Es_Barra" };
    private static ArrayList cachedItems = new ArrayList();
    private static DatabaseManager dbHelper = null;
    private static Cursor cursor = null;

    /**
     * The context of the first instance creates the helper; later contexts are ignored, because
     * getHelper returns the helper that already exists.
     */
    public RectifiedPaymentDao(Context context) {
        dbHelper = getHelper(context);
    }

    private static DatabaseManager getHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(context);
        }
        return dbHelper;
    }

    public int findRectifiedId(int paymentId) {
        lastQuery = "SELECT " + columns[0]
                + " FROM Movimientos_Pagos_Rectificados "
                + "WHERE ID_Pago_Cerrado_Cab=?";

        cursor = dbHelper.getDatabase().rawQuery(lastQuery,
                new String[] { String.valueOf(paymentId) });

        // Returns the _id of the first matching row, or 0 when no row has this closed payment id.
        int rectifiedId = (cursor != null && cursor.moveToFirst()) ? cursor.getInt(0) : 0;
        if (cursor != null) {
            cursor.close();
        }
        return rectifiedId;
    }

    public void insertRectified(RectifiedPayment rectifiedPayment) {
        ContentValues values = new ContentValues();

        // Array indexes 1 to 8 are filled in order from the RectifiedPayment; _id is left out, so
        // the database assigns it on insert.
        values.put(columns[1], rectifiedPayment.getClosedPaymentId());
        values.put(columns[2], rectifiedPayment.getInvoiceNumber());
        values.put(columns[3], rectifiedPayment.getTotalPayment());
        values.put(columns[4], rectifiedPayment.getRectifyDate());
        values.put(columns[5], rectifiedPayment.getRectifyTime());
        values.put(columns[6], rectifiedPayment.getShiftOpenDate());
        values.put(columns[7], rectifiedPayment.getSeries());
        values.put(columns[8], rectifiedPayment.getIsBar());

        dbHelper.getDatabase().insert("Movimientos_Pagos_Rectificados", null,
                values);
    }

    // Next number in the sequence: count of existing rows for the given bar flag plus one
    public int nextBarNumber(int isBar) {
        int nextNumber;
        lastQuery = "SELECT COUNT(*) FROM Movimientos_Pagos_Rectificados "
                + "WHERE Es_Barra=?";

        cursor = dbHelper.getDatabase().rawQuery(lastQuery,
                new String[] { String.valueOf(isBar) });

        // COUNT(*) always returns exactly one row, so moveToFirst succeeds even on an empty table:
        // no rows gives 1, and four rows with the same flag gives 5.
        cursor.moveToFirst();

        nextNumber = cursor.getInt(0) + 1;
        cursor.close();
        return nextNumber;
    }
}
