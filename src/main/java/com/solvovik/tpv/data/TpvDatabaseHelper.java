/*
 * Opens the local SQLite database tpv.db at schema version 2 through SQLiteOpenHelper.
 * SQLiteOpenHelper calls onCreate for a new database file and onUpgrade when the stored version is
 * lower. onCreate builds the schema by running table-creation statements held in DatabaseManager,
 * while onUpgrade applies migration SQL chosen by the target version. The class is
 * package-private, so only code in this package can construct it.
 */
package com.solvovik.tpv.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class TpvDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which then
     * needs a matching case below or it throws.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "tpv.db";

    TpvDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this once, inside a transaction, on a fresh file. If any statement
     * fails, the exception propagates and none of the tables are kept.
     */
    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL( DatabaseManager.createArticulos );
        db.execSQL( DatabaseManager.createLocalInfo );
        db.execSQL( DatabaseManager.createClientes );
        db.execSQL( DatabaseManager.createImpresoras );
        db.execSQL( DatabaseManager.createConfiguracionGeneral );
        db.execSQL( DatabaseManager.createFamiliasArticulos );
        db.execSQL( DatabaseManager.createFamiliasZonas );
        db.execSQL( DatabaseManager.createFormasDePago );
        db.execSQL( DatabaseManager.createIvaVentas );
        db.execSQL( DatabaseManager.createMesas );
        db.execSQL( DatabaseManager.createMovimientosPagosAbiertosCabecera );
        db.execSQL( DatabaseManager.createMovimientosPagosAbiertosDetalles );
        db.execSQL( DatabaseManager.createMovimientosPagosCabecera );
        db.execSQL( DatabaseManager.createMovimientosPagosDetalles );
        db.execSQL( DatabaseManager.createTurnoAbierto );
        db.execSQL( DatabaseManager.createTurnos );
        db.execSQL( DatabaseManager.createTurnosCerrados );
        db.execSQL( DatabaseManager.createUsuarios );
        db.execSQL( DatabaseManager.createResumenFormaPago );
        db.execSQL( DatabaseManager.createFormasCubrir );
        db.execSQL( DatabaseManager.createMovimientosPagosRectificados );
        db.execSQL( DatabaseManager.createCierreDias );
        db.execSQL( DatabaseManager.createApuntesDeCaja );
        db.execSQL( DatabaseManager.createResumenArticulos );
        db.execSQL( DatabaseManager.createResumenDescuentos );
        db.execSQL( DatabaseManager.createMenuGradientes );
        db.execSQL( DatabaseManager.createMenuGrupos );
        db.execSQL( DatabaseManager.createTamanyos );
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged on every upgrade, before any migration step runs.
        Log.w(DatabaseManager.class.getName(),
            "Actualizando la base de datos de version "
                + oldVersion + " a " + newVersion +
                ", con la cual elemina toda la información");

        // The switch keys on newVersion, not oldVersion, so each case holds only the steps to
        // reach that version. Any target other than 2 ends in IllegalStateException.
        switch (newVersion) {
            case 2:
                // Adds the logo printing columns to the printers table
                db.execSQL( "ALTER TABLE Impresoras ADD COLUMN Es_Impr_Logo integer;" );
                db.execSQL( "ALTER TABLE Impresoras ADD COLUMN Codigo_Impr_Logo text;" );
                // Existing rows get null in freshly added columns, so these updates give every
                // printer Es_Impr_Logo 0 and the fixed logo code string.
                db.execSQL( "UPDATE Impresoras SET Es_Impr_Logo=0" );
                db.execSQL( "UPDATE Impresoras SET Codigo_Impr_Logo='28,112,1,0'" );
                break;
            default:
                throw new IllegalStateException(
                    "onUpgrade() with unknown newVersion" + newVersion);
        }
    }
}
