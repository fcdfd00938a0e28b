/*
 * Prints an order ticket for a list of Article items to a network printer over a plain TCP socket,
 * as a Runnable. run sorts the caller's list with TimestampComparator, then makes up to three
 * attempts, each on a new socket. Each attempt writes a header block, the items grouped under
 * level headings, and a paper cut, mixing PrinterCommands bytes with ISO-8859-1 text. While
 * printing it also updates the Article items: it can append inputId to their code, raise their
 * quantity limit and, once a count matches, copy taxRate into position. The marcado array keeps
 * the code and limit changes to one per item when a print is retried.
 */
package com.solvovik.tpv;

import com.solvovik.tpv.data.Article;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class PrintTicketTask implements Runnable {

	private final String inputHost;
	private final String inputPort;
	/**
	 * 80 and 58 pick the wider rule lines; any other value falls back to the shortest pair. 58
	 * also boxes the header texts and adds blank lines before the cut.
	 */
	private final int inputSize;
	private final VentasActivity activity;
	/**
	 * This is the list the caller passed: run sorts it in place and changes its Article items, so
	 * the caller sees both effects.
	 */
	private final ArrayList inputProducts;
	private final boolean inputDash;
	private final String inputHeader1;
	private final String inputHeader2;
	private final String inputFooter;
	private final int inputId;

    
PrintTicketTask(VentasActivity activity,final String h,final String po,final int s,ArrayList p, boolean d, String h1,String h2, String f, int id)
{
	this.activity = activity;
	this.inputHost = h;
	this.inputPort = po;
	this.inputSize = s;
	this.inputProducts = p;
	this.inputDash=d;
	this.inputHeader1=h1;
	this.inputHeader2=h2;
	this.inputFooter=f;
	this.inputId=id;
	

}


@Override
public void run() {
	@SuppressWarnings({ "unchecked" })
	
	// Socket I/O variables
	final String host = inputHost;
	final String port = inputPort;

	// Printer variables
	final int sizeInches = inputSize;

	// Separator lines
	String LINE_SEPARATOR;
	String starLine;

	// List variables
	final ArrayList products = inputProducts;

	final boolean signDashes = inputDash;
	
	final String footerText = inputFooter;
	
	final String headerText1 = inputHeader1;
	final String headerText2 = inputHeader2;

	if (sizeInches==80){
		starLine = "************************************************";
		LINE_SEPARATOR = "------------------------------------------------";
	}else if (sizeInches==58){
		starLine = "********************************";
		LINE_SEPARATOR = "--------------------------------";
	} else {
		starLine = "*************************";
		LINE_SEPARATOR = "--------------------";
	}

	// Sorting happens once, before any attempt, so every retry prints the same order.
	Collections.sort(products, new TimestampComparator());

	// Number of connection attempts; a successful print breaks out early.
	int contador_bucle = 3;
	// Level of the previous line; kept across attempts
	int n_limpio = -10;
	// Products already marked; kept across attempts
	boolean[] marcado = new boolean[products.size()];
	
	for (int attempt = 0; attempt < contador_bucle; attempt++) {

		// create a Socket connection to the printer
		Socket sock = new Socket();
		try {
			sock.connect(
					new InetSocketAddress(host, Integer.parseInt(port)),
					1000); // wait up to one second for connection

			// get an outputStream to send characters to the socket
			DataOutputStream dataOutputStream = new DataOutputStream(
					sock.getOutputStream());
			// get a StringWriter to send plain text to the socket
			PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(
					dataOutputStream, "ISO-8859-1"), true);

			 // Raw command bytes bypass printWriter. They land after the earlier text only because
			 // printWriter was built with autoflush, which flushes it on every println.
			 dataOutputStream.write(PrinterCommands.CHARSET_16);
			

			 dataOutputStream.write(PrinterCommands.FONT_MODE_2);
			 
			 dataOutputStream.write(PrinterCommands.ALIGN_CENTER);
				printWriter.println(" ");
				printWriter.println(" ");
				printWriter.println(" ");
				if (!headerText1.trim().isEmpty() ){
					// On 58 paper asterisks are stripped and the text is boxed, so "**Bar**"
					// prints as "* Bar *". Other sizes print header1 untrimmed, unlike header2 and
					// the footer.
					if (sizeInches == 58)printWriter.println("* " + headerText1.replace("*", "").trim() + " *");
					else {
						printWriter.println(headerText1);
					}
					printWriter.println(" ");
				}
				
				
				
				if (!headerText2.trim().isEmpty() ){
					if (sizeInches == 58)printWriter.println("* " + headerText2.replace("*", "").trim() + " *");
					else{
					printWriter.println(headerText2.trim());
					}
					printWriter.println(" ");
				}
				
				// The footer is printed here, in the header block above the items, not at the end
				// of the ticket.
				if (!footerText.trim().isEmpty()){
					if (sizeInches == 58)printWriter.println("* " + footerText.replace("*", "").trim() + " *");
					else printWriter.println(footerText.trim());
					printWriter.println(" ");
				}
				
				
				 printWriter.println(activity.paymentDao.getOrder().getClosingNote().toString().toUpperCase(Locale.getDefault()));
				 
				 printWriter.println(String.valueOf(activity.nf.getCurrentHourMinute()) + "  "+activity.paymentDao.getOrder().getTerminal().toString().toUpperCase(Locale.getDefault()));
                
				 dataOutputStream.write(PrinterCommands.FONT_MODE_0);
				 
				
				 dataOutputStream.write(PrinterCommands.ALIGN_LEFT_FLAG);
				 printWriter.println(LINE_SEPARATOR);
				 printWriter.println(activity.getResources().getString(R.string.txt_imp_und) +"   "+activity.getResources().getString(R.string.txt_imp_articulos) );
				 printWriter.println(LINE_SEPARATOR); 

			 // Items print in FONT_MODE_2; star lines drop to FONT_MODE_0 and switch back.
			 dataOutputStream.write(PrinterCommands.FONT_MODE_2);
			 String sp = "-";
			 if(!signDashes ) sp ="";
			// Print line items with their level headers and notes
			for (int i = 0; i < products.size(); i++) {
				
				
				String strNumber = "";
				// -10 means no number, so only other values add an "n -> " prefix to the level
				// heading. The footer branch below resets order to -10 once an item is complete.
				if (((Article) products.get(i)).getOrder() != -10){
					strNumber = ((Article) products.get(i)).getOrder() + " -> ";
				}
				String strNotes = "";
				if (!((Article) products.get(i)).getNotes().isEmpty()){
					strNotes = ((Article) products.get(i)).getNotes() + " -> ";
				}
				String strLabel = "";
				if (!((Article) products.get(i)).getExtra().isEmpty()){
					strLabel = ((Article) products.get(i)).getExtra()+ " -> ";
				}
				
				// A heading is printed when lineCount differs from the previous item's, unless
				// taxRate is 1. Example: lineCounts 1, 1, 2 with taxRate 0 give headings before
				// the first and third items only. n_limpio starts at -10, so a first item with any
				// other lineCount gets one.
				if (((n_limpio != ((Article) products.get(i)).getLineCount()) && (((Article) products.get(i)).getTaxRate() !=1)))
				{		
					printWriter.println(" ");
					printWriter.println(activity.getResources().getString(R.string.txt_imp_nivel) + " "+strNumber+((Article) products.get(i)).getLineCount());
				}
				else 
				{
					// Items with taxRate 1 get a star line instead of a heading. An item that
					// follows one at the same level gets its heading printed again, this time
					// without the number prefix.
					if (((Article) products.get(i)).getTaxRate() ==1)
					{
						printWriter.println(" ");
						dataOutputStream.write(PrinterCommands.FONT_MODE_0);
						printWriter.println(starLine);
						dataOutputStream.write(PrinterCommands.FONT_MODE_2);
					
					}
					if (i!=0){
					if ( (((Article) products.get(i-1)).getTaxRate() ==1) )
					{ 
						printWriter.println(" ");
						printWriter.println(activity.getResources().getString(R.string.txt_imp_nivel) + " "+ ((Article) products.get(i)).getLineCount());
					}
					}
				}
				
				// With no first header and no footer, every product is marked: inputId plus ":" is
				// appended to its code and find is incremented. This happens once per product,
				// even when the print is retried.
				if (headerText1.trim().isEmpty() && footerText.trim().isEmpty()  ){
					
					if (!marcado[i]) {
					marcado[i] = true;
					((Article) products.get(i)).setCode(((Article) products.get(i)).getCode().toString().trim()+inputId+":");
					((Article) products.get(i)).setQuantityLimit(((Article) products.get(i)).getQuantityLimit() + 1);
					}
					// Items with a positive position and taxRate 0 print only " -" and the
					// barcode, with no count column.
					if (((Article) products.get(i)).getPosition() > 0 && ((Article) products.get(i)).getTaxRate() == 0) {
						
						printWriter.println(" -"+ ((Article) products.get(i)).getBarcode().toString());
						if (!((Article) products.get(i)).getLabel().toString().trim().isEmpty()) {
							printWriter.println("   *"+ ((Article) products.get(i)).getLabel());
							printWriter.println("");
							
						}
					} else {
						// The count column is taxRate minus position, padded and cut to two
						// characters. Example: taxRate 3 and position 1 give "2 " plus a space
						// before notes and barcode, while a difference of 123 would show as "12".
						printWriter.println((String.valueOf(((Article) products.get(i)).getTaxRate() - ((Article) products.get(i)).getPosition()) + "   ").substring(0, 2) + " " + strNotes+((Article) products.get(i))
								.getBarcode().toString());
						if (!((Article) products.get(i)).getLabel().toString().trim().isEmpty()) {
							printWriter.println("   *" + strLabel +((Article) products.get(i)).getLabel());
							printWriter.println("");
							
						}
					}

					// When the number of entries activity.nf.parseIntList finds in imageUrl equals
					// quantityLimit, position takes taxRate's value, so this count column reads 0
					// on later prints.
					if (activity.nf.parseIntList(((Article) products
							.get(i)).getImageUrl().toString()).length == ((Article) products
							.get(i)).getQuantityLimit()) {
						((Article) products.get(i)).setPosition(((Article) products
								.get(i)).getTaxRate());

					}
					
				}  else {
					// This check is trimmed like the reset below, so a footer made only of spaces
					// neither appends to code nor increments find.
					if (!footerText.trim().isEmpty() && !marcado[i]){
					marcado[i] = true;
					((Article) products.get(i)).setCode(((Article) products.get(i)).getCode().toString().trim()+inputId+":");
					((Article) products.get(i)).setQuantityLimit(((Article) products.get(i)).getQuantityLimit() + 1);
					}
					// Same two layouts as above, but the label has a one-space indent and the
					// count column shows taxRate alone.
					if (((Article) products.get(i)).getPosition() > 0 && ((Article) products.get(i)).getTaxRate() == 0) {
						printWriter.println(" -"+ ((Article) products.get(i)).getBarcode().toString() );
						if (!((Article) products.get(i)).getLabel().toString().trim().isEmpty()) {
							printWriter.println(" *"+ ((Article) products.get(i)).getLabel());
							printWriter.println("");
							
						}
					} else {
						// taxRate is padded and cut to three characters after sp. Example: taxRate
						// 2 gives "-2  " before notes and barcode with dashes, and "2  " without.
						printWriter.println(sp + (String.valueOf(((Article) products.get(i)).getTaxRate()) + "     ").substring(0, 3) +strNotes + ((Article) products.get(i))
								.getBarcode().toString());
						if (!((Article) products.get(i)).getLabel().toString().trim().isEmpty()) {
							printWriter.println(" *"+strLabel + ((Article) products.get(i)).getLabel());
							printWriter.println("");
							
						}
					}

					// Only with a footer does a matching count also reset the item: position
					// becomes taxRate, extra and notes are cleared and order returns to -10, so
					// later tickets print it without those prefixes.
					if (!footerText.trim().isEmpty()){
					if (activity.nf.parseIntList(((Article) products
							.get(i)).getImageUrl().toString()).length == ((Article) products
							.get(i)).getQuantityLimit()) {
						((Article) products.get(i)).setPosition(((Article) products
								.get(i)).getTaxRate());
						((Article) products.get(i)).setExtra("");
						((Article) products.get(i)).setNotes("");
						((Article) products.get(i)).setOrder(-10);
					

					}
					}
				}
				
				n_limpio = ((Article) products.get(i)).getLineCount();
			
           

			}

			// Back to FONT_MODE_0 for the closing rule; 58 paper gets three extra blank lines
			// before the cut.
			dataOutputStream.write(PrinterCommands.FONT_MODE_0);
			printWriter.println(LINE_SEPARATOR);
			 printWriter.println(" "); // Enter for spacing
			if (sizeInches == 58)
			{
				printWriter.println(""); // Enter for spacing
				printWriter.println(""); // Enter for spacing
				printWriter.println(""); // Enter for spacing
			}
			// Cut the paper
			
			dataOutputStream.write(PrinterCommands.CUT_FULL);
			dataOutputStream.write(PrinterCommands.INIT);

			// Close all the writers
			printWriter.flush();
			// Reaching the break means every write and close succeeded; an IOException anywhere
			// above sends control to the retry path instead.
			printWriter.close();
			dataOutputStream.close();
			sock.close();
			// Print was successful so break out of loop
			break;
		} catch (UnknownHostException e) {
			// Report the failure and wait before the next attempt
			System.out.println("Print Oido Err "+e.getMessage().toString());
			// Each failure shows the toast, waits two seconds and shows it again. After the third
			// failure the loop just ends with no further message.
			VentasActivity.toast(activity, activity.getResources().getString(R.string.no_cont_again));

			try {
				Thread.sleep(2000);
				VentasActivity.toast(activity, activity.getResources().getString(R.string.no_cont_again));
			} catch (InterruptedException c) {
				c.printStackTrace();
			}

		} catch (IOException e) {
			// Report the failure and wait before the next attempt
			System.out.println("Print Oido Err "+e.getMessage().toString());
			// This catch must follow the UnknownHostException one, which is a subclass of
			// IOException. It handles connect timeouts and write errors the same way.
			VentasActivity.toast(activity, activity.getResources().getString(R.string.no_cont_again));

			try {
				Thread.sleep(2000);
				VentasActivity.toast(activity, activity.getResources().getString(R.string.no_cont_again));
			} catch (InterruptedException c) {
				c.printStackTrace();
			}
		} finally {
			try {
				// Runs after every attempt, success or failure; closing a socket that is already
				// closed has no effect.
				sock.close();
			} catch (IOException ce) {
				ce.printStackTrace();
			}
		}
	}
}
}
