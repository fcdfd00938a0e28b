/*
 * Prints the ABC article sales report of InfoAbcArtiActivity to the selected printer over a TCP
 * socket, mixing text with PrinterCommands bytes. It reads the printer's host, port and paper
 * width, then loads the summaries for the chosen shift, article and date range into salesReport.
 * It then writes a header from the first company record, one row per summary, the unit and amount
 * totals, the current date and time, and a cut. For 58 mm paper the columns are padded to fixed
 * widths; every other width uses wider spacing.
 */
package com.solvovik.tpv.informes;

import com.solvovik.tpv.R;
import com.solvovik.tpv.PrinterCommands;
import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.NamedCount;
import com.solvovik.tpv.data.ProductRecord;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;

class PrintReportTask implements Runnable {
	final InfoAbcArtiActivity activity;

	PrintReportTask (InfoAbcArtiActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
	
		String separator = "";
		String fechaDesde = "";
		String turnoBusqueda = "";
		String articuloBusqueda = "";

		// The selected printer record holds the connection settings: its description is the host,
		// its category the port, and its unit the paper width in millimetres.
		String ip = activity.printerDao.getSelectedImpresora().getDescription ().toString ().trim ();
		String port = activity.printerDao.getSelectedImpresora().getCategory ().toString ().trim ();

		// A non-numeric unit throws NumberFormatException here, before any connection is tried.
		int canPaper = Integer.valueOf (activity.printerDao.getSelectedImpresora().getUnit ().toString ());

		// line widths depend on the paper width (80 or 58 mm)
		if (canPaper == 80) {
			separator = "************************************************";
			fechaDesde = "------------------------------------------------";
		}
		else if (canPaper == 58) {
			separator = "********************************";
			fechaDesde = "--------------------------------";
		}
		else {
			// Any width other than 58 gets the same lines as 80.
			separator = "************************************************";
			fechaDesde = "------------------------------------------------";
		}

		NamedCount turno = (NamedCount) activity.spinTurnos.getSelectedItem ();
		turnoBusqueda = turno.getName ();
		// The spinner entry with id 0 sends an empty shift name instead of its label; the article
		// filter below works the same way.
		turnoBusqueda = turno.getId ()==0 ? "" : turnoBusqueda;
		
		ProductRecord articulo = (ProductRecord) activity.spinArticulos.getSelectedItem ();
		articuloBusqueda = articulo.getName ();
		articuloBusqueda = articulo.getId ()==0 ? "" : articuloBusqueda;
		
		// The summaries are loaded before the socket opens, so every row and total printed below
		// comes from this single load for the shown dates.
		activity.salesReport.loadSummaries (turnoBusqueda, articuloBusqueda, activity.formatter.parseDateToLong (activity.txtFechaDe.getText().toString()), activity.formatter.parseDateToLong (activity.txtFechaA.getText().toString()));
		
		Socket socket = new Socket ();
		// Integer.parseInt throws NumberFormatException on a non-numeric port before the socket
		// connects.
		InetSocketAddress isa = new InetSocketAddress (ip, Integer.parseInt (port));

		try {
			// The connect attempt gives up after 1000 ms and throws an IOException, which skips
			// the whole print.
			socket.connect (isa, 1000);     
			DataOutputStream os = new DataOutputStream (socket.getOutputStream ());
            // The writer flushes on every println. Text therefore reaches the stream before each
            // later raw os.write, and text and command bytes arrive in the order written.
            PrintWriter out = new PrintWriter(new OutputStreamWriter(os, "ISO-8859-1"), true);	
					
			// Only the printer with id 1 first receives the bytes that parseByteList builds from
			// its note, ahead of the other commands.
			if (activity.printerDao.getSelectedImpresora().getId() == 1) {
				os.write (activity.formatter.parseByteList(activity.printerDao.getSelectedImpresora().getNote().toString ()));	
			}
			
			os.write (PrinterCommands.CHARSET_16);
			os.write (PrinterCommands.FONT_MODE_2);
			os.write(PrinterCommands.ALIGN_CENTER);
			out.println (" ");
			// The header reads the first localInfoDao item, so that list must hold at least one
			// entry.
			out.println (((CompanyInfo) activity.localInfoDao.getLocalInfos ().get (0)).getFiscalName ().toString ().toUpperCase (Locale.getDefault ()));
			os.write (PrinterCommands.FONT_MODE_0);
			out.println (((CompanyInfo) activity.localInfoDao.getLocalInfos ().get (0)).getAddress ().toString ().toUpperCase (Locale.getDefault ()));
			out.println (((CompanyInfo) activity.localInfoDao.getLocalInfos ().get (0)).getPostalCode ().toString () + " " + ((CompanyInfo) activity.localInfoDao.getLocalInfos ().get (0)).getTown ().toString ().toUpperCase (Locale.getDefault ()));
			out.println (((CompanyInfo) activity.localInfoDao.getLocalInfos ().get (0)).getProvince ().toString ().toUpperCase (Locale.getDefault ()));
			out.println (((CompanyInfo) activity.localInfoDao.getLocalInfos ().get (0)).getCifNif ().toString ().toUpperCase (Locale.getDefault ()));
			// The phone line is printed only when the phone is not blank after trimming.
			if (!((CompanyInfo) activity.localInfoDao.getLocalInfos ().get (0)).getPhone ().toString ().trim ().isEmpty ()) {
				out.println ("TEL. " + ((CompanyInfo) activity.localInfoDao.getLocalInfos ().get (0)).getPhone ().toString ());
			}	

			out.println (fechaDesde);

			os.write (PrinterCommands.FONT_MODE_2);
			out.println (activity.getResources ().getString (R.string.txt_imp_listado_abc));
			os.write (PrinterCommands.FONT_MODE_0);
			// The range is printed as the two date fields show it, inside parentheses.
			out.println ("(" + activity.txtFechaDe.getText ().toString () + " - " + activity.txtFechaA.getText ().toString () + ")");
			
			os.write (PrinterCommands.ALIGN_LEFT_FLAG);
			out.println (fechaDesde);
			out.println (" ");
			if (canPaper == 58) {
				// Each label gets spaces added and is then cut to 10, 8 and 6 characters, matching
				// the data columns below; the amount label takes the rest of the line.
				out.println (activity.getResources ().getString (R.string.txt_imp_articulo).concat ("                          ").substring (0, 10) + activity.getResources ().getString (R.string.txt_imp_n_venta).concat ("                          ").substring (0, 8) +  activity.getResources ().getString (R.string.txt_imp_p_med).concat ("                          ").substring (0, 6) + activity.getResources ().getString (R.string.txt_imp_imp_tal));
			}
			else {
				out.println (activity.getResources ().getString (R.string.txt_imp_articulo) + "                  " +  activity.getResources ().getString (R.string.txt_imp_n_venta) +  "  " + activity.getResources ().getString (R.string.txt_imp_p_med) +  "  " + activity.getResources ().getString (R.string.txt_imp_imp_tal));
			}
			out.println (fechaDesde);
			String importeArt = "";
			// With no summaries, a single placeholder row of zeros is printed instead.
			if (activity.salesReport.getSummaries ().size ()> 0) {
				for (int i=0;i< activity.salesReport.getSummaries ().size ();i++){
					importeArt = activity.formatter.formatTwoDecimals (activity.salesReport.getSummaries ().get (i).getTotal ());

					// right-align the amount to 8 characters
					if (importeArt.trim ().length () == 4) {
						importeArt = "    " + importeArt;
					}

					if (importeArt.trim ().length () == 5) {
						importeArt = "   " + importeArt;
					}

					if (importeArt.trim ().length () == 6) {
						importeArt = "  " + importeArt;
					}

					if (importeArt.trim ().length () == 7) {
						importeArt = " " + importeArt;
					}
					if (canPaper == 58) {
						// The columns are 10 + 8 + 6 + 8 = 32 characters. "AGUA MINERAL" is cut to
						// "AGUA MINER", while a short name is padded with spaces. The padded units
						// and the average price (total divided by units) follow, then the aligned
						// amount.
						out.println (activity.salesReport.getSummaries ().get (i).getName ().trim ().concat ("                          ").substring (0, 10) + activity.formatter.padLeft(String.valueOf (activity.salesReport.getSummaries ().get (i).getUnits ())).concat ("                          ").substring (0, 8) +  activity.formatter.padLeft(activity.formatter.formatTwoDecimals (activity.salesReport.getSummaries ().get (i).getTotal ()/activity.salesReport.getSummaries ().get (i).getUnits ())).concat ("                          ").substring (0, 6) + importeArt);
					}
					else {
						// The name is padded or cut to 25 characters. Single spaces then separate
						// the padded units, the padded average price and the aligned amount.
						out.println (activity.salesReport.getSummaries ().get (i).getName ().trim ().concat ("                         ").substring (0, 25) + " " + activity.formatter.padLeft(String.valueOf (activity.salesReport.getSummaries ().get (i).getUnits ())) +  " " + activity.formatter.padLeft(activity.formatter.formatTwoDecimals (activity.salesReport.getSummaries ().get (i).getTotal ()/activity.salesReport.getSummaries ().get (i).getUnits ())) + " " + importeArt);
					}
				}
			}
			else {
				if (canPaper == 58) {
					out.println ("-".concat ("                          ").substring (0, 10) + "0".concat ("                          ").substring (0, 8) +  "0,00".concat ("                          ").substring (0, 6) + "0,00");
				}
				else {
					// The wider paper separates the placeholder fields with tabs instead of padded
					// columns.
					out.println ("-" + "\t\t" + "0" + "\t" + "0,00" + "\t" + "0,00");
				}
			}
			out.println (" ");
			out.println (separator);
			os.write (PrinterCommands.FONT_MODE_2);
			// On 58 mm paper each total label and its value take separate lines; other widths
			// print both on one line.
			if (canPaper == 58) {
				out.println (activity.getResources ().getString (R.string.txt_imp_total_num_ventas));
				out.println (activity.salesReport.getTotalUnits ());
				out.println (activity.getResources ().getString (R.string.txt_imp_total_imp_ventas));
				out.println (activity.formatter.formatTwoDecimals (activity.salesReport.getTotalSales ()));
			}
			else {
				out.println (activity.getResources ().getString (R.string.txt_imp_total_num_ventas) + " " + activity.salesReport.getTotalUnits ());
				out.println (activity.getResources ().getString (R.string.txt_imp_total_imp_ventas) + " "  +  activity.formatter.formatTwoDecimals (activity.salesReport.getTotalSales ()));
			}
			os.write (PrinterCommands.FONT_MODE_0);
			out.println (separator);
			out.println (" ");
			out.println (activity.getResources ().getString (R.string.txt_imp_p_esprecio_med));
			out.println (" ");
			os.write (PrinterCommands.ALIGN_CENTER);
			out.println (activity.formatter.getCurrentDate ());
			out.println (activity.formatter.getCurrentHourMinute ());
			out.println (" ");
			// The 58 mm layout feeds three more empty lines before the cut.
			if (canPaper == 58) {
				out.println ("");
				out.println ("");
				out.println ("");
			}	

			// After the cut, INIT is sent as the last bytes of the job.
			os.write (PrinterCommands.CUT_FULL);
			os.write (PrinterCommands.INIT);

            // Flushing and closing the writer also closes the socket stream, so the os and socket
            // closes that follow have nothing left to send.
            out.flush();
            out.close();
			os.close();
			socket.close ();
		} 
		catch (UnknownHostException e) {

		} 
		catch (IOException e) {
		
		}
		finally {
			// The finally block closes the socket on every path, including after the close above,
			// where a second close has no effect. Connection and write errors end the print
			// without any message.
			try {
				socket.close ();
			}
			catch (IOException e) {
			}
		}
	}
	
}
