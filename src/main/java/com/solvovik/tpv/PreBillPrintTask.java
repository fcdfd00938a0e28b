/*
 * Prints a pre-bill ticket on the selected network printer in a single Runnable pass. It reads the
 * printer's host, port and paper width, connects a socket with a one-second timeout, and writes to
 * the same stream in two ways: raw printer command bytes go straight to the DataOutputStream and
 * ISO-8859-1 text goes through a PrintWriter. The header comes from the first company record, the
 * rows from the line items given to the constructor, and the discount and tax breakdown from state
 * held on the activity. The closing total is the constructor's total. An IOException while
 * connecting or writing ends the print without any report, and the finally block closes the
 * socket.
 */
package com.solvovik.tpv;

import com.solvovik.tpv.data.Article;
import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.TaxLine;
import com.solvovik.tpv.data.TableRecord;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds only what the caller supplies for one ticket. Printer, company, shift, order and tax data
 * are read from the activity when run() executes, so they reflect the activity's state at print
 * time.
 */
class PreBillPrintTask implements Runnable {
    final VentasActivity activity;
    private final ArrayList lineItems;
    private final String invoiceLabel;
    /**
     * Printed as given through formatTwoDecimals in the emphasized total line. It is never
     * compared with the subtotal summed from the rows.
     */
    private final int total;
    private final String waiterName;

    PreBillPrintTask(VentasActivity activity, String invoiceLabel, ArrayList lineItems, int total, String waiterName) {
        this.activity = activity;
        this.invoiceLabel = invoiceLabel;
        this.lineItems = lineItems;
        this.total = total;
        this.waiterName = waiterName;
    }

    @Override
    public void run() {
        String starLine;
        String dashLine;
        // The selected printer record supplies the host from its description field, the port from
        // its category field and the paper width from its unit field.
        String pp_ip = this.activity.printerDao.getSelectedImpresora().getDescription().toString().trim();
        String pp_port = this.activity.printerDao.getSelectedImpresora().getCategory().toString().trim();
        String paperWidth = this.activity.printerDao.getSelectedImpresora().getUnit().toString();
        // Widths "80" and "58" get 48- and 32-character rules, and any other value gets 25. The
        // column header and item rows are written only for the two known widths, so any other
        // width prints no rows.
        if (paperWidth.compareTo("80") == 0) {
            starLine = "************************************************";
            dashLine = "------------------------------------------------";
        } else if (paperWidth.compareTo("58") == 0) {
            starLine = "********************************";
            dashLine = "--------------------------------";
        } else {
            starLine = "*************************";
            dashLine = "-------------------------";
        }
        // Accumulates the row amounts, starting at scale 2, for the optional subtotal line.
        BigDecimal subtotalBI = new BigDecimal("0.00");
        Socket sock = new Socket();
        // Integer.parseInt runs before the try block. A non-numeric port therefore throws
        // NumberFormatException, which the handlers below do not catch.
        InetSocketAddress serverAddr = new InetSocketAddress(pp_ip, Integer.parseInt(pp_port));
        try {
            // The connect timeout is 1000 ms. If no printer answers in time, an IOException jumps
            // straight to the catch and nothing is printed.
            sock.connect(serverAddr, 1000);
            DataOutputStream outputStream = new DataOutputStream(sock.getOutputStream());
            // Autoflush makes every println push its text into the socket stream. Without it,
            // command bytes written directly to outputStream could reach the printer before text
            // that is still buffered, and the formatting would apply to the wrong lines.
            PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(outputStream, "ISO-8859-1"), true);
            // Only the printer whose id is 1 receives the byte list parsed from its note field,
            // and it is sent before INIT.
            if (this.activity.printerDao.getSelectedImpresora().getId() == 1) {
                outputStream.write(this.activity.nf.parseByteList(this.activity.printerDao.getSelectedImpresora().getNote().toString()));
            }
            // EMPHASIS_ON is switched off after the company name, so only that line prints
            // emphasized.
            outputStream.write(PrinterCommands.INIT);
            outputStream.write(PrinterCommands.EMPHASIS_ON);
            outputStream.write(PrinterCommands.ALIGN_CENTER);
            // Requires at least one company record. An empty list throws
            // IndexOutOfBoundsException, which is not an IOException, so it escapes run().
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getName().toString().toUpperCase(Locale.getDefault()));
            outputStream.write(PrinterCommands.EMPHASIS_OFF);
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getFiscalName().toString().toUpperCase(Locale.getDefault()));
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getAddress().toString().toUpperCase(Locale.getDefault()));
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getPostalCode().toString() + ' ' + ((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getTown().toString().toUpperCase(Locale.getDefault()));
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getProvince().toString().toUpperCase(Locale.getDefault()));
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getCifNif().toString().toUpperCase(Locale.getDefault()));
            // The phone line is skipped when the phone is empty or only whitespace.
            if (!((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString().trim().isEmpty()) {
                printWriter.println("TEL. " + ((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString());
            }
            printWriter.println(dashLine);
            printWriter.println(this.activity.getResources().getString(R.string.txt_imp_precuenta));
            // The date comes from the current shift's stored millis, but the time comes from the
            // clock now. A shift opened the day before therefore prints that day's date with the
            // current hour and minute.
            printWriter.println(this.invoiceLabel + ' ' + this.activity.nf.formatDate(Long.valueOf(this.activity.turnosDao.getCurrentShift().getDateMillis())) + ' ' + this.activity.nf.getCurrentHourMinute());
            printWriter.println(dashLine);
            printWriter.println(" ");
            outputStream.write(PrinterCommands.ALIGN_LEFT);
            if (paperWidth.compareTo("80") == 0) {
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_und) + "  " + this.activity.getResources().getString(R.string.txt_imp_articulos) + '\t' + "                  " + this.activity.getResources().getString(R.string.txt_imp_precio) + "   " + this.activity.getResources().getString(R.string.txt_imp_total));
            } else if (paperWidth.compareTo("58") == 0) {
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_und) + ' ' + this.activity.getResources().getString(R.string.txt_imp_articulos) + "       " + this.activity.getResources().getString(R.string.txt_imp_precio) + ' ' + this.activity.getResources().getString(R.string.txt_imp_total));
            }
            printWriter.println(dashLine);
            for (int i = 0; i < this.lineItems.size(); i++) {
                Article linea = (Article) this.lineItems.get(i);
                // The unit text is padded with 34 spaces so that cutting it to 27 (80 mm) or 13
                // (58 mm) characters never fails. Longer text is truncated at that width.
                String cantidad = linea.getUnit().toString().trim() + "                                  ";
                String precio = this.activity.nf.formatTwoDecimals(linea.getSortOrder()).trim();
                // The row amount is getSortOrder formatted to two decimals, with any comma turned
                // into a dot, multiplied by getTaxRate. For example, "2,50" times 3 gives 7.50,
                // which prints as "7,50" and adds 7.50 to the subtotal.
                BigDecimal importeBI = new BigDecimal(this.activity.nf.formatTwoDecimals(((Article) this.lineItems.get(i)).getSortOrder()).replace(",", ".")).multiply(new BigDecimal(String.valueOf(((Article) this.lineItems.get(i)).getTaxRate())));
                String importe = importeBI.toString().replace(".", ",");
                subtotalBI = subtotalBI.add(importeBI);
                // Right-aligns the price to six characters: "2,50" becomes "  2,50" and "12,50"
                // becomes " 12,50". Longer prices are left as they are and push the amount column
                // right.
                if (precio.toString().trim().length() == 4) {
                    precio = "  " + precio;
                } else if (precio.toString().trim().length() == 5) {
                    precio = " " + precio;
                }
                // Right-aligns the amount to seven characters: "7,50" gains three spaces, "17,50"
                // two and "117,50" one.
                if (importe.toString().trim().length() == 4) {
                    importe = "   " + importe;
                } else if (importe.toString().trim().length() == 5) {
                    importe = "  " + importe;
                } else if (importe.toString().trim().length() == 6) {
                    importe = " " + importe;
                }
                if (paperWidth.compareTo("80") == 0) {
                    // The first column is getTaxRate text padded with three spaces and cut to 4
                    // characters (3 on 58 mm). A value of 3 therefore becomes "3   " followed by
                    // the separating space.
                    printWriter.println(((linea.getTaxRate() + "   ").substring(0, 4) + ' ') + cantidad.substring(0, 27) + ' ' + precio.replace(".", ",") + "  " + importe);
                } else if (paperWidth.compareTo("58") == 0) {
                    printWriter.println(((linea.getTaxRate() + "   ").substring(0, 3) + ' ') + cantidad.substring(0, 13) + ' ' + precio.replace(".", ",") + ' ' + importe);
                }
            }
            printWriter.println(dashLine);
            // The subtotal line is printed only when the first config record's getSeats is 0. The
            // summed BigDecimal goes through toCents and then formatTwoDecimals.
            if (this.activity.configRepository.getAll().get(0).getSeats() == 0) {
                outputStream.write(PrinterCommands.ALIGN_RIGHT);
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_subtotal) + " EUROS " + this.activity.nf.formatTwoDecimals(this.activity.nf.toCents(subtotalBI.toString())));
            }
            // The discount block appears only when the order's getVersion is non-zero. It prints
            // getVersion as the percentage and getShift as the discount amount, with dots turned
            // into commas.
            if (this.activity.paymentDao.getOrder().getVersion() != 0) {
                outputStream.write(PrinterCommands.ALIGN_RIGHT);
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_descuento) + ' ' + this.activity.nf.formatTwoDecimals(this.activity.paymentDao.getOrder().getVersion()).replace(".", ",") + "%");
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_impo_descuento) + this.activity.nf.formatTwoDecimals(this.activity.paymentDao.getOrder().getShift()).replace(".", ","));
            }
            outputStream.write(PrinterCommands.ALIGN_LEFT);
            printWriter.println("");
            // Each header label is padded and cut to a fixed width, 11 characters for the tax
            // label and 10 for the base label, so the headings line up with the rows below.
            printWriter.println("%" + this.activity.getResources().getString(R.string.txt_imp_impuestos).concat("            ").substring(0, 11) + this.activity.getResources().getString(R.string.txt_imp_base_imp).concat("            ").substring(0, 10) + this.activity.getResources().getString(R.string.txt_imp_impt_total));
            printWriter.println(dashLine);
            // Only tax lines with a base greater than zero are printed. An empty list prints one
            // placeholder row of "-", "0,00" and "0,00". A non-empty list whose bases are all zero
            // prints no rows at all.
            if (this.activity.lineIva.size() > 0) {
                for (int i2 = 0; i2 < this.activity.lineIva.size(); i2++) {
                    if (((TaxLine) this.activity.lineIva.get(i2)).getBase().compareTo(new BigDecimal("0")) > 0) {
                        // setScale(2, 4) rounds half-up to cents; for example, a base of 10.005
                        // prints as "10,01". The rate is cut to 12 characters and the base to 10,
                        // and the tax fills the rest of the row.
                        printWriter.println(this.activity.nf.padLeft(((TaxLine) this.activity.lineIva.get(i2)).getRate().toString()).concat("            ").substring(0, 12) + this.activity.nf.padLeft(((TaxLine) this.activity.lineIva.get(i2)).getBase().setScale(2, 4).toString().replace(".", ",")).concat("            ").substring(0, 10) + this.activity.nf.padLeft(((TaxLine) this.activity.lineIva.get(i2)).getTax().setScale(2, 4).toString().replace(".", ",")));
                    }
                }
            } else {
                printWriter.println("-".concat("            ").substring(0, 12) + "0,00".concat("            ").substring(0, 10) + "0,00");
            }
            printWriter.println("");
            printWriter.println(starLine);
            outputStream.write(PrinterCommands.EMPHASIS_ON);
            outputStream.write(PrinterCommands.ALIGN_CENTER);
            printWriter.println(this.activity.getResources().getString(R.string.txt_imp_total) + " EUR " + this.activity.nf.formatTwoDecimals(this.total));
            outputStream.write(PrinterCommands.EMPHASIS_OFF);
            printWriter.println(starLine);
            printWriter.println("");
            outputStream.write(PrinterCommands.ALIGN_LEFT);
            printWriter.println(this.activity.getResources().getString(R.string.txt_imp_le_ha_atendido) + this.waiterName);
            outputStream.write(PrinterCommands.ALIGN_CENTER);
            printWriter.println("");
            printWriter.println(this.activity.getResources().getString(R.string.txt_imp_gracias_visita));
            printWriter.println("");
            // The 58 mm printer gets three extra blank lines before the feed and cut.
            if (paperWidth.compareTo("58") == 0) {
                printWriter.println("");
                printWriter.println("");
                printWriter.println("");
            }
            // FEED and CUT go after all the text, so the cut falls below the last line.
            outputStream.write(PrinterCommands.FEED);
            outputStream.write(PrinterCommands.CUT);
            // Closing the writer also closes the wrapped socket output stream, so the later close
            // calls act on streams that are already closed.
            printWriter.flush();
            printWriter.close();
            outputStream.close();
            sock.close();
        } catch (UnknownHostException unknownHostException) {
            // Printer not reachable: the pre-bill is not printed.
        } catch (IOException e) {
            // Printer not reachable: the pre-bill is not printed.
        } finally {
            // Runs whether or not the connection succeeded, so the socket is released even after a
            // timeout.
            try {
                sock.close();
            } catch (IOException ignored) {
            }
        }
    }
}
