/*
 * Prints a tax (IVA) and payment-method report for a date range and shift on the selected network
 * printer. The run method reads the printer's address, port, paper unit and logo from
 * activity.printerDao, and the range and shift from the activity's widgets. It sums closed shifts
 * through activity.closedShiftStore, then opens a socket and writes printer command bytes and text
 * lines in order. The store's base and IVA totals are shared state: they are zeroed here, filled
 * by the sum query and read back later for the totals row. A unit of 58 gets fixed-width padded
 * columns; any other unit gets tab-separated columns.
 */
package com.solvovik.tpv.informes;

import com.solvovik.tpv.R;
import com.solvovik.tpv.PrinterCommands;
import com.solvovik.tpv.data.ClosedShift;
import com.solvovik.tpv.data.CompanyInfo;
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
 * Runnable that performs one whole print job per run call, with the owning activity as its only
 * source of settings, data and text resources.
 */
class IvaReportPrintTask implements Runnable{

    /**
     * Supplies the DAOs, formatter, store, widgets and string resources that run reads.
     */
    final InfoIVaActivity activity;

    IvaReportPrintTask(InfoIVaActivity act){
        this.activity = act;
    }


    /**
     * Works in three stages: read settings and filters, query the IVA summary, then connect and
     * stream the ticket. The payment-method query runs in the middle of the stream, so it happens
     * while the connection is open.
     */
    @Override
    public void run() {
        // The description of the selected printer holds the host and its category holds the port.
        // Integer.parseInt on that port runs before the try block, so a non-numeric category
        // throws NumberFormatException that neither catch handles.
        String ip = activity.printerDao.getSelectedImpresora().getDescription().toString().trim();
        String port = activity.printerDao.getSelectedImpresora().getCategory().toString().trim();
        String header_line,l;
        List<Object> groupHeaders = new ArrayList<>();
        groupHeaders.clear();

        // The unit picks the layout: 58 selects the narrower rule lines and the padded column
        // layout, while 80 or any other value uses the wider lines and tabs.
        int numChars = Integer.valueOf(activity.printerDao.getSelectedImpresora().getUnit().toString());

        if (numChars == 80) {
            header_line = "************************************************";
            l = "------------------------------------------------";
        } else if (numChars == 58) {
            header_line = "********************************";
            l = "--------------------------------";
        } else {
            header_line = "************************************************";
            l = "------------------------------------------------";
        }



        // An item with id 0 turns the shift filter into an empty string; any other item filters by
        // its name. The same filter goes to both the IVA summary and the payment-method query.
        NamedCount turno = (NamedCount) activity.spinTurnos.getSelectedItem();

        String turno_id = turno.getName();

        if (turno.getId() == 0) {
            turno_id = "";
        }

        // The summary is loaded before the socket opens, so a failing query stops the job before
        // any byte reaches the printer.
        // sumClosedShifts adds to the base and IVA totals it holds: start them at zero
        activity.closedShiftStore.setTotalBase(0);
        activity.closedShiftStore.setTotalIva(0);
        // Both text-field dates go through parseDateToLong, so the sum covers the range shown on
        // screen, which is the same range printed in the header.
        ClosedShift det = activity.closedShiftStore.sumClosedShifts(
                activity.formatter.parseDateToLong(activity.txtFechaDe.getText().toString()),
                activity.formatter.parseDateToLong(activity.txtFechaA.getText().toString()),
                turno_id);

        Socket send_socket = new Socket();

        InetSocketAddress sock_addr = new InetSocketAddress(ip, Integer.parseInt(port));

        // Both catches are empty: a refused or timed-out connection (1000 ms) or a write failure
        // prints nothing and gives no feedback. The socket is always closed in the finally block.
        try {
            send_socket.connect(sock_addr, 1000);
            // Write to output stream
            DataOutputStream dos_socket = new DataOutputStream(send_socket.getOutputStream());
            // The writer and the raw command writes share dos_socket. Autoflush makes each println
            // push its text out of the writer's buffer, so text and command bytes reach the
            // printer in the order they are written. ISO-8859-1 writes one byte per character.
            PrintWriter pw_socket = new PrintWriter(new OutputStreamWriter(dos_socket, "ISO-8859-1"), true);

				// Only the printer with id 1 gets the logo bytes, which parseByteList builds from
				// its note. They are sent before the character set command and any text.
				if (activity.printerDao.getSelectedImpresora().getId() == 1) {
					byte[] send_logo = activity.formatter.parseByteList(activity.printerDao.getSelectedImpresora().getNote().toString());
					dos_socket.write(send_logo);
				}

            dos_socket.write(PrinterCommands.CHARSET_16);


            dos_socket.write(PrinterCommands.FONT_MODE_2);
            dos_socket.write(PrinterCommands.ALIGN_CENTER);
            pw_socket.println(" ");
            // The header always uses the first entry of getLocalInfos. If that list is empty,
            // get(0) throws IndexOutOfBoundsException, which neither catch handles.
            pw_socket.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getName().toString().toUpperCase(Locale.getDefault()));
            dos_socket.write(PrinterCommands.FONT_MODE_0);
            pw_socket.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getAddress().toString().toUpperCase(Locale.getDefault()));
            pw_socket.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPostalCode().toString() + " " + ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getTown().toString().toUpperCase(Locale.getDefault()));
            pw_socket.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getProvince().toString().toUpperCase(Locale.getDefault()));
            pw_socket.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getCifNif().toString().toUpperCase(Locale.getDefault()));
            // The phone line is left out when the phone is blank after trimming.
            if (!((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString().trim().isEmpty())
                pw_socket.println("TEL. " + ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString());
            pw_socket.println(l);
            dos_socket.write(PrinterCommands.FONT_MODE_2);
            pw_socket.println(activity.getResources().getString(R.string.txt_imp_listado_iva_fp));
            dos_socket.write(PrinterCommands.FONT_MODE_0);
            pw_socket.println("(" + activity.txtFechaDe.getText().toString() + " - " + activity.txtFechaA.getText().toString() + ")");
            dos_socket.write(PrinterCommands.ALIGN_LEFT_FLAG);

            pw_socket.println(l);
            pw_socket.println(" ");

            // In the 58 layout each label is padded with spaces and then cut with substring, so
            // every column has a fixed width whether the label is short or long. Example: "IVA"
            // plus 19 spaces cut to 11 gives "IVA" and 8 spaces. The padding is always at least as
            // long as the cut, so substring cannot fail.
            if (numChars == 58) {
                pw_socket.println("%" + activity.getResources().getString(R.string.txt_imp_impuestos).concat("                   ").substring(0, 11) + activity.getResources().getString(R.string.txt_imp_base_imp).concat("                    ").substring(0, 10) + activity.getResources().getString(R.string.txt_imp_impt_total));
            } else {
                pw_socket.println("%" + activity.getResources().getString(R.string.txt_imp_impuestos) + "\t" + activity.getResources().getString(R.string.txt_imp_base_imp) + "\t" + activity.getResources().getString(R.string.txt_imp_impt_total));
            }

            pw_socket.println(l);

            // Tax rows are printed only when there were sales. Otherwise a single placeholder row
            // of "-" and zero amounts takes their place.
            if (det.getTotalSales() > 0) {

                // Slot n takes its label from getIvas().get(n-1), so that list's order must match
                // base1 to base6. A slot whose base is zero or negative prints no row.
                if (det.getBase1() > 0) {
                    String base_one = activity.formatter.formatTwoDecimals(det.getBase1());
                    String tst_one = activity.formatter.formatTwoDecimals(det.getTotalIva1());

                    // Right-aligns an amount to six characters: a 4-character value gets two
                    // leading spaces and a 5-character value gets one. "0,00" becomes "  0,00".
                    // The second test trims again and still sees 4, so a padded value is never
                    // padded twice.
                    if (base_one.trim().length() == 4)
                        base_one = "  " + base_one;
                    if (base_one.trim().length() == 5)
                        base_one = " " + base_one;

                    if (tst_one.trim().length() == 4)
                        tst_one = "  " + tst_one;
                    if (tst_one.trim().length() == 5)
                        tst_one = " " + tst_one;

                    if (numChars == 58) {
                        // The tax name is padded or cut to 12 characters and the base to 10. The
                        // IVA amount is appended without padding.
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(0)).getName().toString().concat("               ").substring(0, 12) + base_one.concat("                  ").substring(0, 10) + tst_one);
                    } else {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(0)).getName().toString() + "\t" + "\t" + base_one + "\t" + "\t" + tst_one);

                    }
                }



                // Same row logic as slot 1, using the second tax entry and the second base and IVA
                // totals.
                if (det.getBase2() > 0) {
                    String base_two = activity.formatter.formatTwoDecimals(det.getBase2());
                    String tst_two = activity.formatter.formatTwoDecimals(det.getTotalIva2());

                    if (base_two.trim().length() == 4)
                        base_two = "  " + base_two;
                    if (base_two.trim().length() == 5)
                        base_two = " " + base_two;

                    if (tst_two.trim().length() == 4)
                        tst_two = "  " + tst_two;
                    if (tst_two.trim().length() == 5)
                        tst_two = " " + tst_two;

                    if (numChars == 58) {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(1)).getName().toString().concat("               ").substring(0, 12) + base_two.concat("                  ").substring(0, 10) + tst_two);
                    } else {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(1)).getName().toString() + "\t" + "\t" + base_two + "\t" + "\t" + tst_two);
                    }

                }

                // Same row logic, using the third tax entry.
                if (det.getBase3() > 0) {
                    String base_three = activity.formatter.formatTwoDecimals(det.getBase3());
                    String tst_three = activity.formatter.formatTwoDecimals(det.getTotalIva3());

                    if (base_three.trim().length() == 4)
                        base_three = "  " + base_three;
                    if (base_three.trim().length() == 5)
                        base_three = " " + base_three;

                    if (tst_three.trim().length() == 4)
                        tst_three = "  " + tst_three;
                    if (tst_three.trim().length() == 5)
                        tst_three = " " + tst_three;

                    if (numChars == 58) {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(2)).getName().toString().concat("               ").substring(0, 12) + base_three.concat("                  ").substring(0, 10) + tst_three);
                    } else {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(2)).getName().toString() + "\t" + "\t" + base_three + "\t" + "\t" + tst_three);
                    }
                }

                // Same row logic, using the fourth tax entry.
                if (det.getBase4() > 0) {
                    String base_four = activity.formatter.formatTwoDecimals(det.getBase4());
                    String tst_four = activity.formatter.formatTwoDecimals(det.getTotalIva4());

                    if (base_four.trim().length() == 4)
                        base_four = "  " + base_four;
                    if (base_four.trim().length() == 5)
                        base_four = " " + base_four;

                    if (tst_four.trim().length() == 4)
                        tst_four = "  " + tst_four;
                    if (tst_four.trim().length() == 5)
                        tst_four = " " + tst_four;

                    if (numChars == 58) {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(3)).getName().toString().concat("               ").substring(0, 12) + base_four.concat("                  ").substring(0, 10) + tst_four);
                    } else {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(3)).getName().toString() + "\t" + "\t" + base_four + "\t" + "\t" + tst_four);
                    }
                }

                // Same row logic, using the fifth tax entry.
                if (det.getBase5() > 0) {
                    String base_five = activity.formatter.formatTwoDecimals(det.getBase5());
                    String tst_five = activity.formatter.formatTwoDecimals(det.getTotalIva5());

                    if (base_five.trim().length() == 4)
                        base_five = "  " + base_five;
                    if (base_five.trim().length() == 5)
                        base_five = " " + base_five;

                    if (tst_five.trim().length() == 4)
                        tst_five = "  " + tst_five;
                    if (tst_five.trim().length() == 5)
                        tst_five = " " + tst_five;

                    if (numChars == 58) {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(4)).getName().toString().concat("               ").substring(0, 12) + base_five.concat("                  ").substring(0, 10) + tst_five);
                    } else {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(4)).getName().toString() + "\t" + "\t" + base_five + "\t" + "\t" + tst_five);
                    }
                }

                // Same row logic, using the sixth and last tax entry.
                if (det.getBase6() > 0) {
                    String base_six = activity.formatter.formatTwoDecimals(det.getBase6());
                    String tst_six = activity.formatter.formatTwoDecimals(det.getTotalIva6());

                    if (base_six.trim().length() == 4)
                        base_six = "  " + base_six;
                    if (base_six.trim().length() == 5)
                        base_six = " " + base_six;
                    if (tst_six.trim().length() == 4)
                        tst_six = "  " + tst_six;
                    if (tst_six.trim().length() == 5)
                        tst_six = " " + tst_six;

                    if (numChars == 58) {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(5)).getName().toString().concat("               ").substring(0, 12) + base_six.concat("                  ").substring(0, 10) + tst_six);
                    } else {
                        pw_socket.println(((Room) activity.ivaDao.getIvas().get(5)).getName().toString() + "\t" + "\t" + base_six + "\t" + "\t" + tst_six);
                    }
                }

            } else {
                if (numChars == 58) {
                    // Placeholder row in the same 12- and 10-character columns as a real tax row.
                    pw_socket.println("-".concat("                    ").substring(0, 12) + "0,00".concat("                   ").substring(0, 10) + "0,00");
                } else {
                    pw_socket.println("-" + "\t" + "\t" + "0,00" + "\t" + "\t" + "0,00");
                }
            }

            pw_socket.println("");
            pw_socket.println(header_line);

            // The totals come from closedShiftStore rather than det. They are read after loadSummary
            // above has run.
            if (det.getTotalSales() > 0) {
                if (numChars == 58) {
                    // Uses the same 12/10 column split as the tax rows, so the totals line up
                    // under the base and IVA columns.
                    pw_socket.println(activity.getResources().getString(R.string.txt_imp_totales).concat("                    ").substring(0, 12) + activity.formatter.formatTwoDecimals(activity.closedShiftStore.getTotalBase()).concat("                   ").substring(0, 10) + activity.formatter.formatTwoDecimals(activity.closedShiftStore.getTotalIva()));
                } else {
                    pw_socket.println(activity.getResources().getString(R.string.txt_imp_totales) + "\t" + "\t" + activity.formatter.formatTwoDecimals(activity.closedShiftStore.getTotalBase()) + "\t" + "\t" + activity.formatter.formatTwoDecimals(activity.closedShiftStore.getTotalIva()));
                }
            } else {
                if (numChars == 58) {
                    pw_socket.println("-".concat("                    ").substring(0, 12) + "0,00".concat("                    ").substring(0, 10) + "0,00");
                } else {
                    pw_socket.println("-" + "\t" + "\t" + "0,00" + "\t" + "\t" + "0,00");
                }
            }

            pw_socket.println(header_line);
            pw_socket.println(" ");

            // The empty list is replaced at once by the query result. That query takes the same
            // parsed range and shift filter as the IVA summary.
            ArrayList<?> formaspago = new ArrayList<>();
            formaspago = activity.paymentSummaryDao.loadPaymentSummaries(
                    activity.formatter.parseDateToLong(activity.txtFechaDe.getText().toString()),
                    activity.formatter.parseDateToLong(activity.txtFechaA.getText().toString()),
                    turno_id);

            if (numChars == 58) {
                pw_socket.println(activity.getResources().getString(R.string.txt_imp_fpago).concat("                    ").substring(0, 11) + activity.getResources().getString(R.string.txt_imp_numero).concat("                   ").substring(0, 10) + activity.getResources().getString(R.string.txt_imp_impt_total));
            } else {
                pw_socket.println(activity.getResources().getString(R.string.txt_imp_fpago) + "\t" + "\t" + activity.getResources().getString(R.string.txt_imp_numero) + "\t" + "\t" + activity.getResources().getString(R.string.txt_imp_impt_total));

            }

            pw_socket.println(l);

            if (formaspago.size() > 0) {

                for (int i = 0; i < formaspago.size(); i++) {
                    // The sale count is right-aligned to four characters: "7" becomes "   7" and
                    // "42" becomes "  42". A value of four or more digits is left as it is.
                    String num_transacciones = String.valueOf(((PaymentSummary) formaspago.get(i)).getSalesCount());
                    String tot_movimiento = activity.formatter.formatTwoDecimals(((PaymentSummary) formaspago.get(i)).getTotalAmount());

                    if (num_transacciones.trim().length() == 1)
                        num_transacciones = "   " + num_transacciones;
                    if (num_transacciones.trim().length() == 2)
                        num_transacciones = "  " + num_transacciones;
                    if (num_transacciones.trim().length() == 3)
                        num_transacciones = " " + num_transacciones;
                    if (tot_movimiento.trim().length() == 4)
                        tot_movimiento = "  " + tot_movimiento;
                    if (tot_movimiento.trim().length() == 5)
                        tot_movimiento = " " + tot_movimiento;


                    if (numChars == 58) {
                        // The payment method description is padded or cut to 11 characters, one
                        // less than the tax-name column, to match the header row written above.
                        pw_socket.println(((PaymentSummary) formaspago.get(i)).getPaymentMethodDescription().concat("                    ").substring(0, 11) + num_transacciones.concat("                   ").substring(0, 10) + tot_movimiento);
                    } else {
                        pw_socket.println(((PaymentSummary) formaspago.get(i)).getPaymentMethodDescription() + "\t" + "\t" + num_transacciones + "\t" + "\t" + tot_movimiento);
                    }
                }
            } else {
                if (numChars == 58) {
                    // With no payment rows, the 58 layout prints "00" as the count and the tab
                    // layout prints "0".
                    pw_socket.println("-".concat("                    ").substring(0, 11) + "00".concat("                   ").substring(0, 10) + "0,00");
                } else {
                    pw_socket.println("-" + "\t" + "\t" + "0" + "\t" + "\t" + "0,00");
                }
            }

            pw_socket.println(" ");
            pw_socket.println(header_line);
            dos_socket.write(PrinterCommands.ALIGN_CENTER);
            dos_socket.write(PrinterCommands.FONT_MODE_2);

            // The grand total is written after FONT_MODE_2 and ALIGN_CENTER. FONT_MODE_0 is
            // written again before the closing rule line.
            if (det.getTotalSales() > 0) {
                pw_socket.println(activity.getResources().getString(R.string.txt_imp_total_ventas));
                pw_socket.println(activity.formatter.formatTwoDecimals(det.getTotalSales()));
            } else {
                pw_socket.println(activity.getResources().getString(R.string.txt_imp_total_ventas));
                pw_socket.println("0,00");
            }

            dos_socket.write(PrinterCommands.FONT_MODE_0);
            pw_socket.println(header_line);
            pw_socket.println(" ");
            dos_socket.write(PrinterCommands.ALIGN_CENTER);
            // Prints the date and time at which the ticket is printed, not dates from the report
            // range.
            pw_socket.println(activity.formatter.getCurrentDate());
            pw_socket.println(activity.formatter.getCurrentHourMinute());
            pw_socket.println(" ");





            // Adds three extra blank lines only in the 58 layout, before the cut command.
            if (numChars == 58) {
                pw_socket.println("");
                pw_socket.println("");
                pw_socket.println("");
            }

				// CUT_FULL and then INIT are the last bytes sent, after all the text. The
				// following flush sends anything still buffered.
				dos_socket.write(PrinterCommands.CUT_FULL);
				dos_socket.write(PrinterCommands.INIT);

            pw_socket.flush();
            pw_socket.close();
            dos_socket.close();


            // The socket is closed again in finally. Closing a socket that is already closed has
            // no effect, so both paths can run safely.
            send_socket.close();


        } catch (UnknownHostException e) {

        } catch (IOException e) {

        } finally {
            try {
                send_socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
