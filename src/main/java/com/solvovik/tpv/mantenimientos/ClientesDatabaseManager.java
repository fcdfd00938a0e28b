/*
 * Resets the till's movement and summary data, then exits the app. resetDatabase first runs a
 * backup and blocks on it with get(). If that throws, it returns before touching any table and
 * without exiting. It then zeroes two Mesas columns on every row, drops thirteen tables, recreates
 * thirteen from the DatabaseManager schema strings, closes the database and calls exitApp. All
 * instances share one static DatabaseManager that getDatabase creates on first use.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.ContentValues;
import android.content.Context;

import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.data.DatabaseManager;

public class ClientesDatabaseManager {

    /**
     * Static, so every instance shares it across calls. Only getDatabase assigns it.
     */
    private static DatabaseManager sharedDatabase = null;
    private Context context;
    private FormatHelper syncHelper = new FormatHelper();
    private boolean resetDone = false;

    public ClientesDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared DatabaseManager with the given context on the first call and returns that
     * same object on later calls.
     */
    private static DatabaseManager getDatabase(Context ctx) {
        if (sharedDatabase == null) {
            sharedDatabase = new DatabaseManager(ctx);
        }

        return sharedDatabase;
    }

    public void resetDatabase() {
        if (!resetDone) {
            // Hacer backup de la d.b.
            try { new DatabaseBackupTask(context, false).execute("").get(); } catch (Exception e) { return; }
            // Reset Tables
            ClientesDatabaseManager.getDatabase(context);
            // Row to update
            ContentValues updateRow;
            // Limpiar Mesas
            updateRow = new ContentValues();
            // sharedDatabase is non-null here because getDatabase was just called for its side
            // effect. Both columns are chosen by position in DatabaseManager.mesasColumns and set
            // to 0.
            updateRow.put(DatabaseManager.mesasColumns[7], 0);
            updateRow.put(DatabaseManager.mesasColumns[8], 0);
            // A null where clause makes the update apply to every row in Mesas.
            sharedDatabase.getDatabase().update("Mesas", updateRow, null, null);
            // Borrar Tablas
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Movimientos_Pagos_Abiertos_Cabecera");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Movimientos_Pagos_Abiertos_Detalles");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Movimientos_Pagos_Cabecera");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Movimientos_Pagos_Detalles");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Turno_Abierto");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Turnos_Cerrados");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Formas_Cubrar");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Movimientos_Pagos_Rectificados");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Cierre_Dias");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Apuntes_De_Caja");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Resumen_Articulos");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Resumen_Forma_Pago");
            sharedDatabase.getDatabase().execSQL("DROP TABLE IF EXISTS Resumen_Descuentos");
            // Create Tablas
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createMovimientosPagosAbiertosCabecera);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createMovimientosPagosAbiertosDetalles);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createMovimientosPagosCabecera);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createMovimientosPagosDetalles);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createTurnoAbierto);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createTurnosCerrados);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createFormasCubrir);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createMovimientosPagosRectificados);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createCierreDias);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createApuntesDeCaja);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createResumenArticulos);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createResumenFormaPago);
            sharedDatabase.getDatabase().execSQL(DatabaseManager.createResumenDescuentos);
            // Cerrar db
            sharedDatabase.close();
        }

        // Salir
        syncHelper.exitApp();
    }
}
