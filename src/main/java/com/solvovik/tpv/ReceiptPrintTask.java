/*
 * Prints the final sales ticket on the selected network printer in a single Runnable pass, writing
 * raw command bytes and ISO-8859-1 text lines to one socket stream. It follows the pre-bill layout
 * for the header, item rows, discount, tax table and total. It adds an invitation heading in sales
 * mode 1, a customer block when a customer id is given, and the invoice number and series. In
 * sales mode 0 it also adds payment lines built from the three getPrinterN records and a change
 * line. After the cut it sends the byte list parsed from the printer's code field. An IOException
 * while connecting or writing ends the print without any report, and the socket is closed in the
 * finally block.
 */
package com.solvovik.tpv;

import com.solvovik.tpv.data.Article;
import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.ContactRecord;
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
 * Carries the invoice data for one ticket. Printer, company, customer, order and tax state are
 * read from the activity when run() executes.
 */
class ReceiptPrintTask implements Runnable {
    final VentasActivity activity;
    /**
     * A value of 0 means no customer, and the customer block is skipped.
     */
    private final int customerId;
    private final ArrayList lineItems;
    /**
     * Must be empty or a numeric text that new BigDecimal accepts when sales mode is 0. It is
     * added to the payment amounts and printed as the change.
     */
    private final String amountTendered;
    private final String invoiceNumber;
    private final String series;
    /**
     * Printed as given through formatTwoDecimals in the emphasized total line.
     */
    private final int total;
    private final String waiterName;

    ReceiptPrintTask(VentasActivity activity, int customerId, String invoiceNumber, String series, ArrayList lineItems, int total, String amountTendered, String waiterName) {
        this.activity = activity;
        this.customerId = customerId;
        this.invoiceNumber = invoiceNumber;
        this.series = series;
        this.lineItems = lineItems;
        this.total = total;
        this.amountTendered = amountTendered;
        this.waiterName = waiterName;
    }

    @Override
    public void run() {
        String starLine;
        String dashLine;
        // The host comes from the description field, the port from the category field and the
        // paper width from the unit field of the selected printer.
        String pp_ip = this.activity.printerDao.getSelectedImpresora().getDescription().toString().trim();
        String pp_port = this.activity.printerDao.getSelectedImpresora().getCategory().toString().trim();
        String paperWidth = this.activity.printerDao.getSelectedImpresora().getUnit().toString();
        // Widths "80" and "58" give 48- and 32-character rules, and any other value gives 25. The
        // column header and item rows are written only for the two known widths.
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
        Socket sock = new Socket();
        BigDecimal subtotalBI = new BigDecimal("0.00");
        // A non-numeric port throws NumberFormatException here, outside the try block, so it is
        // not caught.
        InetSocketAddress serverAddr = new InetSocketAddress(pp_ip, Integer.parseInt(pp_port));
        try {
            // The 1000 ms timeout bounds the wait. A failed connect goes straight to the
            // IOException handler.
            sock.connect(serverAddr, 1000);
            DataOutputStream outputStream = new DataOutputStream(sock.getOutputStream());
            // Autoflush keeps each text line ahead of the next raw command byte on the shared
            // stream.
            PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(outputStream, "ISO-8859-1"), true);
            // Only the printer with id 1 receives the bytes parsed from its note field before
            // INIT.
            if (this.activity.printerDao.getSelectedImpresora().getId() == 1) {
                outputStream.write(this.activity.nf.parseByteList(this.activity.printerDao.getSelectedImpresora().getNote().toString()));
            }
            outputStream.write(PrinterCommands.INIT);
            outputStream.write(PrinterCommands.EMPHASIS_ON);
            outputStream.write(PrinterCommands.ALIGN_CENTER);
            printWriter.println(" ");
            // In sales mode 1 the invitation heading prints above the company name, still centered
            // and emphasized.
            if (this.activity.getSalesMode() == 1) {
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_invitacion));
                printWriter.println("");
            }
            // Requires at least one company record. An empty list throws an exception that is not
            // caught here.
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getName().toString().toUpperCase(Locale.getDefault()));
            outputStream.write(PrinterCommands.EMPHASIS_OFF);
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getFiscalName().toString().toUpperCase(Locale.getDefault()));
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getAddress().toString().toUpperCase(Locale.getDefault()));
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getPostalCode().toString() + ' ' + ((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getTown().toString().toUpperCase(Locale.getDefault()));
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getProvince().toString().toUpperCase(Locale.getDefault()));
            printWriter.println(((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getCifNif().toString().toUpperCase(Locale.getDefault()));
            if (!((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString().trim().isEmpty()) {
                printWriter.println("TEL. " + ((CompanyInfo) this.activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString());
            }
            if (this.customerId != 0) {
                // The record is looked up by id, and its name, code, ref with alias, and address
                // each go on their own line under an emphasized heading.
                ContactRecord customer = this.activity.clienteRepository.findById(this.customerId);
                printWriter.println("");
                outputStream.write(PrinterCommands.EMPHASIS_ON);
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_datos_cliente));
                outputStream.write(PrinterCommands.EMPHASIS_OFF);
                printWriter.println(customer.getName());
                printWriter.println(customer.getCode());
                printWriter.println(customer.getRef() + ' ' + customer.getAlias());
                printWriter.println(customer.getAddress());
            }
            printWriter.println(dashLine);
            // The invoice number is followed by " *** ". The next line starts with the series and
            // then shows the shift date with the current time.
            printWriter.println(this.activity.getResources().getString(R.string.txt_imp_fact_simp) + ' ' + this.invoiceNumber + " *** ");
            printWriter.println(this.series + ' ' + this.activity.nf.formatDate(Long.valueOf(this.activity.turnosDao.getCurrentShift().getDateMillis())) + ' ' + this.activity.nf.getCurrentHourMinute());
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
                // Padding the unit text with 34 spaces keeps the later cut to 27 or 13 characters
                // in range.
                String cantidad = linea.getUnit().toString().trim() + "                                  ";
                String precio = this.activity.nf.formatTwoDecimals(linea.getSortOrder()).trim();
                // The amount is getSortOrder formatted to two decimals times getTaxRate. For
                // example, "2,50" times 2 gives 5.00, printed as "5,00".
                BigDecimal importeBI = new BigDecimal(this.activity.nf.formatTwoDecimals(((Article) this.lineItems.get(i)).getSortOrder()).replace(",", ".")).multiply(new BigDecimal(String.valueOf(((Article) this.lineItems.get(i)).getTaxRate())));
                String importe = importeBI.toString().replace(".", ",");
                subtotalBI = subtotalBI.add(importeBI);
                // Pads prices of length 4 or 5 to six characters so they align on the right.
                if (precio.toString().trim().length() == 4) {
                    precio = "  " + precio;
                } else if (precio.toString().trim().length() == 5) {
                    precio = " " + precio;
                }
                // Pads amounts of length 4, 5 or 6 to seven characters. Longer amounts are left
                // unpadded.
                if (importe.toString().trim().length() == 4) {
                    importe = "   " + importe;
                } else if (importe.toString().trim().length() == 5) {
                    importe = "  " + importe;
                } else if (importe.toString().trim().length() == 6) {
                    importe = " " + importe;
                }
                if (paperWidth.compareTo("80") == 0) {
                    // The first column is getTaxRate text padded and cut to 4 characters (3 on 58
                    // mm).
                    printWriter.println(((linea.getTaxRate() + "   ").substring(0, 4) + ' ') + cantidad.substring(0, 27) + ' ' + precio.replace(".", ",") + "  " + importe);
                } else if (paperWidth.compareTo("58") == 0) {
                    printWriter.println(((linea.getTaxRate() + "   ").substring(0, 3) + ' ') + cantidad.substring(0, 13) + ' ' + precio.replace(".", ",") + ' ' + importe);
                }
            }
            printWriter.println(dashLine);
            // The subtotal line is printed only when the first config record's getSeats is 0.
            if (this.activity.configRepository.getAll().get(0).getSeats() == 0) {
                outputStream.write(PrinterCommands.ALIGN_RIGHT);
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_subtotal) + " EUR " + this.activity.nf.formatTwoDecimals(this.activity.nf.toCents(subtotalBI.toString())));
            }
            // The discount lines appear only when the order's getVersion is non-zero. getVersion
            // prints as the percentage and getShift as the amount.
            if (this.activity.paymentDao.getOrder().getVersion() != 0) {
                outputStream.write(PrinterCommands.ALIGN_RIGHT);
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_descuento) + ' ' + this.activity.nf.formatTwoDecimals(this.activity.paymentDao.getOrder().getVersion()).replace(".", ",") + "%");
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_impo_descuento) + this.activity.nf.formatTwoDecimals(this.activity.paymentDao.getOrder().getShift()).replace(".", ","));
            }
            outputStream.write(PrinterCommands.ALIGN_LEFT);
            printWriter.println("");
            printWriter.println("%" + this.activity.getResources().getString(R.string.txt_imp_impuestos).concat("            ").substring(0, 11) + this.activity.getResources().getString(R.string.txt_imp_base_imp).concat("            ").substring(0, 10) + this.activity.getResources().getString(R.string.txt_imp_impt_total));
            printWriter.println(dashLine);
            // Rows are printed only for tax lines whose base is above zero. An empty list prints a
            // single placeholder row of zeros.
            if (this.activity.lineIva.size() > 0) {
                for (int i2 = 0; i2 < this.activity.lineIva.size(); i2++) {
                    if (((TaxLine) this.activity.lineIva.get(i2)).getBase().compareTo(new BigDecimal("0")) > 0) {
                        // setScale(2, 4) rounds half-up to two decimals before the dot becomes a
                        // comma. The rate column is 12 characters wide and the base column 10.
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
            // The payment and change lines are printed only in sales mode 0 and only when
            // amountTendered is non-empty.
            if (this.activity.getSalesMode() == 0 && !this.amountTendered.isEmpty()) {
                // When all three getType values are 0, a single line under getPrinter1's name
                // shows totalOrder plus amountTendered. For example, 12.00 plus "8.00" gives
                // 20.00, which then passes through toCents and formatTwoDecimals.
                if (this.activity.getPrinter1().getType() == 0 && this.activity.getPrinter2().getType() == 0 && this.activity.getPrinter3().getType() == 0) {
                    printWriter.println(this.activity.getPrinter1().getName() + ": " + this.activity.nf.formatTwoDecimals(this.activity.nf.toCents(this.activity.totalOrder.add(new BigDecimal(this.amountTendered)).toString())));
                } else {
                    // Otherwise each record with a non-zero getType gets its own line. Only the
                    // first record's line adds amountTendered.
                    if (this.activity.getPrinter1().getType() != 0) {
                        // The formatted value has its comma turned into a dot, amountTendered is
                        // added, and the dot becomes a comma again. For example, "15,00" plus
                        // "5.00" prints "20,00".
                        printWriter.println(this.activity.getPrinter1().getName() + ": " + new BigDecimal(this.activity.nf.formatTwoDecimals(this.activity.getPrinter1().getType()).replace(",", ".")).add(new BigDecimal(this.amountTendered)).toString().replace(".", ","));
                    }
                    if (this.activity.getPrinter2().getType() != 0) {
                        printWriter.println(this.activity.getPrinter2().getName() + ": " + this.activity.nf.formatTwoDecimals(this.activity.getPrinter2().getType()));
                    }
                    if (this.activity.getPrinter3().getType() != 0) {
                        printWriter.println(this.activity.getPrinter3().getName() + ": " + this.activity.nf.formatTwoDecimals(this.activity.getPrinter3().getType()));
                    }
                }
                // The change line prints amountTendered as given, with dots turned into commas.
                printWriter.println(this.activity.getResources().getString(R.string.txt_imp_elcambio) + ' ' + this.amountTendered.replace(".", ","));
            }
            printWriter.println(this.activity.getResources().getString(R.string.txt_imp_le_ha_atendido) + ' ' + this.waiterName);
            outputStream.write(PrinterCommands.ALIGN_CENTER);
            printWriter.println(" ");
            printWriter.println(" " + this.activity.getResources().getString(R.string.txt_imp_gracias_visita));
            printWriter.println("");
            // On 58 mm paper, three extra blank lines come before the feed and cut.
            if (paperWidth.compareTo("58") == 0) {
                printWriter.println("");
                printWriter.println("");
                printWriter.println("");
            }
            outputStream.write(PrinterCommands.FEED);
            outputStream.write(PrinterCommands.CUT);
            // After the cut, every printer receives the bytes parsed from its code field, unlike
            // the note bytes at the start, which only id 1 receives.
            outputStream.write(this.activity.nf.parseByteList(this.activity.printerDao.getSelectedImpresora().getCode().toString()));
            // Closing the writer also closes the socket output stream beneath it.
            printWriter.flush();
            printWriter.close();
            outputStream.close();
            sock.close();
        } catch (UnknownHostException unknownHostException) {
            // Printer not reachable: the ticket is not printed.
        } catch (IOException e) {
            // Printer not reachable: the ticket is not printed.
        } finally {
            // Always attempts to close the socket, including after a failed connect.
            try {
                sock.close();
            } catch (IOException ignored) {
            }
        }
    }
}
