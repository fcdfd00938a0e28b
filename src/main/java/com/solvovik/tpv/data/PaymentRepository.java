/*
 * Reads and writes payment headers (Movimientos_Pagos_Cabecera) and their detail rows
 * (Movimientos_Pagos_Detalles) in an SQLite database reached through a DatabaseManager, and builds
 * report aggregates over them. getInstance must run before any query method, because it stores the
 * Context and creates the one shared DatabaseManager that every method reads from the static
 * helper field. Report methods take a shift id or a day-close value plus a small integer flag that
 * picks one of several fixed SQL variants, filtering on Es_Serie_Barra, Es_Invitacion and
 * ID_Pago_Rectificado. Header and detail rows are also held in static lists that load once, can be
 * edited in memory, are written back by the save and update methods, and are emptied by the clear
 * methods.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvovik.tpv.FormatHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * getInstance hands out one process-wide instance, and every list, the query text and the cursor
 * are static fields, so all callers see and change the same caches and the same scratch state.
 */
public class PaymentRepository {

    /**
     * Running sum filled only by loadPaymentsBetween when it actually queries. It is reset there
     * and not in clearPayments, so it keeps the earlier sum until the next reload.
     */
    private int accumulatedTotal;
    /**
     * Used only by loadTaxBreakdown, to turn raw column integers into decimal text before
     * BigDecimal parses them.
     */
    private FormatHelper formatter = new FormatHelper();
    /**
     * Replaced on every getInstance call, but only the value present when helper is first created
     * reaches the DatabaseManager, because helper is built once.
     */
    private static Context context;
    /**
     * Cache of all header rows for getItems. It is filled only while empty and is emptied by
     * clearHeaders.
     */
    private static ArrayList headers = new ArrayList();
    /**
     * Cache for loadPaymentsBetween, and also the list whose positions updatePayment uses.
     */
    private static ArrayList payments = new ArrayList();
    private static ArrayList listCache = null;
    /**
     * Pending detail rows. loadDetails or addDetail fill it, saveDetails inserts its entries,
     * removeDetail drops one by index, and deleteDetails removes the matching table rows.
     */
    private static ArrayList details = new ArrayList();
    /**
     * Shared scratch for query text. Each query method overwrites it before running, so its value
     * means something only within one call.
     */
    private static String sql = null;
    private static DatabaseManager helper = null;
    /**
     * Shared cursor slot. Each query method reassigns it and closes it before returning.
     */
    private static Cursor cursor = null;
    private static PaymentRepository instance = null;
    /**
     * Second detail list. loadDetailsCache fills it, saveDetailsCache writes it, and clearDetails
     * empties it together with details.
     */
    private static ArrayList detailsCache = new ArrayList();

    public static synchronized PaymentRepository getInstance(Context ctx) {
        // Stored on every call, even when the instance already exists. It matters only for the
        // first getHelper call that builds the manager.
        context = ctx;
        if (instance == null) {
            instance = new PaymentRepository();
        }
        // Runs on every call so that helper is set before any instance method uses it. The return
        // value is not needed here.
        getHelper();
        return instance;
    }

    /**
     * Creates the DatabaseManager lazily from the stored context and returns the same one
     * afterwards.
     */
    private static DatabaseManager getHelper() {
        if (helper == null) {
            helper = new DatabaseManager(context);
        }
        return helper;
    }

    /**
     * Builds one TaxLine per distinct VAT rate for the detail rows of orderId, holding a base and
     * a tax amount. With combine true, the summed line total is treated as tax-inclusive and is
     * divided back to a base first. The discount and the tax are then applied at four decimals,
     * and only the final figures are rounded to two.
     */
    public ArrayList loadTaxBreakdown(int orderId, boolean combine) {
        ArrayList tableGroups = new ArrayList();

        // Produces one row per distinct Percentaje_IVA, where SUM(Precio_Unidad*Unidades) is the
        // gross for that rate. Percentage_Descuento is a bare column next to the aggregate, so
        // SQLite takes its value from one row of the group.
        sql = "SELECT SUM(Precio_Unidad*Unidades), Percentaje_IVA, Percentage_Descuento FROM " +
                "Movimientos_Pagos_Detalles WHERE ID_Movemientos_Pagos_Cabecera=? group by " +
                "Percentaje_IVA;";
        cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(orderId)});
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Each raw integer goes through FormatHelper, and commas become dots so that
                // BigDecimal can parse text written with a decimal comma. The result is then fixed
                // to four decimal places.
                BigDecimal total = new BigDecimal(formatter.formatTwoDecimals(cursor.getInt(0))
                        .replace(",", "."));
                total = total.setScale(4, BigDecimal.ROUND_HALF_UP);

                BigDecimal tax = new BigDecimal(formatter.formatFourDecimals(cursor.getInt(1))
                        .replace(",", "."));
                tax = tax.setScale(4, BigDecimal.ROUND_HALF_UP);

                BigDecimal discount = new BigDecimal(formatter.formatFourDecimals(cursor.getInt(2))
                        .replace(",", "."));
                discount = discount.setScale(4, BigDecimal.ROUND_HALF_UP);

                // Total includes the tax: divide it out to get the base amount
                if (combine) {
                    // With tax 0.2100 the divisor is 1.2100, so a total of 121.0000 becomes
                    // 100.0000. With combine false this step is skipped and the summed total
                    // itself is the base.
                    BigDecimal divisor = tax.add(new BigDecimal("1.00"))
                            .setScale(4, BigDecimal.ROUND_HALF_UP);
                    total = total.divide(divisor, 4, BigDecimal.ROUND_HALF_UP);
                }

                // The discount is a fraction of the base. A base of 50.0000 with discount 0.1000
                // gives 50.0000 - 5.0000 = 45.0000.
                BigDecimal afterDiscount = total.subtract(total.multiply(discount)
                        .setScale(4, BigDecimal.ROUND_HALF_UP))
                        .setScale(4, BigDecimal.ROUND_HALF_UP);

                // Tax is charged on the discounted base, so 45.0000 at 0.1000 gives 4.5000. Both
                // figures keep four decimals here and are rounded to two only below.
                BigDecimal taxAmount = afterDiscount.multiply(tax)
                        .setScale(4, BigDecimal.ROUND_HALF_UP);

                BigDecimal roundedTotal = afterDiscount.setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal roundedTax = taxAmount.setScale(2, BigDecimal.ROUND_HALF_UP);

                // The label is the raw Percentaje_IVA text from the cursor, not the parsed
                // BigDecimal. The arguments run label, tax amount, base.
                tableGroups.add(new TaxLine(cursor.getString(1), roundedTax, roundedTotal));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return tableGroups;
    }


    /**
     * Sums Formas_Cubrar amounts per payment form for headers that are neither invitations nor
     * rectified. Categories 0 to 2 match the argument against ID_Turno_Cerrado and 3 to 5 against
     * Fecha_Cierre_Dia. Within each group of three, the first keeps Es_Serie_Barra=0, the second
     * Es_Serie_Barra=1, and the third both. Only categories 0 to 5 assign a query.
     */
    public ArrayList loadPaymentFormTotals(long entryTime, int category) {
        ArrayList formas = new ArrayList();
        switch (category) {
            case 0:
                sql = "SELECT SUM(Formas_Cubrar.Cantidad),COUNT(Formas_Cubrar.ID_Forma_Pago), " +
                        "Formas_Cubrar.Desc_Forma_Pago, Formas_Cubrar.ID_Forma_Pago FROM " +
                        "Movimientos_Pagos_Cabecera INNER JOIN Formas_Cubrar ON " +
                        "Movimientos_Pagos_Cabecera.[_id] = Formas_Cubrar.ID_Pago_Cerrado_Cab " +
                        "WHERE (Movimientos_Pagos_Cabecera.ID_Turno_Cerrado=? AND " +
                        "Movimientos_Pagos_Cabecera.Es_Invitacion=0 AND " +
                        "Movimientos_Pagos_Cabecera.Es_Serie_Barra=0 AND " +
                        "Movimientos_Pagos_Cabecera.ID_Pago_Rectificado=0) GROUP BY " +
                        "Formas_Cubrar.ID_Forma_Pago;";

                break;
            case 1:
                sql = "SELECT SUM(Formas_Cubrar.Cantidad),COUNT(Formas_Cubrar.ID_Forma_Pago), " +
                        "Formas_Cubrar.Desc_Forma_Pago, Formas_Cubrar.ID_Forma_Pago FROM " +
                        "Movimientos_Pagos_Cabecera INNER JOIN Formas_Cubrar ON " +
                        "Movimientos_Pagos_Cabecera.[_id] = Formas_Cubrar.ID_Pago_Cerrado_Cab " +
                        "WHERE (Movimientos_Pagos_Cabecera.ID_Turno_Cerrado=? AND " +
                        "Movimientos_Pagos_Cabecera.Es_Invitacion=0 AND " +
                        "Movimientos_Pagos_Cabecera.Es_Serie_Barra=1 AND " +
                        "Movimientos_Pagos_Cabecera.ID_Pago_Rectificado=0) GROUP BY " +
                        "Formas_Cubrar.ID_Forma_Pago;";

                break;
            case 2:
                sql = "SELECT SUM(Formas_Cubrar.Cantidad),COUNT(Formas_Cubrar.ID_Forma_Pago), " +
                        "Formas_Cubrar.Desc_Forma_Pago,Formas_Cubrar.ID_Forma_Pago FROM " +
                        "Movimientos_Pagos_Cabecera INNER JOIN Formas_Cubrar ON " +
                        "Movimientos_Pagos_Cabecera.[_id] = Formas_Cubrar.ID_Pago_Cerrado_Cab " +
                        "WHERE (Movimientos_Pagos_Cabecera.ID_Turno_Cerrado=? AND " +
                        "Movimientos_Pagos_Cabecera.Es_Invitacion=0 AND " +
                        "Movimientos_Pagos_Cabecera.ID_Pago_Rectificado=0) GROUP BY " +
                        "Formas_Cubrar.ID_Forma_Pago;";
                break;
            case 3:
                sql = "SELECT SUM(Formas_Cubrar.Cantidad),COUNT(Formas_Cubrar.ID_Forma_Pago), " +
                        "Formas_Cubrar.Desc_Forma_Pago,Formas_Cubrar.ID_Forma_Pago FROM " +
                        "Movimientos_Pagos_Cabecera INNER JOIN Formas_Cubrar ON " +
                        "Movimientos_Pagos_Cabecera.[_id] = Formas_Cubrar.ID_Pago_Cerrado_Cab " +
                        "WHERE (Movimientos_Pagos_Cabecera.Fecha_Cierre_Dia=? AND " +
                        "Movimientos_Pagos_Cabecera.Es_Invitacion=0 AND " +
                        "Movimientos_Pagos_Cabecera.Es_Serie_Barra=0 AND " +
                        "Movimientos_Pagos_Cabecera.ID_Pago_Rectificado=0) GROUP BY " +
                        "Formas_Cubrar.ID_Forma_Pago;";

                break;
            case 4:
                sql = "SELECT SUM(Formas_Cubrar.Cantidad),COUNT(Formas_Cubrar.ID_Forma_Pago), " +
                        "Formas_Cubrar.Desc_Forma_Pago,Formas_Cubrar.ID_Forma_Pago FROM " +
                        "Movimientos_Pagos_Cabecera INNER JOIN Formas_Cubrar ON " +
                        "Movimientos_Pagos_Cabecera.[_id] = Formas_Cubrar.ID_Pago_Cerrado_Cab " +
                        "WHERE (Movimientos_Pagos_Cabecera.Fecha_Cierre_Dia=? AND " +
                        "Movimientos_Pagos_Cabecera.Es_Invitacion=0 AND " +
                        "Movimientos_Pagos_Cabecera.Es_Serie_Barra=1 AND " +
                        "Movimientos_Pagos_Cabecera.ID_Pago_Rectificado=0) GROUP BY " +
                        "Formas_Cubrar.ID_Forma_Pago;";
                break;
            case 5:
                sql = "SELECT SUM(Formas_Cubrar.Cantidad),COUNT(Formas_Cubrar.ID_Forma_Pago), " +
                        "Formas_Cubrar.Desc_Forma_Pago,Formas_Cubrar.ID_Forma_Pago FROM " +
                        "Movimientos_Pagos_Cabecera INNER JOIN Formas_Cubrar ON " +
                        "Movimientos_Pagos_Cabecera.[_id] = Formas_Cubrar.ID_Pago_Cerrado_Cab " +
                        "WHERE (Movimientos_Pagos_Cabecera.Fecha_Cierre_Dia=? AND " +
                        "Movimientos_Pagos_Cabecera.Es_Invitacion=0 AND " +
                        "Movimientos_Pagos_Cabecera.ID_Pago_Rectificado=0) GROUP BY " +
                        "Formas_Cubrar.ID_Forma_Pago;";
                break;
        }
        // The single argument fills the placeholder whichever column the chosen query filters on,
        // whether that is the shift id or the day-close value.
        cursor = helper.getDatabase()
                .rawQuery(sql, new String[]{String.valueOf(entryTime)});
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Each group becomes FormaCubrar(form id, row count, 0, summed amount,
                // description). The count and the sum are read as int.
                formas.add(new FormaCubrar(cursor.getInt(3), cursor.getInt(1), 0,
                        cursor.getInt(0), cursor.getString(2)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return formas;
    }

    /**
     * Loads headers whose Fecha_Cierre_Dia lies in the inclusive range dateFrom..dateTo, ordered
     * by Numero_De_Factura, and totals column 5 into accumulatedTotal. The query runs only while
     * payments is empty. After one load, later calls ignore their range and return the cached list
     * until clearPayments empties it.
     */
    public ArrayList loadPaymentsBetween(long dateFrom, long dateTo) {
        if (payments.size() == 0) {
            accumulatedTotal = 0;
            sql = "SELECT * FROM  Movimientos_Pagos_Cabecera WHERE ((Fecha_Cierre_Dia>=?) " +
                    "AND (Fecha_Cierre_Dia<=?)) ORDER BY Numero_De_Factura ;";
            cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(dateFrom),
                    String.valueOf(dateTo)});
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by position, so this argument order follows the table's
                    // column order. Positions 4 and 42 are read as long, positions 16 to 19, 22,
                    // 31 and 32 as String, and the rest as int.
                    OrderLine p = new OrderLine(cursor.getInt(0), cursor.getInt(1),
                            cursor.getInt(2), cursor.getInt(3), cursor.getLong(4),
                            cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8),
                            cursor.getInt(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12),
                            cursor.getInt(13), cursor.getInt(14), cursor.getInt(15), cursor.getString(16),
                            cursor.getString(17), cursor.getString(18), cursor.getString(19),
                            cursor.getInt(20), cursor.getInt(21), cursor.getString(22), cursor.getInt(23),
                            cursor.getInt(24), cursor.getInt(25), cursor.getInt(26), cursor.getInt(27),
                            cursor.getInt(28), cursor.getInt(29), cursor.getInt(30), cursor.getString(31),
                            cursor.getString(32), cursor.getInt(33), cursor.getInt(34), cursor.getInt(35),
                            cursor.getInt(36), cursor.getInt(37), cursor.getInt(38), cursor.getInt(39),
                            cursor.getInt(40), cursor.getInt(41), cursor.getLong(42), cursor.getInt(43));

                    // Column 5 counts toward the total only when column 33 is 0 and column 21 is
                    // not 1. For example, rows with column 5 values 1000, 500 and 200, where only
                    // the 500 row has column 21 equal to 1, give 1200.
                    if (cursor.getInt(33) == 0) {
                        if (cursor.getInt(21) != 1) {
                            accumulatedTotal += cursor.getInt(5);
                        }
                    }
                    // Every row is cached, including rows left out of accumulatedTotal.
                    payments.add(p);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return payments;
    }

    /**
     * Lists rectifying headers (ID_Pago_Rectificado>0) whose Fecha_Cierre_Dia lies in the
     * inclusive range and whose Descripcion_Turno_Cierre contains filter. Flag 0 keeps
     * Es_Serie_Barra=0 and flag 1 keeps Es_Serie_Barra=1. No other flag assigns a query.
     */
    public ArrayList loadRectifiedPayments(long from, long to, String filter, int flag) {
        ArrayList tablePayments = new ArrayList();
        switch (flag) {
            case 0:
                sql = "SELECT Pago_Total, Numero_De_Factura FROM Movimientos_Pagos_Cabecera WHERE" +
                        " ((Fecha_Cierre_Dia>=? AND Fecha_Cierre_Dia<=?) AND " +
                        "ID_Pago_Rectificado>0 AND Es_Serie_Barra=0 AND Descripcion_Turno_Cierre " +
                        "like ?);";
                break;
            case 1:
                sql = "SELECT Pago_Total, Numero_De_Factura FROM Movimientos_Pagos_Cabecera WHERE" +
                        " ((Fecha_Cierre_Dia>=? AND Fecha_Cierre_Dia<=?)AND " +
                        "ID_Pago_Rectificado>0 AND Es_Serie_Barra=1 AND Descripcion_Turno_Cierre " +
                        "like ?);";
                break;
        }

        // filter is wrapped in % for a substring match, so any % or _ inside it also acts as a
        // LIKE wildcard.
        cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(from),
                String.valueOf(to), "%" + filter + "%"});
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Each row becomes DiscountLine(Pago_Total, Numero_De_Factura, 0).
                tablePayments.add(new DiscountLine(cursor.getInt(0), cursor.getInt(1), 0));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return tablePayments;
    }

    /**
     * Emptying headers makes the next getItems call read the table again.
     */
    public void clearHeaders() {
        headers.clear();
    }

    /**
     * Removes an entry by index from the pending details only, and the table is not touched. An
     * index outside the list throws IndexOutOfBoundsException.
     */
    public void removeDetail(int position) {
        details.remove(position);
    }

    /**
     * Copies the getters into column positions 1 to 43 of movimientosPagosCabeceraColumns.
     * Position 0 is left unset, so the database supplies that value. Column names come from
     * DatabaseManager's array by index, so reordering that array changes which column each getter
     * fills. The row id returned by insert is not used, and the static caches are not updated.
     */
    public void insertPayment(OrderLine payment) {
        ContentValues values = new ContentValues();
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[1], payment.getOpenTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[2], payment.getRevision());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[3], payment.getCourseCounter());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[4], payment.getPayTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[5], payment.getSeatCounter());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[6], payment.getSaleTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[7], payment.getCloseTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[8], payment.getPrinted());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[9], payment.getTimestampValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[10], payment.getFlagsValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[11], payment.getExtraPriceValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[12], payment.getExtraQuantityValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[13], payment.getSplitIndexValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[14], payment.getSplitCountValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[15], payment.getStatusValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[16], payment.getDishName());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[17], payment.getNotes());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[18], payment.getUnitLabel());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[19], payment.getCategoryName());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[20], payment.getCourseTotal());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[21], payment.getSeatTotal());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[22], payment.getModifiers());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[23], payment.getOrderHour());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[24], payment.getVoidedBy());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[25], payment.getPrintCount());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[26], payment.getReadyAt());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[27], payment.getCreatedMinute());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[28], payment.getSentMinute());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[29], payment.getSentHour());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[30], payment.getPriority());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[31], payment.getKitchenNote());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[32], payment.getStation());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[33], payment.getQuantityValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[34], payment.getWaiterId());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[35], payment.getDoneAt());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[36], payment.getCourseTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[37], payment.getServedAt());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[38], payment.getCancelled());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[39], payment.getSeatNumber());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[40], payment.getCourseNumber());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[41], payment.getSplitCount());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[42], payment.getTimestamp());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[43], payment.getFlags());
        helper.getDatabase().insert("Movimientos_Pagos_Cabecera", null, values);

    }

    /**
     * Queues a detail in memory only. It reaches the table when saveDetails runs.
     */
    public void addDetail(Shift item) {
        details.add(item);
    }

    /**
     * Returns true only when at least one header has both this ID_Turno_Cerrado and this
     * ID_Cierre_Dia. An empty result gives false.
     */
    public boolean existsClosure(int shiftId, int zoneId) {
        boolean exists = true;
        sql = "SELECT * FROM Movimientos_Pagos_Cabecera WHERE ID_Turno_Cerrado=? " +
                "AND ID_Cierre_Dia=? ";
        cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(shiftId),
                String.valueOf(zoneId)});
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } else {
            exists = false;
        }
        cursor.close();
        return exists;
    }

    /**
     * Loads every header row once into the static headers list. Later calls return that same list
     * without querying until clearHeaders empties it, so callers share it and can change it.
     */
    public ArrayList getItems() {
        if (headers.size() == 0) {
            sql = "SELECT * FROM Movimientos_Pagos_Cabecera";
            cursor = helper.getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Uses the same positional column mapping as loadPaymentsBetween.
                    OrderLine p = new OrderLine(cursor.getInt(0), cursor.getInt(1),
                            cursor.getInt(2), cursor.getInt(3), cursor.getLong(4),
                            cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8),
                            cursor.getInt(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12),
                            cursor.getInt(13), cursor.getInt(14), cursor.getInt(15), cursor.getString(16),
                            cursor.getString(17), cursor.getString(18), cursor.getString(19),
                            cursor.getInt(20), cursor.getInt(21), cursor.getString(22), cursor.getInt(23),
                            cursor.getInt(24), cursor.getInt(25), cursor.getInt(26), cursor.getInt(27),
                            cursor.getInt(28), cursor.getInt(29), cursor.getInt(30), cursor.getString(31),
                            cursor.getString(32), cursor.getInt(33), cursor.getInt(34), cursor.getInt(35),
                            cursor.getInt(36), cursor.getInt(37), cursor.getInt(38), cursor.getInt(39),
                            cursor.getInt(40), cursor.getInt(41), cursor.getLong(42), cursor.getInt(43));
                    headers.add(p);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return headers;
    }

    /**
     * Loads the detail rows of headerId into details, but only while details is empty. A second
     * call with a different headerId returns the first header's rows until clearDetails or
     * saveDetails empties the list.
     */
    public ArrayList loadDetails(int headerId) {
        if (details.size() == 0) {
            sql = "SELECT * FROM Movimientos_Pagos_Detalles WHERE iD_Movemientos_Pagos_Cabecera=? ;";
            cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(headerId)});
            if (cursor != null && cursor.moveToFirst()) {
                // When rows are found, detailsCache is replaced by a new empty list, while the
                // rows themselves go to details.
                detailsCache = new ArrayList();
                while (!cursor.isAfterLast()) {
                    // Shift is built from 14 columns by position, with positions 5 and 9 read as
                    // String and the rest as int.
                    Shift detail = new Shift(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                            cursor.getInt(3), cursor.getInt(4), cursor.getString(5),
                            cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getString(9),
                            cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13));
                    details.add(detail);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return details;
    }

    /**
     * Lists rectifying headers as DiscountLine(Pago_Total, Numero_De_Factura, 0). Flags 0 to 2
     * filter by ID_Turno_Cerrado with Es_Serie_Barra 0, 1 or either. Flags 3 and 4 filter by
     * Fecha_Cierre_Dia with Es_Serie_Barra 0 or 1.
     */
    public ArrayList loadRectifications(long periodId, int flag) {
        ArrayList vouchersList = new ArrayList();
        switch (flag) {
            case 0:
                sql = "SELECT Pago_Total, Numero_De_Factura FROM Movimientos_Pagos_Cabecera " +
                        "WHERE (ID_Turno_Cerrado=? AND ID_Pago_Rectificado>0 AND " +
                        "Es_Serie_Barra=0);";
                break;
            case 1:
                sql = "SELECT Pago_Total, Numero_De_Factura FROM Movimientos_Pagos_Cabecera" +
                        " WHERE (ID_Turno_Cerrado=? AND ID_Pago_Rectificado>0 AND " +
                        "Es_Serie_Barra=1);";
                break;
            case 2:
                sql = "SELECT Pago_Total, Numero_De_Factura FROM Movimientos_Pagos_Cabecera " +
                        "WHERE (ID_Turno_Cerrado=? AND ID_Pago_Rectificado>0 );";
                break;
            case 3:
                sql = "SELECT Pago_Total, Numero_De_Factura FROM Movimientos_Pagos_Cabecera " +
                        "WHERE (Fecha_Cierre_Dia=? AND ID_Pago_Rectificado>0 AND Es_Serie_Barra=0);";
                break;
            case 4:
                sql = "SELECT Pago_Total, Numero_De_Factura FROM Movimientos_Pagos_Cabecera " +
                        "WHERE (Fecha_Cierre_Dia=? AND ID_Pago_Rectificado>0 AND Es_Serie_Barra=1);";
                break;
        }

        // As in the other report methods, one argument binds the single placeholder whichever
        // column the flag chose.
        cursor = helper.getDatabase()
                .rawQuery(sql, new String[]{String.valueOf(periodId)});
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                vouchersList.add(new DiscountLine(cursor.getInt(0), cursor.getInt(1), 0));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return vouchersList;
    }

    /**
     * Writes status into column position 29 of every header whose ID_Turno_Cerrado equals shiftId,
     * so all headers of that shift change at once. The in-memory caches are not updated.
     */
    public void updateShiftStatus(int shiftId, int status) {
        ContentValues update = new ContentValues();
        update.put(DatabaseManager.movimientosPagosCabeceraColumns[29], status);
        helper.getDatabase().update("Movimientos_Pagos_Cabecera",
                update,
                " ID_Turno_Cerrado = ?",
                new String[]{String.valueOf(shiftId)});
    }

    /**
     * Inserts one detail row from positions 1 to 13 of movimientosPagosDetallesColumns and leaves
     * position 0 to the database. No list is changed.
     */
    public void insertDetail(Shift detail) {
        ContentValues values = new ContentValues();
        values.put(DatabaseManager.movimientosPagosDetallesColumns[1], detail.getTableId());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[2], detail.getStartHour());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[3], detail.getEndHour());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[4], detail.getStatus());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[5], detail.getLabel());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[6], detail.getDay());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[7], detail.getStartMinute());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[8], detail.getEndMinute());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[9], detail.getNote());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[10], detail.getMonth());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[11], detail.getSequence());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[12], detail.getYear());
        values.put(DatabaseManager.movimientosPagosDetallesColumns[13], detail.getSequenceNumber());
        helper.getDatabase().insert("Movimientos_Pagos_Detalles", null, values);
    }

    /**
     * Meaningful only after loadPaymentsBetween has queried. A call that returned the cache leaves
     * the earlier sum in place.
     */
    public int getAccumulatedTotal() {
        return accumulatedTotal;
    }

    /**
     * Unlike loadDetails, this method queries on every call. A non-empty result replaces
     * detailsCache with the rows for payId. An empty result leaves detailsCache unchanged, so its
     * previous contents are returned.
     */
    public ArrayList loadDetailsCache(int payId) {
        sql = "SELECT * FROM Movimientos_Pagos_Detalles WHERE iD_Movemientos_Pagos_Cabecera=? ;";
        cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(payId)});
        if (cursor != null && cursor.moveToFirst()) {
            detailsCache = new ArrayList();
            while (!cursor.isAfterLast()) {
                Shift detail = new Shift(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getInt(6),
                        cursor.getInt(7), cursor.getInt(8), cursor.getString(9), cursor.getInt(10),
                        cursor.getInt(11), cursor.getInt(12), cursor.getInt(13));
                detailsCache.add(detail);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return detailsCache;
    }

    /**
     * Groups discounted headers (Descuento_Total>0) that are neither rectified nor invitations by
     * Descuento_Percent, and returns DiscountLine(summed discount, count, percent) for each group.
     * Flags 0 to 2 use ID_Turno_Cerrado with Es_Serie_Barra 0, 1 or either. Flags 3 and 4 use
     * Fecha_Cierre_Dia with Es_Serie_Barra 0 or 1.
     */
    public ArrayList loadDiscounts(long entryTime, int discountFlag) {
        ArrayList tipos = new ArrayList();
        switch (discountFlag) {
            case 0:
                sql = "SELECT SUM(Descuento_Total), COUNT(Descuento_Total), Descuento_Percent" +
                        " FROM Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=0 AND Es_Invitacion=0 AND Descuento_Total>0)" +
                        " GROUP BY Descuento_Percent;";
                break;
            case 1:
                sql = "SELECT SUM(Descuento_Total), COUNT(Descuento_Total), Descuento_Percent" +
                        " FROM Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=1 AND Descuento_Total>0 AND Es_Invitacion=0)" +
                        "GROUP BY Descuento_Percent;";
                break;
            case 2:
                sql = "SELECT SUM(Descuento_Total), COUNT(Descuento_Total), Descuento_Percent" +
                        " FROM Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND ID_Pago_Rectificado=0 AND Descuento_Total>0 AND Es_Invitacion=0) GROUP BY Descuento_Percent;";
                break;
            case 3:
                sql = "SELECT SUM(Descuento_Total), COUNT(Descuento_Total), Descuento_Percent" +
                        " FROM Movimientos_Pagos_Cabecera WHERE (Fecha_Cierre_Dia=? AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=0 AND Descuento_Total>0 AND Es_Invitacion=0)" +
                        " GROUP BY Descuento_Percent;";
                break;
            case 4:
                sql = "SELECT SUM(Descuento_Total), COUNT(Descuento_Total), Descuento_Percent" +
                        " FROM Movimientos_Pagos_Cabecera WHERE (Fecha_Cierre_Dia=? AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=1 AND Descuento_Total>0 AND Es_Invitacion=0) GROUP BY Descuento_Percent;";
                break;
        }

        cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(entryTime)});
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // For example, two headers with discounts 300 and 200 at percent 10 give
                // DiscountLine(500, 2, 10).
                tipos.add(new DiscountLine(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return tipos;
    }

    /**
     * Returns one DiscountLine holding the sum of Pago_Total, a row count and a third figure.
     * Flags 0 to 4 filter on ID_Turno_Cerrado and 5 to 8 on Fecha_Cierre_Dia, and all of them
     * exclude rectified headers. Flags 0, 1, 2, 5 and 6 take non-invitations, while 3, 4, 7 and 8
     * take invitations. Es_Serie_Barra is 0 for flags 0, 3, 5 and 7, is 1 for 1, 4, 6 and 8, and
     * is not filtered for flag 2.
     */
    public DiscountLine loadTotals(long entryTime, int filterFlag) {
        DiscountLine totals;
        switch (filterFlag) {
            case 0:
                sql = "SELECT SUM(Pago_Total), COUNT(Pago_Total), SUM(Cubiertos) FROM " +
                        "Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND " +
                        "Es_Invitacion=0 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=0);";
                break;
            case 1:
                // For the Es_Serie_Barra=1 non-invitation variants, flags 1 and 6, the third
                // figure is the summed Hora_Cerrar_Pago - Hora_De_Abrir instead of Cubiertos. For
                // example, two headers whose differences are 30 and 45 give 75.
                sql = "SELECT sum(Pago_Total), COUNT(_id), sum(Hora_Cerrar_Pago - Hora_De_Abrir) FROM " +
                        "Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND " +
                        "Es_Invitacion=0 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=1);";
                break;
            case 2:
                sql = "SELECT sum(Pago_Total), COUNT(_id), sum(Cubiertos) FROM " +
                        "Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND " +
                        "Es_Invitacion=0 AND ID_Pago_Rectificado=0);";
                break;
            case 3:
                sql = "SELECT sum(Pago_Total), COUNT(Pago_Total), sum(Cubiertos) FROM " +
                        "Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND " +
                        "Es_Invitacion=1 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=0);";
                break;
            case 4:
                sql = "SELECT sum(Pago_Total), COUNT(Pago_Total), sum(Cubiertos) FROM " +
                        "Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND " +
                        "Es_Invitacion=1 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=1);";
                break;
            case 5:
                sql = "SELECT SUM(Pago_Total), COUNT(Pago_Total), SUM(Cubiertos) FROM " +
                        "Movimientos_Pagos_Cabecera WHERE (Fecha_Cierre_Dia=? AND " +
                        "Es_Invitacion=0 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=0);";
                break;
            case 6:
                sql = "SELECT sum(Pago_Total), COUNT(_id), sum(Hora_Cerrar_Pago - Hora_De_Abrir) " +
                        "FROM Movimientos_Pagos_Cabecera WHERE (Fecha_Cierre_Dia=? AND " +
                        "Es_Invitacion=0 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=1);";
                break;
            case 7:
                sql = "SELECT sum(Pago_Total), COUNT(Pago_Total), sum(Cubiertos) FROM " +
                        "Movimientos_Pagos_Cabecera WHERE (Fecha_Cierre_Dia=? AND " +
                        "Es_Invitacion=1 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=0);";
                break;
            case 8:
                sql = "SELECT sum(Pago_Total), COUNT(Pago_Total), sum(Cubiertos) FROM " +
                        "Movimientos_Pagos_Cabecera WHERE (Fecha_Cierre_Dia=? AND " +
                        "Es_Invitacion=1 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=1);";
                break;
        }

        cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(entryTime)});
        // An aggregate query without GROUP BY returns exactly one row even when nothing matches,
        // with NULL sums and a zero count. The zeros below are used only when the cursor is null
        // or has no row.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            totals = new DiscountLine(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));
        } else {
            totals = new DiscountLine(0, 0, 0);
        }
        cursor.close();
        return totals;
    }

    /**
     * Returns the live static list, so changes made by a caller are seen by updatePayment and by
     * later cached loadPaymentsBetween calls.
     */
    public ArrayList<OrderLine> getPayments() {
        return payments;
    }

    /**
     * payId is a position in payments, not a row id. The entry at that position is copied back
     * over columns 1 to 43, and the row to update is the one whose _id equals that entry's
     * getExtraPrice() value. payments must already hold the entry, or get throws
     * IndexOutOfBoundsException.
     */
    public void updatePayment(int payId) {
        OrderLine p = getPayments().get(payId);
        ContentValues values = new ContentValues();
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[1], p.getOpenTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[2], p.getRevision());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[3], p.getCourseCounter());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[4], p.getPayTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[5], p.getSeatCounter());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[6], p.getSaleTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[7], p.getCloseTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[8], p.getPrinted());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[9], p.getTimestampValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[10], p.getFlagsValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[11], p.getExtraPriceValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[12], p.getExtraQuantityValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[13], p.getSplitIndexValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[14], p.getSplitCountValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[15], p.getStatusValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[16], p.getDishName());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[17], p.getNotes());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[18], p.getUnitLabel());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[19], p.getCategoryName());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[20], p.getCourseTotal());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[21], p.getSeatTotal());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[22], p.getModifiers());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[23], p.getOrderHour());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[24], p.getVoidedBy());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[25], p.getPrintCount());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[26], p.getReadyAt());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[27], p.getCreatedMinute());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[28], p.getSentMinute());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[29], p.getSentHour());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[30], p.getPriority());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[31], p.getKitchenNote());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[32], p.getStation());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[33], p.getQuantityValue());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[34], p.getWaiterId());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[35], p.getDoneAt());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[36], p.getCourseTime());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[37], p.getServedAt());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[38], p.getCancelled());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[39], p.getSeatNumber());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[40], p.getCourseNumber());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[41], p.getSplitCount());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[42], p.getTimestamp());
        values.put(DatabaseManager.movimientosPagosCabeceraColumns[43], p.getFlags());
        helper.getDatabase()
                .update("Movimientos_Pagos_Cabecera",
                        values,
                        " _id = ?",
                        new String[]{String.valueOf(getPayments().get(payId).getExtraPrice())});
    }

    /**
     * Counts headers whose Es_Serie_Barra equals the argument and adds one. For example, 41
     * matching rows give 42, and no matching rows give 1. A COUNT query always yields one row, so
     * moveToFirst is not checked.
     */
    public int nextNumber(int payId) {
        int next;
        sql = "SELECT COUNT(*) FROM Movimientos_Pagos_Cabecera WHERE Es_Serie_Barra=?";
        cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(payId)});
        cursor.moveToFirst();
        next = cursor.getInt(0) + 1;
        cursor.close();
        return next;
    }

    /**
     * Sums the six Total_IVA columns, the six Total_Base_Imp columns and Pago_Total over headers
     * that are neither invitations nor rectified. Flags 0 to 2 filter on ID_Turno_Cerrado with
     * Es_Serie_Barra 0, 1 or either. Flag 3 filters on Fecha_Cierre_Dia with either Es_Serie_Barra
     * value.
     */
    public ArrayList loadVatTotals(long entryTime, int filterFlag) {
        // Stays null unless the query yields a row, so callers must handle a null return.
        ArrayList impuestos = null;
        switch (filterFlag) {
            case 0:
                sql = "SELECT sum(Total_IVA1),sum(Total_IVA2),sum(Total_IVA3),sum(Total_IVA4)," +
                        "sum(Total_IVA5),sum(Total_IVA6),sum(Pago_Total),sum(Total_Base_Imp1),sum(Total_Base_Imp2),sum(Total_Base_Imp3),sum(Total_Base_Imp4),sum(Total_Base_Imp5),sum(Total_Base_Imp6)" +
                        " FROM Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND Es_Invitacion=0 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=0);";
                break;
            case 1:
                sql = "SELECT sum(Total_IVA1),sum(Total_IVA2),sum(Total_IVA3),sum(Total_IVA4)," +
                        "sum(Total_IVA5),sum(Total_IVA6),sum(Pago_Total),sum(Total_Base_Imp1),sum(Total_Base_Imp2),sum(Total_Base_Imp3),sum(Total_Base_Imp4),sum(Total_Base_Imp5),sum(Total_Base_Imp6)" +
                        " FROM Movimientos_Pagos_Cabecera WHERE (ID_Turno_Cerrado=? AND Es_Invitacion=0 AND ID_Pago_Rectificado=0 AND Es_Serie_Barra=1);";
                break;
            case 2:
                sql = "SELECT sum(Total_IVA1),sum(Total_IVA2),sum(Total_IVA3),sum(Total_IVA4)," +
                        "sum(Total_IVA5),sum(Total_IVA6),sum(Pago_Total),sum(Total_Base_Imp1),sum(Total_Base_Imp2),sum(Total_Base_Imp3),sum(Total_Base_Imp4),sum(Total_Base_Imp5),sum(Total_Base_Imp6) " +
                        "FROM Movimientos_Pagos_Cabecera WHERE ID_Turno_Cerrado=? AND Es_Invitacion=0 " +
                        "AND ID_Pago_Rectificado=0";
                break;
            case 3:
                sql = "SELECT sum(Total_IVA1),sum(Total_IVA2),sum(Total_IVA3),sum(Total_IVA4)," +
                        "sum(Total_IVA5),sum(Total_IVA6),sum(Pago_Total),sum(Total_Base_Imp1),sum(Total_Base_Imp2),sum(Total_Base_Imp3),sum(Total_Base_Imp4),sum(Total_Base_Imp5),sum(Total_Base_Imp6) " +
                        "FROM Movimientos_Pagos_Cabecera WHERE Fecha_Cierre_Dia=? " +
                        "AND Es_Invitacion=0 AND ID_Pago_Rectificado=0";
                break;
        }

        cursor = helper.getDatabase().rawQuery(sql, new String[]{String.valueOf(entryTime)});
        if (cursor != null && cursor.moveToFirst()) {
            impuestos = new ArrayList();
            // The sum for rate i is at column i-1 and its base at column i+6. So TaxLine "1" pairs
            // columns 0 and 7, and TaxLine "6" pairs columns 5 and 12. Each sum is read with
            // getInt before it becomes a BigDecimal.
            TaxLine imp1 = new TaxLine("1", new BigDecimal(cursor.getInt(0)),
                    new BigDecimal(cursor.getInt(7)));
            TaxLine imp2 = new TaxLine("2", new BigDecimal(cursor.getInt(1)),
                    new BigDecimal(cursor.getInt(8)));
            TaxLine imp3 = new TaxLine("3", new BigDecimal(cursor.getInt(2)),
                    new BigDecimal(cursor.getInt(9)));
            TaxLine imp4 = new TaxLine("4", new BigDecimal(cursor.getInt(3)),
                    new BigDecimal(cursor.getInt(10)));
            TaxLine imp5 = new TaxLine("5", new BigDecimal(cursor.getInt(4)),
                    new BigDecimal(cursor.getInt(11)));
            TaxLine imp6 = new TaxLine("6", new BigDecimal(cursor.getInt(5)),
                    new BigDecimal(cursor.getInt(12)));
            // The last entry, labelled Total, carries the summed Pago_Total with a zero second
            // value. The list therefore always holds seven entries in this fixed order.
            TaxLine total = new TaxLine("Total",
                    new BigDecimal(cursor.getInt(6)), new BigDecimal("0"));
            impuestos.add(imp1);
            impuestos.add(imp2);
            impuestos.add(imp3);
            impuestos.add(imp4);
            impuestos.add(imp5);
            impuestos.add(imp6);
            impuestos.add(total);
        }

        cursor.close();
        return impuestos;
    }

    /**
     * Makes the next loadPaymentsBetween call query again. accumulatedTotal keeps its old value
     * until that happens.
     */
    public void clearPayments() {
        if (payments != null) {
            payments.clear();
        }
    }

    public ArrayList<Shift> getDetails() {
        return details;
    }

    /**
     * Empties both the pending details and detailsCache.
     */
    public void clearDetails() {
        if (details != null) {
            details.clear();
        }
        detailsCache.clear();
    }

    /**
     * Inserts every pending detail as a new row, in list order, and then empties both detail
     * lists, so a second call inserts nothing more.
     */
    public void saveDetails() {
        if (getDetails() != null) {
            for (int i = 0; i < getDetails().size(); i++) {
                insertDetail(getDetails().get(i));
            }
            clearDetails();
        } else {
            return;
        }
    }

    /**
     * Inserts every entry of detailsCache and then calls clearDetails. That also empties the
     * pending details list without inserting it. An empty cache does nothing.
     */
    public void saveDetailsCache() {
        if (detailsCache.size() != 0) {
            for (int i = 0; i < detailsCache.size(); i++) {
                insertDetail((Shift) detailsCache.get(i));
            }
            clearDetails();
        } else {
            return;
        }
    }

    /**
     * Deletes one table row per pending detail, matching _id against that detail's getWaiterId()
     * value. The in-memory list is left as it is, so a later saveDetails would insert the same
     * entries again.
     */
    public void deleteDetails() {
        if (getDetails() != null) {
            for (int i = 0; i < getDetails().size(); i++) {
                helper.getDatabase().delete("Movimientos_Pagos_Detalles",
                        "_id =?",
                        new String[]{String.valueOf(getDetails().get(i).getWaiterId())});
            }
        } else {
            return;
        }
    }

    /**
     * Reads column 0 of the last row of an unordered SELECT, so "last" follows SQLite's scan
     * order. An empty table returns 0.
     */
    public int lastPaymentId() {
        int orderId;
        sql = "SELECT * FROM Movimientos_Pagos_Cabecera";
        cursor = helper.getDatabase().rawQuery(sql, null);
        if (cursor.moveToLast()) {
            orderId = cursor.getInt(0);
        } else {
            orderId = 0;
        }
        cursor.close();
        return orderId;
    }
}
