/*
 * Prints a shift or day closing report to the printer selected in activity.printerDao, sending
 * text and raw printer command bytes over one TCP socket. run reads host, port and paper width
 * from that printer record. It then prints a company header, table and bar sections (totals,
 * discounts, invitations, rectifications) from activity.paymentRepository, a tax breakdown from
 * the taxLines passed in, the payment summary in activity.arSummPayments and cash ledger totals,
 * and finally cuts the paper. shiftClosing picks the title and whether each query is keyed by the
 * current shift's id or by its date millis. Text and control codes share one stream, so their
 * write order is the print layout.
 */
package com.solvovik.tpv;

import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.DiscountLine;
import com.solvovik.tpv.data.FormaCubrar;
import com.solvovik.tpv.data.TaxLine;
import com.solvovik.tpv.data.Room;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runnable whose run performs blocking socket I/O: a connect with a 1000 ms timeout followed by
 * the whole report write.
 */
class ClosingReportPrinter implements Runnable {
	
	/**
	 * Source of every DAO, repository, formatter (nf) and string resource used in run; run also
	 * writes activity.coinsDetailActivity.
	 */
	final VentasActivity activity;
	/**
	 * True prints the shift closing title and queries by shift id; false prints the day closing
	 * title and queries by the shift's date millis.
	 */
	private final boolean shiftClosing;
	/**
	 * Raw list of TaxLine entries: all but the last are printed as per-rate rows, and element 6 is
	 * read for the grand totals whenever the list is non-empty.
	 */
	private final ArrayList taxLines;
	
	ClosingReportPrinter(VentasActivity activity, boolean shiftClosing, ArrayList taxLines) {
		this.activity = activity;
		this.shiftClosing = shiftClosing;
		this.taxLines = taxLines;
	}

	@Override
	public void run() {
		
		String host = "";
		String puerto = "";
				
		// The selected printer's description holds the host and its category holds the port, both
		// trimmed of surrounding spaces.
		host = activity.printerDao.getSelectedImpresora().getDescription().toString().trim();
		puerto = activity.printerDao.getSelectedImpresora().getCategory().toString().trim();
		
		List<String> textoImprimir = new ArrayList<String>();
		
		String lineaTexto = "------------------------------------------------";
		String lineaTexto2 = "************************************************";
		// The unit field must hold a decimal integer, or Integer.valueOf throws
		// NumberFormatException before any connection is made.
		int anchoPapel = Integer.valueOf(activity.printerDao.getSelectedImpresora().getUnit().toString());
		
	     // Only a 58 mm width gets the 32-character rules; 80 and every other value get the
	     // 48-character ones.
	     if (anchoPapel== 80) {
	      lineaTexto = "------------------------------------------------";
	      lineaTexto2 = "************************************************";
	    } else if (anchoPapel == 58) {
	      lineaTexto = "--------------------------------";
	      lineaTexto2 = "********************************";
	    }
	     else {
	      lineaTexto = "------------------------------------------------";
	      lineaTexto2 = "************************************************";
	    }
	     
		List<String> mesas = new ArrayList<String>();
		// variables de impresion socket
		Socket socket = new Socket();
		// The port text is parsed outside the try, so a non-numeric port or one outside 0..65535
		// throws out of run instead of being swallowed below.
		InetSocketAddress direccion = new InetSocketAddress(host, Integer.parseInt(puerto));
		 
		DataOutputStream flujoSalida = null;
		PrintWriter out = null;
		try {  
			
			// Gives up after 1000 ms if the printer does not accept the connection; the resulting
			// IOException ends the job with nothing printed.
			socket.connect(direccion, 1000);
			flujoSalida = new DataOutputStream(socket.getOutputStream());
			// The writer auto-flushes on every println, which pushes each text line into the
			// unbuffered DataOutputStream before the next raw command byte is written there;
			// without that, font and alignment codes could reach the printer ahead of the text
			// they are meant to precede.
			out = new PrintWriter(new OutputStreamWriter(flujoSalida,"ISO-8859-1"), true);
			 
			// Only a printer record with id 1 gets the stored logo bytes, parsed by
			// nf.parseByteList from the record's note, sent before the header.
			if (activity.printerDao.getSelectedImpresora().getId()==1) {
				// Escribimos la imagen
				flujoSalida.write(activity.nf.parseByteList(activity.printerDao.getSelectedImpresora().getNote().toString()));
				}
			
			// Sets the character set, switches to font mode 2 and centres, so the company name
			// below prints in that mode.
			flujoSalida.write(PrinterCommands.CHARSET_16);
			flujoSalida.write(PrinterCommands.FONT_MODE_2);
			flujoSalida.write(PrinterCommands.ALIGN_CENTER);
				
			out.println(" ");
			// Every header line reads element 0 of getLocalInfos, so at least one CompanyInfo must
			// exist or get throws before the report body starts.
			out.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getName().toString().toUpperCase(Locale.getDefault()));
			
			flujoSalida.write(PrinterCommands.FONT_MODE_0);
			out.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getFiscalName().toString().toUpperCase(Locale.getDefault()));
			out.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getAddress().toString().toUpperCase(Locale.getDefault()));
			
			out.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPostalCode().toString() + " " + ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getTown().toString().toUpperCase(Locale.getDefault()));
			out.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getProvince().toString().toUpperCase(Locale.getDefault()));
			out.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getCifNif().toString().toUpperCase(Locale.getDefault()));
			// The phone line is printed only when the stored phone is not blank after trimming.
			if (!((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString().trim().isEmpty()) {
				out.println("TEL. " + ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString());
			}
			
			out.println(lineaTexto);
			
			if (shiftClosing) {
				flujoSalida.write(PrinterCommands.FONT_MODE_2);
				out.println(activity.getResources().getString(R.string.txt_imp_cierre_turno));
				flujoSalida.write(PrinterCommands.FONT_MODE_0);
				// Shift title line shows the closing id in parentheses followed by the shift date
				// formatted from its millis by nf.formatDate.
				out.println("("+ activity.turnosDao.getCurrentShift().getClosingId()+")" + " " + activity.nf.formatDate(Long.valueOf(activity.turnosDao.getCurrentShift().getDateMillis())));
			} else {
				flujoSalida.write(PrinterCommands.FONT_MODE_2);
				out.println(activity.getResources().getString(R.string.txt_imp_cierre_dia));
				flujoSalida.write(PrinterCommands.FONT_MODE_0);
				// The day title shows only the date, in parentheses, taken from the current
				// shift's millis.
				out.println("(" + activity.nf.formatDate(Long.valueOf(activity.turnosDao.getCurrentShift().getDateMillis())) + ")" + " ");
			}
			
			flujoSalida.write(PrinterCommands.ALIGN_LEFT_FLAG);
		    out.println(lineaTexto);   
			out.println(" ");
			
			if (shiftClosing) {
				// activity.coinsDetailActivity is overwritten by every section and read straight after. Shift
				// closing queries by shift id with codes 0, 3, 1, 4, and day closing by date with
				// codes 5, 7, 6, 8, section by section.
				activity.coinsDetailActivity = activity.paymentRepository.loadTotals(activity.turnosDao.getCurrentShift().getShiftId(),0); //VENTAS DE TOTALES
			} else {
				activity.coinsDetailActivity = activity.paymentRepository.loadTotals(activity.turnosDao.getCurrentShift().getDateMillis(),5); //VENTAS DE TOTALES
			}
			out.println(activity.getResources().getString(R.string.txt_imp_total_mesas));
			out.println(lineaTexto);
			
			// This section tests the amount for zero, while the later total sections test the
			// count.
			if (activity.coinsDetailActivity.getAmount() != 0) {
				
				mesas.clear();
				mesas.add(activity.nf.formatTwoDecimals(activity.coinsDetailActivity.getAmount())); //TOTAL VENTAS
				mesas.add(String.valueOf(activity.coinsDetailActivity.getCount())); //NUMERO DE MESAS
				// Average per table is amount divided by count, for example 250 over 4 tables
				// gives 62.5, which formatTwoDecimals renders.
				mesas.add(activity.nf.formatTwoDecimals(activity.coinsDetailActivity.getAmount() / activity.coinsDetailActivity.getCount())); //MEDIA VENTA MESA
				mesas.add(String.valueOf(activity.coinsDetailActivity.getCovers())); //NUMERO CUBIERTOS
				// Covers of zero would make the division meaningless, so the average per cover
				// falls back to the literal "0,00".
				mesas.add(activity.coinsDetailActivity.getCovers() != 0 ? activity.nf.formatTwoDecimals(activity.coinsDetailActivity.getAmount() / activity.coinsDetailActivity.getCovers()) : "0,00"); //MEDIA VENTA CUBIERTOS
				//alineacion de las columnas segun la longitud del texto
				for (int i = 0; i < mesas.size(); i++) {
					// Right-aligns by trimmed length: lengths 1 to 3 are padded to 3 characters
					// ("7" becomes "  7") and 4 or 5 to 6 ("9,99" becomes "  9,99"); anything
					// longer is left as is.
					switch (mesas.get(i).trim().length()) {
					case 1:
						mesas.set(i, "  " + mesas.get(i));
						break;
					case 2:
						mesas.set(i, " " + mesas.get(i));
						break;
					case 3:
						mesas.set(i, "" + mesas.get(i));
						break;
					case 4:
						mesas.set(i, "  " + mesas.get(i));
						break;
					case 5:
						mesas.set(i, " " + mesas.get(i));
						break;
					}
				}			
				
				out.println(activity.getResources().getString(R.string.txt_imp_ventas_total) + '\t' + '\t' + mesas.get(0));
				out.println(activity.getResources().getString(R.string.txt_imp_num_mesas) + '\t' + '\t' + mesas.get(1));
				out.println(activity.getResources().getString(R.string.txt_imp_media_mesa) + '\t' + '\t' + mesas.get(2));
				out.println(activity.getResources().getString(R.string.txt_imp_cubiertos) + '\t' + '\t' + mesas.get(3));
				// The average-per-cover label gets one tab instead of two, so its value lines up
				// with the rows above.
				out.println(activity.getResources().getString(R.string.txt_imp_media_cubierto) + '\t' + mesas.get(4));
			} else {
				// With no sales the same five rows are printed with fixed zero placeholders, so
				// the layout does not change.
				out.println(activity.getResources().getString(R.string.txt_imp_ventas_total) + '\t' + '\t' + "0,00");
				out.println(activity.getResources().getString(R.string.txt_imp_num_mesas) + '\t' + '\t' + "00");
				out.println(activity.getResources().getString(R.string.txt_imp_media_mesa) + '\t' + '\t' + "0,00");
				out.println(activity.getResources().getString(R.string.txt_imp_cubiertos) + '\t' + '\t' + "00");
				out.println(activity.getResources().getString(R.string.txt_imp_media_cubierto) + '\t' + "0,00");
			}
				out.println(lineaTexto);	
				out.println(" ");	
				
			// Discount and rectification queries use their own codes: 0 for tables and 1 for bar
			// by shift id, and 3 for tables and 4 for bar by date.
			ArrayList descuentosMesas;
			if (shiftClosing) {
				descuentosMesas = activity.paymentRepository.loadDiscounts(activity.turnosDao.getCurrentShift().getShiftId(),0);
			} else {
				descuentosMesas = activity.paymentRepository.loadDiscounts(activity.turnosDao.getCurrentShift().getDateMillis(),3);
			}
			
			out.println(activity.getResources().getString(R.string.txt_imp_destos_mesas));
			// On 58 mm paper the columns are fixed-width: each label gets spaces appended and is
			// then cut by substring, so "%" plus the discount label takes exactly 14 characters
			// and the number label 9, whatever the label's length.
			if (anchoPapel == 58) {
				out.println("%" + activity.getResources().getString(R.string.txt_imp_descuento).concat("                 ").substring(0,13) + activity.getResources().getString(R.string.txt_imp_numero).concat("              ").substring(0,9) + activity.getResources().getString(R.string.txt_imp_impt_total));
			} else {
				out.println("%" + activity.getResources().getString(R.string.txt_imp_descuento) + "\t" + activity.getResources().getString(R.string.txt_imp_numero) + "\t\t" + activity.getResources().getString(R.string.txt_imp_impt_total));
			}
			out.println(lineaTexto);
			
			if (descuentosMesas.size() != 0) {
				for (int i = 0; i < descuentosMesas.size(); i++) {
					// Amount x is padded towards 7 characters ("12,50" becomes "  12,50") and
					// percent y towards 6 ("5,00" becomes "  5,00") before printing.
					String x=activity.nf.formatTwoDecimals(((DiscountLine) descuentosMesas.get(i)).getAmount());
					String y=activity.nf.formatTwoDecimals(((DiscountLine) descuentosMesas.get(i)).getPercent());
					if (x.trim().length()==4) {
						x="   " + x;
					} else if (x.trim().length()==5) {
						x="  " + x;
					} else if (x.trim().length()==6) {
						x=" " + x;
					}
					if (y.trim().length()==4) {
						y="  " + y;
					} else if (y.trim().length()==5) {
						y=" " + y;
					}
					if (anchoPapel == 58) {
						// The percent sign plus 18 spaces is cut to 13 characters and the number
						// to 9, so the amount starts at the same column on every row.
						out.println(y + "%".concat("                  ").substring(0,13) + String.valueOf(((DiscountLine) descuentosMesas.get(i)).getNumber()).concat("              ").substring(0,9) + x);
					} else {
						out.println(y + "%" + '\t' + '\t' + String.valueOf(((DiscountLine) descuentosMesas.get(i)).getNumber()) + '\t' + '\t' + x);
					}
				}
				
			} else {
				if (anchoPapel == 58) {
					// No discounts prints a single placeholder row whose dash column is 14 wide,
					// matching the "%" plus label width of the header.
					out.println("-".concat("                  ").substring(0,14) + "00".concat("              ").substring(0,9) + "0,00");
				} else {
					out.println("-" + '\t' + '\t' + "00" + '\t' + '\t' + "0,00");
				}
			}	
			out.println(lineaTexto);
			out.println("");
			
			if (shiftClosing) {
				activity.coinsDetailActivity = activity.paymentRepository.loadTotals(activity.turnosDao.getCurrentShift().getShiftId(),3); //INVITACIONES MESAS
			} else {
				activity.coinsDetailActivity = activity.paymentRepository.loadTotals(activity.turnosDao.getCurrentShift().getDateMillis(),7); //INVITACIONES MESAS
			}
			
			out.println(activity.getResources().getString(R.string.txt_imp_invt_mesas));
			out.println(lineaTexto);
			
			// Invitation figures are printed only when at least one was recorded; otherwise zero
			// placeholders are used.
			if (activity.coinsDetailActivity.getCount() != 0) {
				
				mesas.clear();
				// Same padding rule as the totals section: short counts pad to 3 characters,
				// two-decimal amounts to 6.
				mesas.add(activity.nf.formatTwoDecimals(activity.coinsDetailActivity.getAmount())); //IMPORTE INVITACIONES MESAS
				mesas.add(String.valueOf(activity.coinsDetailActivity.getCount())); //NUMERO DE MESAS
				mesas.add(String.valueOf(activity.coinsDetailActivity.getCovers())); //NUMERO CUBIERTOS
				for (int i = 0; i < mesas.size(); i++) {
					switch (mesas.get(i).trim().length()) {
					case 1:
						mesas.set(i, "  " + mesas.get(i));
						break;
					case 2:
						mesas.set(i, " " + mesas.get(i));
						break;
					case 3:
						mesas.set(i, "" + mesas.get(i));
						break;
					case 4:
						mesas.set(i, "  " + mesas.get(i));
						break;
					case 5:
						mesas.set(i, " " + mesas.get(i));
						break;
					}
				}			
				
				out.println(activity.getResources().getString(R.string.txt_imp_total_mens) + '\t' + '\t' + mesas.get(0));
				out.println(activity.getResources().getString(R.string.txt_imp_numero_mens) + '\t' + '\t' + mesas.get(1));
				// The covers row uses a single tab, unlike the two rows above it.
				out.println(activity.getResources().getString(R.string.txt_imp_cubiertos) + '\t' + mesas.get(2));

			} else {
				out.println(activity.getResources().getString(R.string.txt_imp_total_mens) + '\t' + '\t' + "0,00");
				out.println(activity.getResources().getString(R.string.txt_imp_numero_mens) + '\t' + '\t' + "00");
				out.println(activity.getResources().getString(R.string.txt_imp_cubiertos) + '\t' + "00");
			}
				out.println(lineaTexto);	
				out.println(" ");	
				
			ArrayList facturasMesas;
			if (shiftClosing) {
				// Rectification rows are read as DiscountLine objects; only their number and
				// amount are printed.
				facturasMesas = activity.paymentRepository.loadRectifications((long) activity.turnosDao.getCurrentShift().getShiftId(),0);
			} else {
				facturasMesas = activity.paymentRepository.loadRectifications(activity.turnosDao.getCurrentShift().getDateMillis(),3);
			}
			
			out.println(activity.getResources().getString(R.string.txt_imp_fact_rect_mesas));
			out.println(activity.getResources().getString(R.string.txt_imp_num_fact) + '\t' +activity.getResources().getString(R.string.txt_imp_total));
			out.println(lineaTexto);
			
			if (facturasMesas.size() != 0) {
				for (int i = 0; i < facturasMesas.size(); i++) {
					// The amount is shown negated by a leading "-" and padded to 7 characters, for
					// example "-9,99" becomes "  -9,99".
					String a = "-" + activity.nf.formatTwoDecimals(((DiscountLine) facturasMesas.get(i)).getAmount());
					if (a.trim().length() == 5) {
						a = "  " + a;
					} else if (a.trim().length()==6) {
						a = " " + a;
					}
					out.println(String.valueOf(((DiscountLine) facturasMesas.get(i)).getNumber()) + '\t' + '\t' + a); 
				}				
				
			} else {
				// An empty rectification list prints one dash row with a zero amount.
				out.println("-" + '\t' + '\t' + "0,00"); 
			}
			
			out.println(lineaTexto);
			
			if (shiftClosing) {
				activity.coinsDetailActivity = activity.paymentRepository.loadTotals(activity.turnosDao.getCurrentShift().getShiftId(),1); //VENTAS BARRA
			} else {
				activity.coinsDetailActivity = activity.paymentRepository.loadTotals(activity.turnosDao.getCurrentShift().getDateMillis(),6); //VENTAS BARRA
			}	
			
			out.println(" ");
			out.println(activity.getResources().getString(R.string.txt_imp_total_barra));
			out.println(lineaTexto);
			
			// Bar totals are printed only when the bar count is non-zero, which also keeps the
			// division below from dividing by zero.
			if (activity.coinsDetailActivity.getCount() != 0) {
				mesas.clear();
				mesas.add(activity.nf.formatTwoDecimals(activity.coinsDetailActivity.getAmount())); //IMPORTE VENTAS BARRA
				mesas.add(String.valueOf(activity.coinsDetailActivity.getCount())); //ACUMULADOR VENTAS BARRA
				// The third bar figure is covers divided by count, rounded by Math.round and
				// rendered by nf.formatDuration; the empty case prints "00:00:00".
				mesas.add(activity.nf.formatDuration(Math.round(activity.coinsDetailActivity.getCovers() / activity.coinsDetailActivity.getCount()))); //MEDIA BARRA
				for (int i = 0; i < mesas.size(); i++) {
					switch (mesas.get(i).trim().length()) {
					case 1:
						mesas.set(i, "  " + mesas.get(i));
						break;
					case 2:
						mesas.set(i, " " + mesas.get(i));
						break;
					case 3:
						mesas.set(i, "" + mesas.get(i));
						break;
					case 4:
						mesas.set(i, "  " + mesas.get(i));
						break;
					case 5:
						mesas.set(i, " " + mesas.get(i));
						break;
					}
				}			
				
				// 58 mm paper uses one tab, or a space before the average, instead of the wider
				// tab runs used on 80 mm.
				if (anchoPapel == 58) {
					out.println(activity.getResources().getString(R.string.txt_imp_ventas_total) + '\t' + mesas.get(0));
					out.println(activity.getResources().getString(R.string.txt_imp_num_ventas) + '\t' + mesas.get(1));
					out.println(activity.getResources().getString(R.string.txt_imp_media_barra) + " " + mesas.get(2));
				} else {
					out.println(activity.getResources().getString(R.string.txt_imp_ventas_total) + '\t' + '\t' + '\t'  + mesas.get(0));
					out.println(activity.getResources().getString(R.string.txt_imp_num_ventas) + '\t' + '\t' + '\t'  + mesas.get(1));
					out.println(activity.getResources().getString(R.string.txt_imp_media_barra) + '\t' + '\t'  + mesas.get(2));
				}
				
			} else {
				if (anchoPapel == 58) {
					out.println(activity.getResources().getString(R.string.txt_imp_ventas_total) + '\t' + "0,00");
					out.println(activity.getResources().getString(R.string.txt_imp_num_ventas) + '\t' + "00");
					out.println(activity.getResources().getString(R.string.txt_imp_media_barra) + " " + "00:00:00");
				} else {
					out.println(activity.getResources().getString(R.string.txt_imp_ventas_total) + '\t' + '\t' + '\t'  + "0,00");
					out.println(activity.getResources().getString(R.string.txt_imp_num_ventas) + '\t' + '\t' + '\t'  + "00");
					out.println(activity.getResources().getString(R.string.txt_imp_media_barra) + '\t' + '\t'  + "00:00:00");
				}
			}
			
			out.println(lineaTexto);	
			out.println(" ");	
			
			ArrayList descuentosBarra;
			if (shiftClosing) {
				// Bar discounts use code 1 by shift id or 4 by date, and are printed with the same
				// padding and columns as the table discounts.
				descuentosBarra = activity.paymentRepository.loadDiscounts(activity.turnosDao.getCurrentShift().getShiftId(),1);
			} else {
				descuentosBarra = activity.paymentRepository.loadDiscounts(activity.turnosDao.getCurrentShift().getDateMillis(),4);
			}
			out.println(activity.getResources().getString(R.string.txt_imp_desc_barra));
			if (anchoPapel == 58) {
				out.println("%" + activity.getResources().getString(R.string.txt_imp_descuento).concat("                 ").substring(0,13) + activity.getResources().getString(R.string.txt_imp_numero).concat("              ").substring(0,9) + activity.getResources().getString(R.string.txt_imp_impt_total));
			} else {
				out.println("%" + activity.getResources().getString(R.string.txt_imp_descuento) + "\t" + activity.getResources().getString(R.string.txt_imp_numero) + "\t\t" + activity.getResources().getString(R.string.txt_imp_impt_total));
			}
			out.println(lineaTexto);
			if (descuentosBarra.size() != 0) {
				for (int i = 0; i < descuentosBarra.size(); i++) {
					String x=activity.nf.formatTwoDecimals(((DiscountLine) descuentosBarra.get(i)).getAmount());
					String y=activity.nf.formatTwoDecimals(((DiscountLine) descuentosBarra.get(i)).getPercent());
					if (x.trim().length()==4) {
						x="   " + x;
					} else if (x.trim().length()==5) {
						x="  " + x;
					} else if (x.trim().length()==6) {
						x=" " + x;
					}
					if (y.trim().length()==4) {
						y="  " + y;
					} else if (y.trim().length()==5) {
						y=" " + y;
					}
					if (anchoPapel == 58) {
						// 17 padding spaces here still leave at least 13 characters, so
						// substring(0,13) cannot run past the end.
						out.println(y + "%".concat("                 ").substring(0,13) + String.valueOf(((DiscountLine) descuentosBarra.get(i)).getNumber()).concat("              ").substring(0,9) + x);
					} else {
						out.println(y + "%" + '\t' + '\t' + String.valueOf(((DiscountLine) descuentosBarra.get(i)).getNumber()) + '\t' + '\t' + x);
					}				}	
			} else {
				if (anchoPapel == 58) {
					// Placeholder row for no bar discounts, with the same 14-character dash column
					// as the table section.
					out.println("-".concat("                 ").substring(0,14) + "00".concat("              ").substring(0,9) + "0,00");
				} else {
					out.println("-" + '\t' + '\t' + "00" + '\t' + '\t' + "0,00");
				}
			}		
			
			out.println(lineaTexto);
			out.println("");

			if (shiftClosing) {
				activity.coinsDetailActivity = activity.paymentRepository.loadTotals(activity.turnosDao.getCurrentShift().getShiftId(),4); //INVITACIONES BARRA
			} else {
				activity.coinsDetailActivity = activity.paymentRepository.loadTotals(activity.turnosDao.getCurrentShift().getDateMillis(),8); //INVITACIONES BARRA
			}
			
			out.println(activity.getResources().getString(R.string.txt_imp_invts_barra));
			out.println(lineaTexto);
			
			// Bar invitations print only an amount and a count; there is no covers row for the
			// bar.
			if (activity.coinsDetailActivity.getCount() != 0) {
				
				mesas.clear();
				mesas.add(activity.nf.formatTwoDecimals(activity.coinsDetailActivity.getAmount())); //IMPORTE INVITACIONES BARRA
				mesas.add(String.valueOf(activity.coinsDetailActivity.getCount())); //NUMERO DE INVITACIONES
				for (int i = 0; i < mesas.size(); i++) {
					switch (mesas.get(i).trim().length()) {
					case 1:
						mesas.set(i, "  " + mesas.get(i));
						break;
					case 2:
						mesas.set(i, " " + mesas.get(i));
						break;
					case 3:
						mesas.set(i, "" + mesas.get(i));
						break;
					case 4:
						mesas.set(i, "  " + mesas.get(i));
						break;
					case 5:
						mesas.set(i, " " + mesas.get(i));
						break;
					}
				}			
				
				out.println(activity.getResources().getString(R.string.txt_imp_total_mens) + '\t' + '\t' + mesas.get(0));
				out.println(activity.getResources().getString(R.string.txt_imp_numero_mens) + '\t' + '\t' + mesas.get(1));
				
			} else {
				out.println(activity.getResources().getString(R.string.txt_imp_total_mens) + '\t' + '\t' + "0,00");
				out.println(activity.getResources().getString(R.string.txt_imp_numero_mens) + '\t' + '\t' + "00");
			}
				out.println(lineaTexto);	
				out.println(" ");	
				
			ArrayList facturasBarra;
			if (shiftClosing) {
				// Bar rectifications use code 1 by shift id or 4 by date and print in the same
				// negated, padded format as the table ones.
				facturasBarra = activity.paymentRepository.loadRectifications((long) activity.turnosDao.getCurrentShift().getShiftId(),1);
			} else {
				facturasBarra = activity.paymentRepository.loadRectifications(activity.turnosDao.getCurrentShift().getDateMillis(),4);
			}
			
			out.println(activity.getResources().getString(R.string.txt_imp_fact_rect_barra));
			out.println(activity.getResources().getString(R.string.txt_imp_num_fact) + '\t' + activity.getResources().getString(R.string.txt_imp_total));
			out.println(lineaTexto);
			
			if (facturasBarra.size() != 0) {
								
				for (int i = 0; i < facturasBarra.size(); i++) {
					String a = "-" + activity.nf.formatTwoDecimals(((DiscountLine) facturasBarra.get(i)).getAmount());
					if (a.trim().length() == 5) {
						a = "  " + a;
					} else if (a.trim().length()==6) {
						a = " " + a;
					}
					out.println(String.valueOf(((DiscountLine) facturasBarra.get(i)).getNumber()) + '\t' + '\t' + a); 
				}				
				
			} else {
				out.println("-" + '\t' + '\t' + "0,00"); 
			}
			
			out.println(lineaTexto);
			out.println(" ");
						
			// The tax header on 58 mm uses an 11-character rate column and a 10-character base
			// column, the same widths as the rows below.
			if (anchoPapel == 58) {
				out.println("%" + activity.getResources().getString(R.string.txt_imp_impuestos).concat("                   ").substring(0,11) + activity.getResources().getString(R.string.txt_imp_base_imp).concat("                    ").substring(0,10) + activity.getResources().getString(R.string.txt_imp_impt_total));
			} else {
				out.println("%" + activity.getResources().getString(R.string.txt_imp_impuestos) + '\t'  + activity.getResources().getString(R.string.txt_imp_base_imp) + '\t' + activity.getResources().getString(R.string.txt_imp_impt_total));
			}
			out.println(lineaTexto);
			
			if (taxLines.size() > 0) {
				// la ultima linea no se lista por impuesto
				for (int i = 0; i < (taxLines.size()-1); i++) {
					// Only rates with a base above zero get a row; zero or negative bases are
					// skipped entirely.
					if(((TaxLine) taxLines.get(i)).getBase().compareTo(new BigDecimal("0"))>0) {
						// intValue() discards any fractional part of the BigDecimal base and tax
						// before they reach formatTwoDecimals.
						String a = activity.nf.formatTwoDecimals(((TaxLine) taxLines.get(i)).getBase().intValue());
						String b = activity.nf.formatTwoDecimals(((TaxLine) taxLines.get(i)).getTax().intValue());
						// These ifs are not chained, but each test trims first, so a value padded
						// from 4 characters still measures 4 and is not padded a second time.
						if (a.trim().length()==4) {
							a="  " + a;
						} 
						if (a.trim().length()==5) {
							a=" " + a;
						} 
						if (b.trim().length()==4) {
							b="  " + b;
						} 
						if (b.trim().length()==5) {
							b=" " + b;
						} 
						if (anchoPapel == 58) {
							// The rate name comes from activity.ivaDao.getIvas() at the same index
							// i, so that list must be in the same order as taxLines and at least
							// as long.
							out.println(((Room) activity.ivaDao.getIvas().get(i)).getName().toString().concat("               ").substring(0,11) + a.concat("                  ").substring(0,10) + b);
						} else {
							out.println(((Room) activity.ivaDao.getIvas().get(i)).getName().toString() + '\t' + '\t' + a + '\t' + '\t' + b);
						}
					}
				}
			}	else {
				if (anchoPapel == 58) {
					// An empty taxLines list prints one placeholder row with zero base and zero
					// tax.
					out.println("-".concat("                    ").substring(0,11) + "0,00".concat("                   ").substring(0,10) + "0,00");
				} else {
					out.println("-" + '\t' + '\t' + "0,00" + '\t' + '\t' + "0,00");
				}
			}	
	
			out.println(lineaTexto);
			out.println("");
			//FORMAS COBROS = IMPORTE COBROS
			if (anchoPapel == 58) {
				out.println(activity.getResources().getString(R.string.txt_imp_fpago).concat("                    ").substring(0,11) + activity.getResources().getString(R.string.txt_imp_numero).concat("                   ").substring(0,10) + activity.getResources().getString(R.string.txt_imp_impt_total));
			} else {
				out.println(activity.getResources().getString(R.string.txt_imp_fpago) + '\t' + '\t' + activity.getResources().getString(R.string.txt_imp_numero) + '\t' + '\t' + activity.getResources().getString(R.string.txt_imp_impt_total));
			}
			out.println(lineaTexto);
			// Reads whatever the activity currently holds in arSummPayments; this class does not
			// fill or clear it.
			if (activity.arSummPayments.size() > 0) {
				for (int i = 0; i < activity.arSummPayments.size(); i++) {
					String a = String.valueOf(((FormaCubrar) activity.arSummPayments.get(i)).getCount());
					String b = activity.nf.formatTwoDecimals(((FormaCubrar) activity.arSummPayments.get(i)).getAmount());
					// The count is padded to 4 characters: one digit gets three spaces, two get
					// two, three get one.
					if (a.trim().length()==1) {
						a="   " + a;
					} 
					if (a.trim().length()==2) {
						a="  " + a;
					} 
					if (a.trim().length()==3) {
						a=" " + a;
					} 
					if (b.trim().length()==4) {
						b="  " + b;
					} 
					if (b.trim().length()==5) {
						b=" " + b;
					} 
					if (anchoPapel == 58) {
						// On 58 mm paper long method names are cut to 11 characters, for example a
						// 15-character name keeps only its first 11.
						out.println(((FormaCubrar) activity.arSummPayments.get(i)).getName().concat("                    ").substring(0,11) + a.concat("                   ").substring(0,10) + b);
					} else {
						out.println(((FormaCubrar) activity.arSummPayments.get(i)).getName() + '\t' + '\t' + a + '\t' + '\t' + b);
					}
					
				}	
			} else {
				if (anchoPapel == 58) {
					out.println("-".concat("                    ").substring(0,11) + "00".concat("                   ").substring(0,10) + "0,00");
				} else {
					out.println("-" + '\t' + '\t' + "00" + '\t' + '\t' + "0,00");
				}
			}
			
			out.println(" ");
			out.println(lineaTexto2);
			flujoSalida.write(PrinterCommands.ALIGN_CENTER);
			flujoSalida.write(PrinterCommands.FONT_MODE_2);
			// The grand total is the tax of element 6 truncated to an integer, so a non-empty
			// taxLines must hold at least seven entries.
			if (taxLines.size() > 0) {
				out.println(activity.getResources().getString(R.string.txt_imp_total_ventas));
				out.println(activity.nf.formatTwoDecimals(((TaxLine) taxLines.get(6)).getTax().intValue()));
			} else {
				out.println(activity.getResources().getString(R.string.txt_imp_total_ventas));
				out.println("0,00");
			}
			flujoSalida.write(PrinterCommands.ALIGN_LEFT_FLAG);
			flujoSalida.write(PrinterCommands.FONT_MODE_0);
			out.println(lineaTexto2);
			out.println(" ");
			out.println(activity.getResources().getString(R.string.txt_imp_apuntes_caja));
			out.println(lineaTexto);
			
			// Cash income is prefixed with "+" and padded to 7 characters when its trimmed length
			// is 5 or 6.
			String ent = "+" + activity.nf.formatTwoDecimals(activity.cashLedgerDao.getTotalIncome());
			if (ent.toString().trim().length() == 5) {
				ent = "  " + ent;
			} else if (ent.toString().trim().length()==6) {
				ent = " " + ent;
			}
				out.println(activity.getResources().getString(R.string.txt_imp_total_entradas) + '\t'+ent);
			
			// Cash expenses use the same padding with a leading "-".
			String sal = "-" + activity.nf.formatTwoDecimals(activity.cashLedgerDao.getTotalExpense());
			if (sal.toString().trim().length() == 5) {
				sal = "  " + sal;
			} else if (sal.toString().trim().length()==6) {
				sal = " " + sal;
			}
				out.println(activity.getResources().getString(R.string.txt_imp_total_salidas) + '\t' + sal);
			
			out.println(" ");
			
			out.println(lineaTexto2);
			flujoSalida.write(PrinterCommands.ALIGN_CENTER);
			flujoSalida.write(PrinterCommands.FONT_MODE_2);
			if (taxLines.size() > 0) {
				out.println(activity.getResources().getString(R.string.txt_imp_total_caja));
				// Cash total is the element 6 total plus income minus expenses, for example 120 +
				// 30 - 10 = 140 before formatting.
				out.println(activity.nf.formatTwoDecimals(((TaxLine) taxLines.get(6)).getTax().intValue()+(activity.cashLedgerDao.getTotalIncome())-(activity.cashLedgerDao.getTotalExpense())));
			} else {
				out.println(activity.getResources().getString(R.string.txt_imp_total_caja));
				out.println("0,00");
			}
			flujoSalida.write(PrinterCommands.ALIGN_LEFT_FLAG);
			flujoSalida.write(PrinterCommands.FONT_MODE_0);
			out.println(lineaTexto2);
			out.println(" ");
	
			flujoSalida.write(PrinterCommands.ALIGN_CENTER);
			// Print date and time come from nf at print time, not from the shift record.
			out.println(activity.nf.getCurrentDate());
			out.println(activity.nf.getCurrentTime());
			// Salto de linea
			out.println(" ");
 
			// 58 mm paper gets three extra blank lines before the cut command.
			if (anchoPapel == 58) {
				out.println("");
				out.println("");
				out.println("");
				}
			// Corte de papel
			flujoSalida.write(PrinterCommands.CUT_FULL); 
			flujoSalida.write(PrinterCommands.INIT);
			flujoSalida.write(activity.nf.parseByteList(activity.printerDao.getSelectedImpresora().getCode().toString()));

			// Closing the writer flushes any remaining text before the stream and socket are
			// closed.
			out.flush();
			out.close();
	 		flujoSalida.close();
	 		socket.close();
			} catch (UnknownHostException ex) {
			} catch (IOException ex) {
			} finally {
				// The socket is closed again here so it is released after any IOException; closing
				// an already closed socket has no effect.
				try {
					socket.close();
				} catch (IOException ex) {
				}
			}
	}
	
}
