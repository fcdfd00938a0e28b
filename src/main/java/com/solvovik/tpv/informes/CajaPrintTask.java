/*
 * Builds a cash-register summary for a date range and an optional shift, and prints it on a
 * network receipt printer over a raw TCP socket. run() first reads the printer's host, port and
 * paper width from the printer DAO and totals the closed shifts through the activity's stores. It
 * then writes one byte stream in which printer control commands go straight to a DataOutputStream
 * and text lines go through a PrintWriter on that same stream. The sections always appear in this
 * order: header, table figures, table discounts, invitations and rectified invoices, the same four
 * for the bar, taxes, payment methods, total sales, cash movements, drawer total, then timestamp
 * and cut. Columns are aligned by hand: tabs on wide paper, fixed-width space padding on 58 paper.
 */
package com.solvovik.tpv.informes;

import com.solvovik.tpv.PrinterCommands;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ClosedShift;
import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.DiscountLine;
import com.solvovik.tpv.data.NamedCount;
import com.solvovik.tpv.data.PaymentSummary;
import com.solvovik.tpv.data.Room;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state except the activity. The DAOs, stores, formatter, date fields and shift spinner
 * are all read from the activity when run() executes, so the on-screen selection at that moment
 * decides what the report contains.
 */
class CajaPrintTask implements Runnable {
    
    /**
     * Source of every input and string resource the report uses; each query below goes through one
     * of its DAO, store or manager fields.
     */
    final InfoResCajaActivity activity;
    
    CajaPrintTask(InfoResCajaActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Produces and sends the whole report in one pass. After connecting, the order of the d.write
     * and pw.println calls is the order in which bytes reach the printer. Because pw autoflushes
     * on every println, buffered text is sent before the control command that follows it. Any
     * IOException, including an unknown host, stops the printout partway with nothing reported,
     * and the finally block closes the socket in every case. A non-numeric width or port throws
     * before the try block and is not caught here.
     */
    @Override
    public void run() {
        // DECLARACION DE VARIABLES
        String ip = activity.printerDao.getSelectedImpresora().getDescription().toString().trim();
        // The selected printer's description holds the host and its category holds the port. The
        // port is trimmed because Integer.parseInt rejects surrounding spaces.
        // getSelectedImpresora() is called again for each field, so the selection must not change
        // while the task runs.
        String port = activity.printerDao.getSelectedImpresora().getCategory().toString().trim();

        ArrayList<String> ticket = new ArrayList<>();
        ticket.clear();

        Socket s;
        InetSocketAddress i;

        // Paper width code taken from the printer's unit field. Only 58 and 80 are recognised; the
        // same value later chooses between the space-padded layout (58) and the tab layout (any
        // other value).
        int widthPaper = Integer.valueOf(activity.printerDao.getSelectedImpresora().getUnit().toString());

        // caracteres is the star rule and c2 the dash rule, each sized to one printed line. Any
        // width other than 58 or 80 falls back to the wide pair, and such printers also follow the
        // tab-based branches later on.
        String caracteres;
        String c2;
        if (widthPaper == 80) {
            caracteres = "************************************************";
            c2 = "------------------------------------------------";
        } else if (widthPaper == 58) {
            caracteres = "********************************";
            c2 = "--------------------------------";
        } else {
            caracteres = "************************************************";
            c2 = "------------------------------------------------";
        }

        // Scratch list reused by every summary block. Each block clears it, adds values in a fixed
        // order, pads them, then reads them back by index, so the indices in the println calls
        // must match the order of the add calls.
        List<String> datos = new ArrayList<>();
        // Reassigned to the query results in both discount sections; this initial empty list is
        // replaced before it is first read.
        List<DiscountLine> descuentos = new ArrayList<>();


        // The spinner's selected item must be a NamedCount. Its name becomes the shift filter
        // passed to every query below.
        NamedCount turno = (NamedCount) activity.spinTurnos.getSelectedItem();
        String turnoCaja = turno.getName();

        // An id of 0 sends an empty string to every query instead of the item's label.
        if (turno.getId() == 0) {
            turnoCaja = "";
        }

        // One aggregate of all closed shifts between the two on-screen dates for the chosen shift.
        // It supplies the table, bar, tax, total and cash-movement figures. Each later query
        // parses the same two date fields again, so every query covers the same range as long as
        // the fields stay unchanged.
        ClosedShift resumenCaja = activity.closedShiftStore
                .sumClosedShifts(
                        activity.formatter
                                .parseDateToLong(activity.txtFechaDe.getText().toString()), activity.formatter
                                .parseDateToLong(activity.txtFechaA.getText().toString()), turnoCaja);

        // The socket is created before the try block so the finally block can close it even if
        // connect fails.
        s = new Socket();
        // Constructing InetSocketAddress does not throw for a host that cannot be resolved. It
        // produces an unresolved address, and connect then throws UnknownHostException, which the
        // first catch absorbs.
        i = new InetSocketAddress(ip, Integer.parseInt(port));
        try {

            // Waits at most 1000 ms for the connection. On timeout, connect throws
            // SocketTimeoutException (an IOException) and nothing is printed.
            s.connect(i, 1000);

            DataOutputStream d = new DataOutputStream(s.getOutputStream());

            // ISO-8859-1 turns each character into a single byte; characters outside that set are
            // replaced by the encoder's default substitute. The true argument enables autoflush on
            // println, which keeps text and the raw commands written through d in call order.
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(d, "ISO-8859-1"), true);

            // Only the printer whose id is 1 first receives extra bytes, produced by the formatter
            // from that printer's note text. Every other printer starts directly with the charset
            // command.
            if (activity.printerDao.getSelectedImpresora().getId() == 1) {
                // The bytes from parseByteList are written unchanged, before any report text, so
                // they reach the printer ahead of the charset and font commands.
                d.write(activity.formatter.parseByteList(activity.printerDao.getSelectedImpresora().getNote().toString()));
            }

            // TIPO DE CARACTERES UTILIZADOS
            d.write(PrinterCommands.CHARSET_16);

            // Font mode 2 with centring is used for the company name. Mode 0 comes back right
            // after it, and left alignment is restored only after the date-range line.
            d.write(PrinterCommands.FONT_MODE_2);
            d.write(PrinterCommands.ALIGN_CENTER);

            // CABECERA DEL TICKET

            pw.println(" ");
            // Every company field comes from the first entry of getLocalInfos(), fetched again for
            // each field, so at least one entry must exist or get(0) throws. Every field except
            // the phone is printed even when empty, and most are uppercased using the device's
            // default locale.
            pw.println(
                    ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getName().toString()
                            .toUpperCase(Locale.getDefault()));
            // Mode 0 is set between the name and the address, so only the name line uses mode 2.
            d.write(PrinterCommands.FONT_MODE_0);
            pw.println(
                    ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getAddress().toString()
                            .toUpperCase(Locale.getDefault()));
            // Postal code and town share one line, separated by a space; only the town is
            // uppercased.
            pw.println(
                    ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPostalCode().toString()
                            + " "
                            + ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getTown()
                            .toString()
                            .toUpperCase(Locale.getDefault()));
            pw.println(
                    ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getProvince().toString()
                            .toUpperCase(Locale.getDefault()));
            pw.println(
                    ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getCifNif().toString()
                            .toUpperCase(Locale.getDefault()));

            // The "TEL." line is printed only when the phone text is non-blank after trimming, so
            // a blank phone leaves no line at all.
            if (!((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString().trim()
                    .isEmpty()) {
                pw.println("TEL. "
                        + ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString());
            }

            // Dash rule separating the company block from the report title.
            pw.println(c2);

            d.write(PrinterCommands.FONT_MODE_2);

            // The title comes from resources and is followed, in parentheses, by the date range
            // exactly as typed in the two date fields, not as parsed.
            pw.println(""
                    + activity.getResources().getString(R.string.info_btn_rescaja));

            d.write(PrinterCommands.FONT_MODE_0);

            pw.println("("
                    + activity.txtFechaDe.getText().toString()
                    + " - "
                    + activity.txtFechaA.getText().toString() + ")");

            // All text from here on is left-aligned; dash rules frame each section.
            d.write(PrinterCommands.ALIGN_LEFT_FLAG);

            pw.println(c2);

            //////////////////////
            // DATOS CAJA <------
            //////////////////////
            pw.println(" ");
            // Table block: a heading, a rule, then five labelled values taken from resumenCaja.
            pw.println(""
                    + activity.getResources().getString(R.string.txt_imp_total_mesas));
            pw.println(c2);

            // If the table total is zero, fixed zero placeholders are printed, even when the table
            // count is not zero. The per-cover average has its own guard, so zero covers give
            // "0,00". The per-table average divides by getTablesCount() with no check. Example: a
            // total of 150, 6 tables and 10 covers give averages of 25 per table and 15 per cover,
            // before formatting to two decimals.
            if (resumenCaja.getTablesTotal() != 0) {

                datos.clear();
                datos.add(activity.formatter.formatTwoDecimals(resumenCaja.getTablesTotal()
                        / resumenCaja.getTablesCount()));
                datos.add(activity.formatter.formatTwoDecimals(resumenCaja.getTablesTotal()));
                datos.add(String.valueOf(resumenCaja.getTablesCount()));
                datos.add(String.valueOf(resumenCaja.getCoversCount()));
                datos.add(resumenCaja.getCoversCount() != 0
                        ? activity.formatter.formatTwoDecimals(resumenCaja.getTablesTotal()
                        / resumenCaja.getCoversCount())
                        : "0,00");

                // Left-pads each value according to its trimmed length. Lengths 1 to 3 are brought
                // to three characters, lengths 4 and 5 to six, and longer values are left
                // unchanged. Examples: "7" becomes "  7", "42" becomes " 42", "9,50" becomes "
                // 9,50" and "25,00" becomes " 25,00". This way short counts and amounts end at the
                // same column after the tabs.
                for (int n = 0; n < datos.size(); n++) {

                    switch (datos.get(n).trim().length()) {
                        case 1:
                            datos.set(n, "  " + datos.get(n));
                            break;
                        case 2:
                            datos.set(n, " " + datos.get(n));
                            break;
                        case 3:
                            datos.set(n, "" + datos.get(n));
                            break;
                        case 4:
                            datos.set(n, "  " + datos.get(n));
                            break;
                        case 5:
                            datos.set(n, " " + datos.get(n));
                            break;
                        default:
                            break;
                    }
                }

                // Each line is the label, two tabs, then the padded value from datos in the order
                // it was added.
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_media_mesa)
                        + '\t' + '\t' + datos.get(0));
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_ventas_total)
                        + '\t' + '\t' + datos.get(1));
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_num_mesas)
                        + '\t' + '\t' + datos.get(2));
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_cubiertos)
                        + '\t' + '\t' + datos.get(3));
                // Only one tab here, unlike the four lines above.
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_media_cubierto)
                        + '\t' + datos.get(4));
            } else {
                // No table sales: amounts print as 0,00 and counts as 00. They are built from char
                // literals appended to a String, so they concatenate as text.
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_media_mesa)
                        + '\t' + '\t' + '0' + ',' + '0' + '0');
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_ventas_total)
                        + '\t' + '\t' + '0' + ',' + '0' + '0');
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_num_mesas)
                        + '\t' + '\t' + '0' + '0');
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_cubiertos)
                        + '\t' + '\t' + '0' + '0');
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_media_cubierto)
                        + '\t' + '0' + ',' + '0' + '0');
            }

            // A closing rule and a blank line end each block before the next heading.
            pw.println(c2);
            pw.println(" ");

            // Percentage discount totals for the range and shift, with a final argument of 0 for
            // this table section. The bar section repeats the call with 1. Each DiscountLine
            // supplies a percent, a count and an amount.
            descuentos = activity.resumenStore
                    .loadPercentTotals(
                            activity.formatter
                                    .parseDateToLong(activity.txtFechaDe.getText()
                                            .toString()),
                            activity.formatter.parseDateToLong(activity.txtFechaA
                                    .getText().toString()), turnoCaja, 0);

            pw.println(""
                    + activity.getResources().getString(
                    R.string.txt_imp_destos_mesas));

            // On 58 paper the columns have fixed widths. Each label is padded with spaces and then
            // cut with substring, so "%" plus the discount label takes 14 characters, the number
            // label 9, and the total label follows. The appended space runs are longer than the
            // cut length, so substring always has enough characters, and longer labels are
            // truncated. Other widths separate the columns with tabs.
            if (widthPaper == 58) {
                pw.println("%"
                        + activity.getResources().getString(
                        R.string.txt_imp_descuento)
                        .concat("                 ")
                        .substring(0, 13)
                        + activity.getResources().getString(
                        R.string.txt_imp_numero).concat(
                        "              ").substring(0, 9)
                        + activity.getResources().getString(
                        R.string.txt_imp_impt_total));
            } else {
                pw.println("%"
                        + activity.getResources().getString(
                        R.string.txt_imp_descuento)
                        + "\t"
                        + activity.getResources().getString(
                        R.string.txt_imp_numero)
                        + "\t\t"
                        + activity.getResources().getString(
                        R.string.txt_imp_impt_total));
            }

            // Rule under the column header, before the discount rows or the placeholder row.
            pw.println(c2);

            // An empty result prints one placeholder row instead of discount rows.
            if (descuentos.size() != 0) {
                for (int x = 0; x < descuentos.size(); x++) {

                    // The amount is left-padded to seven characters and the percent to six. Only
                    // the lengths listed are handled, so longer strings print unchanged. Example:
                    // amount "12,00" becomes "  12,00" and percent "10,00" becomes " 10,00".
                    String importe = activity.formatter
                            .formatTwoDecimals(descuentos.get(x).getAmount());
                    String importeDescuento = activity.formatter
                            .formatTwoDecimals(descuentos.get(x).getPercent());

                    if (importe.trim().length() == 4) {
                        importe = "   " + importe;
                    } else if (importe.trim().length() == 5) {
                        importe = "  " + importe;
                    } else if (importe.trim().length() == 6) {
                        importe = " " + importe;
                    }

                    if (importeDescuento.trim().length() == 4) {
                        importeDescuento = "  " + importeDescuento;
                    } else if (importeDescuento.trim().length() == 5) {
                        importeDescuento = " " + importeDescuento;
                    }

                    // 58 layout: the padded percent, then "%" padded to 13 characters, the count
                    // padded or cut to 9, then the amount. Wide paper uses two tabs between
                    // columns instead.
                    if (widthPaper == 58) {
                        pw.println(importeDescuento
                                + "%".concat("                  ")
                                .substring(0, 13)
                                + String.valueOf(descuentos.get(x).getNumber())
                                .concat("              ")
                                .substring(0, 9) + importe);
                    } else {
                        pw.println(importeDescuento + "%"
                                + '\t' + '\t'
                                + descuentos.get(x).getNumber() + '\t' + '\t'
                                + importe);
                    }

                }
            } else {
                // Placeholder row: "-" padded to 14 characters and "00" padded to 9, then 0,00.
                // The tab version is used on other widths.
                if (widthPaper == 58) {
                    pw.println("-"
                            .concat("                  ")
                            .substring(0, 14)
                            + "00"
                            .concat("              ")
                            .substring(0, 9)
                            + '0'
                            + ','
                            + '0'
                            + '0');
                } else {
                    pw.println("-" + '\t' + '\t' + '0' + '0'
                            + '\t' + '\t' + '0' + ',' + '0' + '0');
                }
            }

            pw.println(c2);
            pw.println("");

            // Invitation block, built like the table block but with three values: invited total,
            // invited count and invited covers, padded by the same length switch.
            pw.println(""
                    + activity.getResources().getString(
                    R.string.txt_imp_invt_mesas));
            pw.println(c2);

            // A zero invited total prints placeholders even if the invited count is not zero.
            if (resumenCaja.getTablesInvitedTotal() != 0) {

                datos.clear();
                datos.add(activity.formatter.formatTwoDecimals(resumenCaja.getTablesInvitedTotal()));

                datos.add(String.valueOf(resumenCaja.getTablesInvitedCount()));
                datos.add(String.valueOf(resumenCaja.getTablesInvitedCovers()));

                for (int n = 0; n < datos.size(); n++) {

                    switch (datos.get(n).trim().length()) {
                        case 1:
                            datos.set(n, "  " + datos.get(n));
                            break;
                        case 2:
                            datos.set(n, " " + datos.get(n));
                            break;
                        case 3:
                            datos.set(n, "" + datos.get(n));
                            break;
                        case 4:
                            datos.set(n, "  " + datos.get(n));
                            break;
                        case 5:
                            datos.set(n, " " + datos.get(n));
                            break;
                        default:
                            break;
                    }
                }

                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_total_mens)
                        + '\t' + '\t' + datos.get(0));
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_numero_mens)
                        + '\t' + '\t' + datos.get(1));
                // The covers line uses a single tab, unlike the two lines above it.
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_cubiertos)
                        + '\t' + datos.get(2));
            } else {
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_total_mens)
                        + '\t' + '\t' + '0' + ',' + '0' + '0');
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_numero_mens)
                        + '\t' + '\t' + '0' + '0');
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_cubiertos)
                        + '\t' + '0' + '0');
            }

            pw.println(c2);
            pw.println(" ");

            // Rectified payments for tables, selected by the final argument 0. Each line supplies
            // a number and an amount, printed as a negative figure.
            ArrayList<DiscountLine> facturas = activity.cajaManager
                    .loadRectifiedPayments(
                            activity.formatter
                                    .parseDateToLong(activity.txtFechaDe.getText()
                                            .toString()),
                            activity.formatter.parseDateToLong(activity.txtFechaA
                                    .getText().toString()), turnoCaja, 0);

            pw.println(""
                    + activity.getResources().getString(
                    R.string.txt_imp_fact_rect_mesas));
            // Column header: number label, one tab, total label. The same header is used on every
            // paper width.
            pw.println(""
                    + activity.getResources().getString(R.string.txt_imp_num_fact)
                    + '\t'
                    + activity.getResources().getString(
                    R.string.txt_imp_total));
            pw.println(c2);

            if (facturas.size() != 0) {

                for (int x = 0; x < facturas.size(); x++) {

                    // Adding the '-' char to a String concatenates the two. "-12,50" (six
                    // characters) becomes " -12,50", "-9,50" gets two spaces, and seven or more
                    // characters stay unchanged.
                    String importeDia = '-' + activity.formatter
                            .formatTwoDecimals(facturas.get(x).getAmount());

                    if (importeDia.trim().length() == 5) {
                        importeDia = "  " + importeDia;
                    } else if (importeDia.trim().length() == 6) {
                        importeDia = " " + importeDia;
                    }

                    // Number and amount are separated by two tabs on every paper width; this list
                    // has no 58-specific layout.
                    pw.println(String.valueOf(facturas.get(x).getNumber()) + '\t' + '\t'
                            + importeDia);
                }
            } else {
                pw.println("-" + '\t' + '\t' + '0' + ',' + '0' + '0');
            }

            pw.println(c2);
            pw.println(" ");

            //////////////////////////
            // DATOS BARRA <------
            /////////////////////////
            pw.println(""
                    + activity.getResources().getString(R.string.txt_imp_total_barra));
            pw.println(c2);

            // Bar block: total, count and average time. The average is converted to a String and
            // then to an int, so its text must be a plain integer within int range, otherwise a
            // NumberFormatException escapes run(). formatDuration turns that int into the
            // displayed time, and the placeholder for it is 00:00:00.
            if (resumenCaja.getBarTotal() != 0) {

                datos.clear();
                datos.add(activity.formatter.formatTwoDecimals(resumenCaja.getBarTotal()));
                datos.add(String.valueOf(resumenCaja.getBarCount()));

                datos.add(activity.formatter.formatDuration(Integer.parseInt(String
                        .valueOf(resumenCaja.getBarAverageTime()))));

                // Same padding switch as the table block; a formatted duration longer than five
                // characters is left unpadded.
                for (int n = 0; n < datos.size(); n++) {

                    switch (datos.get(n).trim().length()) {
                        case 1:
                            datos.set(n, "  " + datos.get(n));
                            break;
                        case 2:
                            datos.set(n, " " + datos.get(n));
                            break;
                        case 3:
                            datos.set(n, "" + datos.get(n));
                            break;
                        case 4:
                            datos.set(n, "  " + datos.get(n));
                            break;
                        case 5:
                            datos.set(n, " " + datos.get(n));
                            break;
                        default:
                            break;
                    }
                }

                // On 58 paper each value follows one tab and the average follows one space. Wider
                // paper uses three tabs for the first two lines and two for the average.
                if (widthPaper == 58) {
                    pw.println(""
                            + activity.getResources().getString(
                            R.string.txt_imp_ventas_total) + '\t'
                            + datos.get(0));
                    pw.println(""
                            + activity.getResources().getString(R.string.txt_imp_num_ventas)
                            + '\t' + datos.get(1));
                    pw.println(""
                            + activity.getResources().getString(R.string.txt_imp_media_barra)
                            + " " + datos.get(2));
                } else {
                    pw.println(""
                            + activity.getResources().getString(
                            R.string.txt_imp_ventas_total) + '\t'
                            + '\t' + '\t' + datos.get(0));
                    pw.println(""
                            + activity.getResources().getString(R.string.txt_imp_num_ventas)
                            + '\t' + '\t' + '\t' + datos.get(1));
                    pw.println(""
                            + activity.getResources().getString(R.string.txt_imp_media_barra)
                            + '\t' + '\t' + datos.get(2));
                }
            } else {
                if (widthPaper == 58) {
                    pw.println(""
                            + activity.getResources().getString(
                            R.string.txt_imp_ventas_total) + '\t'
                            + '0' + ',' + '0' + '0');
                    pw.println(""
                            + activity.getResources().getString(R.string.txt_imp_num_ventas)
                            + '\t' + '0' + '0');
                    pw.println(""
                            + activity.getResources().getString(R.string.txt_imp_media_barra)
                            + " " + "00:00:00");
                } else {
                    pw.println(""
                            + activity.getResources().getString(
                            R.string.txt_imp_ventas_total) + '\t'
                            + '\t' + '\t' + '0' + ',' + '0' + '0');
                    pw.println(""
                            + activity.getResources().getString(R.string.txt_imp_num_ventas)
                            + '\t' + '\t' + '\t' + '0' + '0');
                    pw.println(""
                            + activity.getResources().getString(R.string.txt_imp_media_barra)
                            + '\t' + '\t' + "00:00:00");
                }
            }

            // Closes the bar block; the bar discounts follow.
            pw.println(c2);
            pw.println(" ");

            // Same query as the table discounts, with a final argument of 1 for the bar. The
            // result replaces the table list held in descuentos.
            descuentos = activity.resumenStore
                    .loadPercentTotals(
                            activity.formatter
                                    .parseDateToLong(activity.txtFechaDe.getText()
                                            .toString()),
                            activity.formatter.parseDateToLong(activity.txtFechaA
                                    .getText().toString()), turnoCaja, 1);

            pw.println(""
                    + activity.getResources().getString(R.string.txt_imp_desc_barra));

            // Same header layout and widths as the table discount header.
            if (widthPaper == 58) {
                pw.println("%"
                        + activity.getResources().getString(
                        R.string.txt_imp_descuento)
                        .concat("                 ")
                        .substring(0, 13)
                        + activity.getResources().getString(
                        R.string.txt_imp_numero).concat(
                        "              ").substring(0, 9)
                        + activity.getResources().getString(
                        R.string.txt_imp_impt_total));
            } else {
                pw.println("%"
                        + activity.getResources().getString(
                        R.string.txt_imp_descuento)
                        + "\t"
                        + activity.getResources().getString(
                        R.string.txt_imp_numero)
                        + "\t\t"
                        + activity.getResources().getString(
                        R.string.txt_imp_impt_total));
            }

            pw.println(c2);

            // Padding and row layout match the table discount rows exactly; only the data source
            // differs.
            if (descuentos.size() != 0) {
                for (int x = 0; x < descuentos.size(); x++) {

                    String importe = activity.formatter
                            .formatTwoDecimals(descuentos.get(x).getAmount());
                    String importeDescuento = activity.formatter
                            .formatTwoDecimals(descuentos.get(x).getPercent());

                    if (importe.trim().length() == 4) {
                        importe = "   " + importe;
                    } else if (importe.trim().length() == 5) {
                        importe = "  " + importe;
                    } else if (importe.trim().length() == 6) {
                        importe = " " + importe;
                    }

                    if (importeDescuento.trim().length() == 4) {
                        importeDescuento = "  " + importeDescuento;
                    } else if (importeDescuento.trim().length() == 5) {
                        importeDescuento = " " + importeDescuento;
                    }

                    if (widthPaper == 58) {
                        pw.println(importeDescuento
                                + "%".concat("                 ")
                                .substring(0, 13)
                                + String.valueOf(descuentos.get(x).getNumber())
                                .concat("              ")
                                .substring(0, 9) + importe);
                    } else {
                        pw.println(importeDescuento + "%"
                                + '\t' + '\t'
                                + descuentos.get(x).getNumber() + '\t' + '\t'
                                + importe);
                    }
                }
            } else {
                // Same placeholder row as the table discount section.
                if (widthPaper == 58) {
                    pw.println("-"
                            .concat("                 ")
                            .substring(0, 14)
                            + "00"
                            .concat("              ")
                            .substring(0, 9)
                            + '0'
                            + ','
                            + '0'
                            + '0');
                } else {
                    pw.println("-" + '\t' + '\t' + '0' + '0'
                            + '\t' + '\t' + '0' + ',' + '0' + '0');
                }

            }

            pw.println(c2);
            pw.println("");

            // Bar invitations show only total and count; there is no covers line, so datos holds
            // two entries here.
            pw.println(""
                    + activity.getResources().getString(R.string.txt_imp_invts_barra));
            pw.println(c2);

            // As with tables, a zero invited total prints placeholders whatever the count.
            if (resumenCaja.getBarInvitedTotal() != 0) {

                datos.clear();
                datos.add(activity.formatter.formatTwoDecimals(resumenCaja.getBarInvitedTotal()));

                datos.add(String.valueOf(resumenCaja.getBarInvitedCount()));

                for (int n = 0; n < datos.size(); n++) {

                    switch (datos.get(n).trim().length()) {
                        case 1:
                            datos.set(n, "  " + datos.get(n));
                            break;
                        case 2:
                            datos.set(n, " " + datos.get(n));
                            break;
                        case 3:
                            datos.set(n, "" + datos.get(n));
                            break;
                        case 4:
                            datos.set(n, "  " + datos.get(n));
                            break;
                        case 5:
                            datos.set(n, " " + datos.get(n));
                            break;
                        default:
                            break;
                    }
                }
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_total_mens)
                        + '\t' + '\t' + datos.get(0));
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_numero_mens)
                        + '\t' + '\t' + datos.get(1));
            } else {
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_total_mens)
                        + '\t' + '\t' + '0' + ',' + '0' + '0');
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_numero_mens)
                        + '\t' + '\t' + '0' + '0');
            }

            pw.println(c2);
            pw.println(" ");

            // Rectified payments for the bar, selected by the final argument 1, printed the same
            // way as the table list.
            ArrayList<DiscountLine> facturasDia = activity.cajaManager
                    .loadRectifiedPayments(
                            activity.formatter
                                    .parseDateToLong(activity.txtFechaDe.getText()
                                            .toString()),
                            activity.formatter.parseDateToLong(activity.txtFechaA
                                    .getText().toString()), turnoCaja, 1);

            pw.println(""
                    + activity.getResources().getString(
                    R.string.txt_imp_fact_rect_barra));
            pw.println(""
                    + activity.getResources().getString(R.string.txt_imp_num_fact)
                    + '\t'
                    + activity.getResources().getString(
                    R.string.txt_imp_total));
            pw.println(c2);

            // An empty list prints a single "-" row with 0,00.
            if (facturasDia.size() != 0) {

                for (int x = 0; x < facturasDia.size(); x++) {

                    String importeDia = '-' + activity.formatter
                            .formatTwoDecimals(facturasDia.get(x).getAmount());

                    if (importeDia.trim().length() == 5) {
                        importeDia = "  " + importeDia;
                    } else if (importeDia.trim().length() == 6) {
                        importeDia = " " + importeDia;
                    }

                    pw.println(String.valueOf(facturasDia.get(x).getNumber()) + '\t'
                            + '\t' + importeDia);
                }
            } else {
                pw.println("-" + '\t' + '\t' + '0' + ',' + '0' + '0');
            }

            // The tax section follows, with its own header.
            pw.println(c2);
            pw.println(" ");

            //////////////////////////
            // TOTAL IMPUESTOS <-----
            //////////////////////////

            if (widthPaper == 58) {
                // On 58 paper the tax header is "%" plus the tax label padded to 11, the total
                // label padded to 10, then the base label. These widths match the tax rows.
                pw.println("%"
                        + activity.getResources().getString(
                        R.string.txt_imp_impuestos)
                        .concat("                   ")
                        .substring(0, 11)
                        + activity
                        .getResources()
                        .getString(R.string.txt_imp_impt_total)
                        .concat("                    ")
                        .substring(0, 10)
                        + activity.getResources().getString(
                        R.string.txt_imp_base_imp));
            } else {
                pw.println("%"
                        + activity.getResources().getString(
                        R.string.txt_imp_impuestos)
                        + "\t"
                        + activity
                        .getResources()
                        .getString(R.string.txt_imp_impt_total)
                        + "\t"
                        + activity.getResources().getString(
                        R.string.txt_imp_base_imp));
            }

            // Rule under the tax header.
            pw.println(c2);

            // SI HAY VENTAS PINTAMOS EL TOTAL DE IMPUESTOS
            if (resumenCaja.getTotal() > 0) {

                // Tax rows appear only when overall sales are positive; otherwise one placeholder
                // row is printed. Each of the six slots prints only when its own tax amount is
                // positive, so slots with zero tax are skipped.
                if (resumenCaja.getTaxAmount1() > 0) {

                    // Amount and base are padded to six characters. The checks are separate ifs,
                    // but each tests the trimmed length, which leading spaces do not change, so a
                    // value is padded at most once. "4,20" becomes "  4,20" and "21,00" becomes "
                    // 21,00".
                    String importeImpuestos = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTaxAmount1());
                    String importeBase = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTotalTaxBase1());

                    if (importeImpuestos.trim().length() == 4) {
                        importeImpuestos = "  " + importeImpuestos;
                    }
                    if (importeImpuestos.trim().length() == 5) {
                        importeImpuestos = " " + importeImpuestos;
                    }
                    if (importeBase.trim().length() == 4) {
                        importeBase = "  " + importeBase;
                    }
                    if (importeBase.trim().length() == 5) {
                        importeBase = " " + importeBase;
                    }

                    // The row label is the name of entry 0 of getIvas(), so slot 1 uses list
                    // position 0. The list must hold an entry for every slot that prints. On 58
                    // paper the name is cut or padded to 11 characters and the amount to 10,
                    // followed by the base.
                    if (widthPaper == 58) {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(0)).getName().toString()
                                .concat("               ").substring(0, 11)
                                + importeImpuestos.concat("                  ")
                                .substring(0, 10) + importeBase);
                    } else {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(0)).getName()
                                .toString()
                                + '\t' + '\t' + importeImpuestos + '\t'
                                + '\t' + importeBase);
                    }
                }

                // Slot 2 uses getIvas() entry 1, with the same padding and layout as slot 1.
                if (resumenCaja.getTaxAmount2() > 0) {

                    String importeImpuestos = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTaxAmount2());
                    String importeBase = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTotalTaxBase2());

                    if (importeImpuestos.trim().length() == 4) {
                        importeImpuestos = "  " + importeImpuestos;
                    }
                    if (importeImpuestos.trim().length() == 5) {
                        importeImpuestos = " " + importeImpuestos;
                    }
                    if (importeBase.trim().length() == 4) {
                        importeBase = "  " + importeBase;
                    }
                    if (importeBase.trim().length() == 5) {
                        importeBase = " " + importeBase;
                    }

                    if (widthPaper == 58) {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(1)).getName().toString()
                                .concat("               ").substring(0, 11)
                                + importeImpuestos.concat("                  ")
                                .substring(0, 10) + importeBase);
                    } else {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(1)).getName()
                                .toString()
                                + '\t' + '\t' + importeImpuestos + '\t'
                                + '\t' + importeBase);
                    }
                }

                // Slot 3 uses getIvas() entry 2.
                if (resumenCaja.getTaxAmount3() > 0) {

                    String importeImpuestos = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTaxAmount3());
                    String importeBase = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTotalTaxBase3());

                    if (importeImpuestos.trim().length() == 4) {
                        importeImpuestos = "  " + importeImpuestos;
                    }
                    if (importeImpuestos.trim().length() == 5) {
                        importeImpuestos = " " + importeImpuestos;
                    }
                    if (importeBase.trim().length() == 4) {
                        importeBase = "  " + importeBase;
                    }
                    if (importeBase.trim().length() == 5) {
                        importeBase = " " + importeBase;
                    }

                    if (widthPaper == 58) {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(2)).getName().toString()
                                .concat("               ").substring(0, 11)
                                + importeImpuestos.concat("                  ")
                                .substring(0, 10) + importeBase);
                    } else {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(2)).getName()
                                .toString()
                                + '\t' + '\t' + importeImpuestos + '\t'
                                + '\t' + importeBase);
                    }
                }

                // Slot 4 uses getIvas() entry 3.
                if (resumenCaja.getTaxAmount4() > 0) {

                    String importeImpuestos = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTaxAmount4());
                    String importeBase = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTotalTaxBase4());

                    if (importeImpuestos.trim().length() == 4) {
                        importeImpuestos = "  " + importeImpuestos;
                    }
                    if (importeImpuestos.trim().length() == 5) {
                        importeImpuestos = " " + importeImpuestos;
                    }
                    if (importeBase.trim().length() == 4) {
                        importeBase = "  " + importeBase;
                    }
                    if (importeBase.trim().length() == 5) {
                        importeBase = " " + importeBase;
                    }

                    if (widthPaper == 58) {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(3)).getName().toString()
                                .concat("               ").substring(0, 11)
                                + importeImpuestos.concat("                  ")
                                .substring(0, 10) + importeBase);
                    } else {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(3)).getName()
                                .toString()
                                + '\t' + '\t' + importeImpuestos + '\t'
                                + '\t' + importeBase);
                    }
                }

                // Slot 5 uses getIvas() entry 4.
                if (resumenCaja.getTaxAmount5() > 0) {

                    String importeImpuestos = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTaxAmount5());
                    String importeBase = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTotalTaxBase5());

                    if (importeImpuestos.trim().length() == 4) {
                        importeImpuestos = "  " + importeImpuestos;
                    }
                    if (importeImpuestos.trim().length() == 5) {
                        importeImpuestos = " " + importeImpuestos;
                    }
                    if (importeBase.trim().length() == 4) {
                        importeBase = "  " + importeBase;
                    }
                    if (importeBase.trim().length() == 5) {
                        importeBase = " " + importeBase;
                    }

                    if (widthPaper == 58) {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(4)).getName().toString()
                                .concat("               ").substring(0, 11)
                                + importeImpuestos.concat("                  ")
                                .substring(0, 10) + importeBase);
                    } else {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(4)).getName()
                                .toString()
                                + '\t' + '\t' + importeImpuestos + '\t'
                                + '\t' + importeBase);
                    }
                }

                // Slot 6 uses getIvas() entry 5; this is the last slot read from resumenCaja.
                if (resumenCaja.getTaxAmount6() > 0) {

                    String importeImpuestos = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTaxAmount6());
                    String importeBase = activity.formatter
                            .formatTwoDecimals(resumenCaja.getTotalTaxBase6());

                    if (importeImpuestos.trim().length() == 4) {
                        importeImpuestos = "  " + importeImpuestos;
                    }
                    if (importeImpuestos.trim().length() == 5) {
                        importeImpuestos = " " + importeImpuestos;
                    }
                    if (importeBase.trim().length() == 4) {
                        importeBase = "  " + importeBase;
                    }
                    if (importeBase.trim().length() == 5) {
                        importeBase = " " + importeBase;
                    }

                    if (widthPaper == 58) {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(5)).getName().toString()
                                .concat("               ").substring(0, 11)
                                + importeImpuestos.concat("                  ")
                                .substring(0, 10) + importeBase);
                    } else {
                        pw.println(((Room) activity.ivaDao.getIvas()
                                .get(5)).getName()
                                .toString()
                                + '\t' + '\t' + importeImpuestos + '\t'
                                + '\t' + importeBase);
                    }
                }
            } else {
                // Placeholder row: "-" padded to 11 characters and "0,00" padded to 10, then 0,00,
                // matching the 58 column widths of the tax rows.
                if (widthPaper == 58) {
                    pw.println("-"
                            .concat("                    ")
                            .substring(0, 11)
                            + "0,00".concat("                   ").substring(0, 10)
                            + '0'
                            + ','
                            + '0'
                            + '0');
                } else {
                    pw.println("-" + '\t' + '\t' + '0' + ',' + '0'
                            + '0' + '\t' + '\t' + '0' + ','
                            + '0' + '0');
                }

            }

            // Closes the tax section before the payment methods.
            pw.println(c2);
            pw.println("");

            /**
             * FORMAS DE PAGO
             */
            ArrayList<PaymentSummary> cobros = new ArrayList<>();

            // Payment summaries for the same range and shift. There is no section flag, so one
            // list covers tables and bar together. It replaces the empty list created just above.
            cobros = activity.paymentSummaryDao
                    .loadPaymentSummaries(
                            activity.formatter
                                    .parseDateToLong(activity.txtFechaDe.getText()
                                            .toString()),
                            activity.formatter.parseDateToLong(activity.txtFechaA
                                    .getText().toString()), turnoCaja);

            // The 58 header widths of 11 and 10 match the payment rows below.
            if (widthPaper == 58) {
                pw.println(activity.getResources()
                        .getString(R.string.txt_imp_fpago)
                        .concat("                    ")
                        .substring(0, 11)
                        + activity
                        .getResources()
                        .getString(R.string.txt_imp_numero)
                        .concat("                   ")
                        .substring(0, 10)
                        + activity.getResources().getString(
                        R.string.txt_imp_impt_total));
            } else {
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_fpago)
                        + '\t' + '\t'
                        + activity.getResources().getString(R.string.txt_imp_numero)
                        + '\t' + '\t'
                        + activity.getResources().getString(
                        R.string.txt_imp_impt_total));
            }

            // Rule under the payment header.
            pw.println(c2);

            // Each row shows the method description, the number of sales and the total amount. The
            // count is padded to four characters and the amount to six, tested on trimmed length
            // so each value is padded once. Example: 3 sales becomes "   3" and 125 becomes "
            // 125".
            if (cobros.size() > 0) {
                for (int x = 0; x < cobros.size(); x++) {

                    String formaPago = String.valueOf(cobros.get(x).getSalesCount());
                    String importePago = activity.formatter.formatTwoDecimals(
                            cobros.get(x).getTotalAmount());

                    if (formaPago.trim().length() == 1) {
                        formaPago = "   " + formaPago;
                    }
                    if (formaPago.trim().length() == 2) {
                        formaPago = "  " + formaPago;
                    }
                    if (formaPago.trim().length() == 3) {
                        formaPago = " " + formaPago;
                    }
                    if (importePago.trim().length() == 4) {
                        importePago = "  " + importePago;
                    }
                    if (importePago.trim().length() == 5) {
                        importePago = " " + importePago;
                    }

                    if (widthPaper == 58) {
                        // On 58 paper the description is cut or padded to exactly 11 characters,
                        // so longer names are truncated. The padded count is then extended to 10
                        // characters.
                        pw.println(cobros.get(x).getPaymentMethodDescription()
                                .concat("                    ")
                                .substring(0, 11)
                                + formaPago.concat("                   ")
                                .substring(0, 10) + importePago);
                    } else {
                        pw.println(cobros.get(x).getPaymentMethodDescription() + '\t'
                                + '\t' + formaPago + '\t' + '\t'
                                + importePago);
                    }
                }
            } else {
                // Placeholder row: the 58 version shows the count as 00, while the tab version
                // shows a single 0.
                if (widthPaper == 58) {
                    pw.println("-"
                            .concat("                    ")
                            .substring(0, 11)
                            + "00".concat("                   ").substring(0, 10)
                            + '0' + ',' + '0' + '0');
                } else {
                    pw.println("-" + '\t' + '\t' + '0' + '\t' + '\t'
                            + '0' + ',' + '0' + '0');
                }

            }

            pw.println(" ");
            // Star rules frame the total sales, which are printed centred in font mode 2.
            // Alignment and font are reset before the closing rule.
            pw.println(caracteres);
            d.write(PrinterCommands.ALIGN_CENTER);
            d.write(PrinterCommands.FONT_MODE_2);

            // A total of zero or less prints 0,00 instead of the formatted value, so a negative
            // total never appears on this line.
            if (resumenCaja.getTotal() > 0) {
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_total_ventas));

                // The formatted total is printed on its own line, under the label.
                pw.println(activity.formatter.formatTwoDecimals(resumenCaja.getTotal()));
            } else {
                pw.println(""
                        + activity.getResources().getString(R.string.txt_imp_total_ventas));
                pw.println("0,00");
            }

            // Back to left alignment and font mode 0 before the closing star rule.
            d.write(PrinterCommands.ALIGN_LEFT_FLAG);
            d.write(PrinterCommands.FONT_MODE_0);
            pw.println(caracteres);

            /**
             * APUNTES DE CAJA
             */
            pw.println(" ");
            // Cash movements block: money in and money out, each on one line.
            pw.println(""
                    + activity.getResources().getString(R.string.txt_imp_apuntes_caja));
            pw.println(c2);

            // Cash in is shown with '+'. A five- or six-character result is padded to seven, so
            // "+50,00" becomes " +50,00". The line prints even when the value is zero.
            String entrada = '+' + activity.formatter
                    .formatTwoDecimals(resumenCaja.getTotalCashIn());

            if (entrada.toString().trim().length() == 5) {
                entrada = "  " + entrada;
            } else if (entrada.toString().trim().length() == 6) {
                entrada = " " + entrada;
            }

            pw.println(""
                    + activity.getResources().getString(
                            R.string.txt_imp_total_entradas) + '\t'
                    + entrada);

            // The '-' is for display only; the drawer total below subtracts the raw getCashOut()
            // value.
            String salida = '-' + activity.formatter
                    .formatTwoDecimals(resumenCaja.getCashOut());

            if (salida.toString().trim().length() == 5) {
                salida = "  " + salida;
            } else if (salida.toString().trim().length() == 6) {
                salida = " " + salida;
            }
            pw.println(""
                    + activity.getResources().getString(
                            R.string.txt_imp_total_salidas) + '\t'
                    + salida);

            pw.println(" ");
            pw.println(caracteres);
            // Centred font mode 2 for the drawer total label and amount, framed by star rules.
            d.write(PrinterCommands.ALIGN_CENTER);
            d.write(PrinterCommands.FONT_MODE_2);
            pw.println(""
                    + activity.getResources().getString(R.string.txt_imp_total_caja));
            // Drawer total = sales total + cash in − cash out, using the raw getTotal() even when
            // it is not positive. Example: 1000 of sales, 50 in and 20 out give 1030 before
            // formatting to two decimals.
            pw.println(activity.formatter
                    .formatTwoDecimals(resumenCaja.getTotal() + resumenCaja.getTotalCashIn()
                            - resumenCaja.getCashOut()));

            d.write(PrinterCommands.ALIGN_LEFT_FLAG);
            d.write(PrinterCommands.FONT_MODE_0);
            pw.println(caracteres);
            pw.println(" ");
            d.write(PrinterCommands.ALIGN_CENTER);
            // The date and time are the moment of printing, taken from the formatter, not the
            // report's date range.
            pw.println(activity.formatter.getCurrentDate());
            pw.println(activity.formatter.getCurrentHourMinute());
            pw.println(" ");

            // On 58 paper, three extra blank lines are printed before the cut.
            if (widthPaper == 58) {
                pw.println("");
                pw.println("");
                pw.println("");
            }

            // The cut command is sent after all text, followed by INIT, as the last bytes of the
            // job.
            d.write(PrinterCommands.CUT_FULL);
            d.write(PrinterCommands.INIT);

            // flush sends any remaining text before closing. Closing pw closes the writer chain
            // down to d, and closing the socket's stream closes the socket too, so the following
            // closes act on objects that are already closed.
            pw.flush();
            pw.close();
            d.close();
            s.close();

        } catch (UnknownHostException e) {
        } catch (IOException e) {
        } finally {
            // Runs on success and on failure. Closing a socket that is already closed or never
            // connected is allowed, and any IOException from it is ignored.
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }
    
}
