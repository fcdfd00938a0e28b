/*
 * Prints a simplified invoice ticket for one OrderLine to the selected network printer. run opens
 * a socket to the host and port held in the printer's description and category fields. It sends
 * control bytes from PrinterCommands through a DataOutputStream and text through a PrintWriter
 * wrapping that same stream. It prints company data, optional customer data, item lines, the
 * subtotal, discount, tax breakdown, total and payment methods. Item lines are read from
 * paymentRepository.getDetails rather than from the order passed in. Column layout depends on the
 * printer's unit value, "80" or "58" with a narrower fallback, and I/O errors are caught so run
 * returns normally.
 */
package com.solvovik.tpv;

import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.ContactRecord;
import com.solvovik.tpv.data.FormaCubrar;
import com.solvovik.tpv.data.OrderLine;
import com.solvovik.tpv.data.Shift;
import com.solvovik.tpv.data.TaxLine;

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

/*
 * Hilo que maneja el envío de los datos a la impresora
 */
class TicketPrinterTask implements Runnable {
  /**
   * The order whose header, discount, tax breakdown, total and payment methods are printed.
   */
  private final OrderLine invoice;
  final VerCajaActivity activity;

  /*
   * Inicializar datos
   */
  TicketPrinterTask(VerCajaActivity activity, com.solvovik.tpv.data.OrderLine order) {
  	this.activity = activity;
      this.invoice = order;
  }
  
  /*
   * Función principal del proceso
   */
  @Override
  public void run() {
      // The printer's description holds the IP address and its category the port. A non-numeric
      // category makes parseInt throw NumberFormatException, which happens before the try block.
      String IPAddress = activity.impresorasDao.getSelectedImpresora().getDescription().toString().trim();
      int Port         = Integer.parseInt(activity.impresorasDao.getSelectedImpresora().getCategory().toString().trim());
      
      // PaddingRight holds the paper width from the printer's unit field: "80" gets the widest
      // rules, "58" narrower ones, and any other value the narrowest.
      String PaddingRight = activity.impresorasDao.getSelectedImpresora().getUnit().toString();

      String ColumnSeparator;
      String LineIndicator;

      if (PaddingRight.compareTo("80") == 0) {
          ColumnSeparator = "------------------------------------------------";
          LineIndicator   = "************************************************";
      } else if (PaddingRight.compareTo("58") == 0) {
          ColumnSeparator = "--------------------------------";
          LineIndicator   = "********************************";
      } else {
          ColumnSeparator = "-------------------------";
          LineIndicator   = "*************************";
      }

      String name3;
      String extra;

      // calc1 accumulates every item line total for the subtotal.
      BigDecimal calc1 = new BigDecimal("0.00");
      String RightStr;

      // The socket is closed in finally, whether connect or any write fails.
      Socket Socket          = new Socket();  
      InetSocketAddress sc   = new InetSocketAddress(IPAddress, Port);
      
      try
      {
                    // Connect the socket with a timeout
                    Socket.connect(sc, 1000);   
                    
                    // write output via Socket
                    DataOutputStream Dos = new DataOutputStream( Socket.getOutputStream() );
                    
                    // The writer encodes text as ISO-8859-1 and autoflushes on println. Every text
                    // write is a println, so text and raw command bytes reach the printer in call
                    // order.
                    PrintWriter Writer   = new PrintWriter(new OutputStreamWriter(Dos, "ISO-8859-1"), true);
                    
                    // Only the printer with id 1 first gets an extra byte sequence, which
                    // parseByteList builds from its note field.
                    if (activity.impresorasDao.getSelectedImpresora().getId() == 1) {
                        Dos.write(activity.formatHelper.parseByteList(activity.impresorasDao.getSelectedImpresora().getNote().toString()));
                    }
                    
                    Dos.write(PrinterCommands.CHARSET_16);

                    Dos.write(PrinterCommands.FONT_MODE_2);
                    
                    Dos.write(PrinterCommands.ALIGN_CENTER);
                    
                    Writer.println("");
                    
                    // When readPricePerUnit is 1, the invitation string heads the ticket. The
                    // payment method list further down prints only when the value is 0.
                    if (invoice.readPricePerUnit() == 1) {
                        Writer.println(activity.getResources().getString(R.string.txt_imp_invitacion));
                        Writer.println("");                        
                    }
                    
                    /*
                     * Imprimir datos de la empresa
                     */
                    Writer.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getName().toString().toUpperCase(Locale.getDefault()));
                    // The company name prints in FONT_MODE_2 and the other company lines in
                    // FONT_MODE_0. Only the first CompanyInfo entry is used.
                    Dos.write(PrinterCommands.FONT_MODE_0);
                    Writer.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getAddress().toString().toUpperCase(Locale.getDefault()));
                    Writer.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getTown().toString().toUpperCase(Locale.getDefault()));
                    name3 = ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPostalCode().toString()+" "+
                            ((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getProvince().toString().toUpperCase(Locale.getDefault());
                    Writer.println(name3);
                    Writer.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getCifNif().toString().toUpperCase(Locale.getDefault()));
                    Writer.println(((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getEmail().toString().toUpperCase(Locale.getDefault()));
                    
                    // The phone line is skipped when the phone is blank after trim.
                    if (!((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString().trim().isEmpty()) {
                    	Writer.println("TEL. "+((CompanyInfo) activity.localInfoDao.getLocalInfos().get(0)).getPhone().toString());
                    }

                    // A non-zero readServed is used as the customer id for
                    // clienteRepository.findById, and that customer's name, code, reference, alias
                    // and address are printed.
                    if (invoice.readServed() != 0) {
                      ContactRecord receiver = activity.clienteRepository.findById(invoice.readServed());

                      Writer.println("");
                      Dos.write(PrinterCommands.FONT_MODE_2);
                      Writer.println(activity.getResources().getString(R.string.txt_imp_datos_cliente));
                      Dos.write(PrinterCommands.FONT_MODE_0);
                      Writer.println(receiver.getName());
                      Writer.println(receiver.getCode());
                      Writer.println(receiver.getRef()+" "+receiver.getAlias());
                      Writer.println(receiver.getAddress());                      
                    }

              	  	Writer.println(ColumnSeparator);
              	  	Writer.println(activity.getResources().getString(R.string.txt_imp_fact_simp)+" "+invoice.getInvoiceNumber()+" *** ");
              	  	// The header line prints getServed, the date from readPrintedAt and the time
              	  	// from readCancelledAt.
              	  	Writer.println(invoice.getServed()+" "+activity.formatHelper.formatDate(invoice.readPrintedAt())+" "+activity.formatHelper.formatTime(invoice.readCancelledAt()));
              	  	Writer.println(ColumnSeparator);
              	  	Writer.println(" ");

              	  	Dos.write(PrinterCommands.ALIGN_LEFT_FLAG);

              	  	// Column headings exist only for widths 80 and 58. Any other width prints no
              	  	// heading and, below, no item lines.
              	  	if (PaddingRight.compareTo("80") == 0) {
              	  		Writer.println(activity.getResources().getString(R.string.txt_imp_und)+"  "+activity.getResources().getString(R.string.txt_imp_articulos)+'\t'+"                  "+activity.getResources().getString(R.string.txt_imp_precio)+"   "+activity.getResources().getString(R.string.txt_imp_total));
                    } else if (PaddingRight.compareTo("58") == 0) {
              	  		Writer.println(activity.getResources().getString(R.string.txt_imp_und)+" "+activity.getResources().getString(R.string.txt_imp_articulos)+"       "+activity.getResources().getString(R.string.txt_imp_precio)+" "+activity.getResources().getString(R.string.txt_imp_total));                            	  				
                    }

              	  	Writer.println(ColumnSeparator);
	            	  
                    // noChecking is true when the first config entry's getSeats is 1. It hides the
                    // subtotal and is passed to loadTaxBreakdown.
                    boolean noChecking = false;

                    if (activity.configStore.getAll().get(0).getSeats() == 1) noChecking = true;
                    
                    for (int i = 0; i < activity.paymentRepository.getDetails().size(); i++) {
                      Shift element = activity.paymentRepository.getDetails().get(i);
                      
                      // The label is padded with spaces so the fixed substring cuts below cannot
                      // throw, even for an empty label. Longer labels are truncated to 27 or 13
                      // characters.
                      name3 = element.getLabel().toString().trim();
                      name3 = name3+"                                  ";
                      
                      String temp4 = activity.formatHelper.formatTwoDecimals(element.getMonth()).trim();
                      
                      // The price is formatted to two decimals and its comma turned into a point
                      // so BigDecimal can parse it. It is then multiplied by getStatus, the
                      // quantity column. Example: price 2,50 and status 3 give 7.50, printed as
                      // 7,50.
                      BigDecimal calc2 = new BigDecimal(activity.formatHelper.formatTwoDecimals(element.getMonth()).replace(",", "."));
                      calc2 = calc2.multiply(new BigDecimal(String.valueOf(element.getStatus())));
                      
                      extra = calc2.toString();
                      extra = extra.replace(".", ",");
                      
                      calc1 = calc1.add(calc2);

                      RightStr = temp4;
                      
                      // Prices and totals are right-aligned by length. A price of 4 characters
                      // gets two leading spaces and 5 gets one. A total of 4, 5 or 6 characters
                      // gets 3, 2 or 1, so 7,50 becomes "   7,50".
                      if (RightStr.toString().trim().length() == 4) {
                        RightStr = "  "+RightStr;
                      } else if (RightStr.toString().trim().length() == 5) {
                  	    RightStr = " "+RightStr;
                      }

                      if (extra.toString().trim().length() == 4) {
                        extra = "   "+extra;
                      } else if (extra.toString().trim().length() == 5) {
                        extra = "  "+extra;
              	      } else if (extra.toString().trim().length() == 6) {
              	    	extra = " "+extra;
              	      }
              	      
              	      if (PaddingRight.compareTo("80") == 0) {                    
                    	  // The quantity is padded with three spaces and cut to 4 characters, or 3
                    	  // for width 58, so status 2 prints as "2   ".
                    	  String Temp1 = String.valueOf(element.getStatus()+"   ");
                    	  Writer.println(String.valueOf(Temp1.substring(0, 4)) + " " + name3.substring(0, 27) + " " + RightStr.replace(".", ",") + "  " + extra);
                      } else if (PaddingRight.compareTo("58") == 0) {
                    	  String Temp1 = String.valueOf(element.getStatus()+"   ");
                    	  Writer.println(String.valueOf(Temp1.substring(0, 3)) + " " + name3.substring(0, 13) + " " + RightStr.replace(".", ",") + " " + extra);                            	  				
                      }
                    }

                    Writer.println(ColumnSeparator);
	            	  
                    // The subtotal is the sum of the line totals, passed through toCents before
                    // formatting.
                    if (!noChecking) {
        	          	Dos.write(PrinterCommands.ALIGN_RIGHT);
        	          	Writer.println(activity.getResources().getString(R.string.txt_imp_subtotal)+" EUR "+activity.formatHelper.formatTwoDecimals(activity.formatHelper.toCents(calc1.toString())));
                    }

                    // A non-zero readPriority prints as the discount percentage, followed by
                    // getFlags as the discount amount.
                    if (invoice.readPriority() != 0) {
  	                  	Dos.write(PrinterCommands.ALIGN_RIGHT);
	            	  	Writer.println(activity.getResources().getString(R.string.txt_imp_descuento)+" "+activity.formatHelper.formatTwoDecimals(invoice.readPriority()).replace(".", ",")+"%");
	            	  	Writer.println(activity.getResources().getString(R.string.txt_imp_impo_descuento)+activity.formatHelper.formatTwoDecimals(invoice.getFlags()).replace(".", ","));
                    }
	            	  
          	  		Dos.write(PrinterCommands.ALIGN_LEFT_FLAG);
          	  		
          	  		Writer.println("");
          	  	
          	  		// The tax and base labels are padded and cut to 11 and 10 characters so the
          	  		// heading lines up with the tax rows below.
          	  		Writer.println("%"+(activity.getResources().getString(R.string.txt_imp_impuestos)+"                ").substring(0, 11)+(activity.getResources().getString(R.string.txt_imp_base_imp)+"               ").substring(0, 10)+activity.getResources().getString(R.string.txt_imp_impt_total));
	            	  Writer.println(ColumnSeparator);

	            	  List<TaxLine> myLinesTaxes = new ArrayList<TaxLine>();
	            	  
	            	  // Tax lines for this invoice come from loadTaxBreakdown, keyed by
	            	  // getExtraPrice and the noChecking flag.
	            	  myLinesTaxes = activity.paymentRepository.loadTaxBreakdown(invoice.getExtraPrice(), noChecking);
	            	  
	            	  if (myLinesTaxes.size() > 0) {
	            		  // Rellenar Impuestos y bases
	            		  for (int i = 0; i < myLinesTaxes.size(); i++) {
	            			  // Only lines with a positive base are printed. Each row is the rate
	            			  // cut to 12 characters, the base cut to 10, then the tax, all with
	            			  // commas as decimal separators.
	            			  if (myLinesTaxes.get(i).getBase().compareTo(new BigDecimal("0")) > 0) {
	            				  // getRate is read through Integer.valueOf, so a rate text that
	            				  // is not a whole number throws NumberFormatException.
	            				  RightStr = activity.formatHelper.padLeft(activity.formatHelper.formatTwoDecimals(Integer.valueOf(myLinesTaxes.get(i).getRate().toString()).intValue()));
	            				  RightStr = RightStr+"                ";
	            				  RightStr = RightStr.substring(0, 12);
	            				  
	            				  String BaseStr = activity.formatHelper.padLeft(myLinesTaxes.get(i).getBase().setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace(".", ","));
	            				  BaseStr = BaseStr+"                  ";
	            				  BaseStr = BaseStr.substring(0, 10);
	            				  
	            				  String TaxStr = activity.formatHelper.padLeft(myLinesTaxes.get(i).getTax().setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace(".", ","));
                                  Writer.println(RightStr+""+BaseStr+""+TaxStr);
	            			  }
	            		  }
	            	  } else {
	            		  // With no tax lines, one placeholder row of "-", 0,00 and 0,00 is
	            		  // printed in the same column widths.
	            		  String ValorStr = "-";
	            		  ValorStr = ValorStr+"                 ";
	            		  ValorStr = ValorStr.substring(0, 12);
	            		   
	            		  String ValorBaseStr = "0,00";
	            		  ValorBaseStr = ValorBaseStr+"                 ";
	            		  ValorBaseStr = ValorBaseStr.substring(0, 10);
	            		  
	            		  String ValorTaxStr = "0,00";
	            		  
	            		  Writer.println(ValorStr+""+ValorBaseStr+""+ValorTaxStr);
	            	  }

	            	  Writer.println("");
	            	  Writer.println(LineIndicator);
	            	  
	            	  Dos.write(PrinterCommands.FONT_MODE_2);
	            	  Dos.write(PrinterCommands.ALIGN_CENTER);

	            	  // The grand total comes from getLineType, printed large and centred between
	            	  // the star rules.
	            	  Writer.println(activity.getResources().getString(R.string.txt_imp_total)+" EUR "+activity.formatHelper.formatTwoDecimals(invoice.getLineType()).replace(".", ","));
	            	  Dos.write(PrinterCommands.FONT_MODE_0);

	            	  Writer.println(LineIndicator);
	            	  Dos.write(PrinterCommands.ALIGN_LEFT_FLAG);
	            	  Writer.println("");

	            	  // Payment methods print only when readPricePerUnit is 0, one line per
	            	  // FormaCubrar with its name and amount. getByPagoCerrado is called again on
	            	  // every loop test and line.
	            	  if (invoice.readPricePerUnit() == 0) {
                      for (int i = 0; i < activity.formaCubrarRepository.getByPagoCerrado(invoice.getExtraPrice()).size(); i++) {
                        Writer.println(((FormaCubrar) activity.formaCubrarRepository.getByPagoCerrado(invoice.getExtraPrice()).get(i)).getName()+": "+activity.formatHelper.formatTwoDecimals(((FormaCubrar) activity.formaCubrarRepository.getByPagoCerrado(invoice.getExtraPrice()).get(i)).getAmount()));
                      }	            		  
	            	  }
	            	  
	            	  Writer.println(activity.getResources().getString(R.string.txt_imp_le_ha_atendido)+" "+invoice.getStation());

	            	  Dos.write(PrinterCommands.ALIGN_CENTER);
	            	  
	            	  Writer.println(" ");
	            	  Writer.println(" "+activity.getResources().getString(R.string.txt_imp_gracias_visita));
	            	  Writer.println("");

	            	  // Width 58 gets three extra blank lines before the cut.
	            	  if (PaddingRight.compareTo("58") == 0) {
	            		  Writer.println("");
	            		  Writer.println("");
	            		  Writer.println("");
	            	  }

	            	  // CUT_FULL then INIT end the ticket, and flush follows so buffered text is
	            	  // sent before closing.
	            	  Dos.write(PrinterCommands.CUT_FULL);
	            	  Dos.write(PrinterCommands.INIT);

	            	  Writer.flush();

	            	  // The writer, stream and socket close here. finally closes the socket again,
	            	  // and closing an already closed socket has no effect.
	            	  Writer.close();
	            	  Dos.close();
	            	  Socket.close();
      }
      
      catch(UnknownHostException ex2) {
          // Unknown host and I/O errors are swallowed, so the ticket is simply not printed and run
          // returns normally.
          ;
      }

      catch (IOException ex3) {
          ;
      }
      finally {
          try {
              Socket.close();
          } catch (IOException ex4) {
          }
      }
  }
}
