/*
 * Prints the activity's whole list of cash entries, followed by income and expense totals, to the
 * host and port stored on the selected printer record. The layout is a centred heading, column
 * titles, one line per entry from entryStore, a starred totals block in the heading's font mode,
 * and a centred date and time footer before a cut. Raw commands and text share one socket stream
 * and stay in order because the PrintWriter autoflushes. Resolution, connection, write and
 * port-format failures are caught and end the print silently, and finally closes the socket.
 */
package com.solvovik.tpv;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

class PrintCajaRunnable implements Runnable {

	final ApuntesCajaActivity activity;

	PrintCajaRunnable(ApuntesCajaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String host = activity.printerDao.getSelectedImpresora().getDescription().toString().trim();
		String port = activity.printerDao.getSelectedImpresora().getCategory().toString().trim();
		int timeout = 1000;
		Socket socket = new Socket();
		// parseInt and address creation run inside the try, so a bad port is caught by the
		// handlers below. The timeout limits only connect.

		try {
			SocketAddress socketAddress = new InetSocketAddress(host, Integer.parseInt(port));
			socket.connect(socketAddress, timeout);
			DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());

			// Autoflush pushes each println out before the next raw command write, so text and
			// printer commands arrive in the order written.
			PrintWriter out = new PrintWriter(
					new OutputStreamWriter(dataOutputStream, "ISO-8859-1"), true);

			dataOutputStream.write(PrinterCommands.CHARSET_16);
			dataOutputStream.write(PrinterCommands.FONT_MODE_2);
			dataOutputStream.write(PrinterCommands.ALIGN_CENTER);
			out.println(" ");
			out.println(" ");
			out.println(" ");
			out.println(activity.getResources().getString(R.string.txt_imp_apuntes_caja));
			dataOutputStream.write(PrinterCommands.FONT_MODE_0);
			dataOutputStream.write(PrinterCommands.ALIGN_LEFT_FLAG);

			out.println("------------------------------------------------");
			out.println(activity.getResources().getString(R.string.txt_imp_fecha) + '\t' + "   "
					+ activity.getResources().getString(R.string.txt_imp_desc) + '\t'
					+ '\t' + '\t' + '\t'
					+ activity.getResources().getString(R.string.txt_imp_total_mens));
			out.println("------------------------------------------------");

			// getEntries() is read again on every use. An empty list prints only the headers,
			// separators and totals.
			for (int i = 0; i < activity.entryStore.getEntries().size(); i++) {
				String amount;
				// Type 1 is an income line with a plus sign, and any other type gets a minus.
				if (activity.entryStore.getEntries().get(i).getType() == 1) {
					amount = "+" + activity.dateHelper.formatTwoDecimals(activity.entryStore.getEntries().get(i).getAmount());
				} else {
					amount = "-" + activity.dateHelper.formatTwoDecimals(activity.entryStore.getEntries().get(i).getAmount());
				}
				// Padding to a common width: a 5-character amount gets two leading spaces, a
				// 6-character one gets one, and longer ones stay as they are.
				if ((amount.toString().trim().length() == 5)) {
					amount = "  " + amount;
				} else if ((amount.toString().trim().length() == 6)) {
					amount = " " + amount;
				}

				// Forces the concept to exactly 28 characters, padding with spaces or truncating.
				String entryName = activity.entryStore.getEntries().get(i).getConcept().concat("                            ").substring(0, 28);
				out.println(activity.dateHelper.formatDate(activity.entryStore.getEntries()
						.get(i).getDate()) 
						+ " " + entryName + '\t' + amount);
			}
			out.println("************************************************");
			// The totals print in the same font mode as the heading, and FONT_MODE_0 restores the
			// normal mode before the closing separator.
			dataOutputStream.write(PrinterCommands.FONT_MODE_2);
			// The plus sign here and the minus on the expense line are added by this code and are
			// not taken from the totals.
			String income = "+" + activity.dateHelper.formatTwoDecimals(activity.entryStore.getTotalIncome());
			// Same width padding as the entry lines, so the totals align with the amounts above
			// them.
			if ((income.toString().trim().length() == 5)) {
				income = "  " + income;
			} else if ((income.toString().trim().length() == 6)) {
				income = " " + income;
			}

			out.println(activity.getResources().getString(R.string.txt_imp_total_entradas) + '\t'
					+  income);
			String expense = "-" + activity.dateHelper.formatTwoDecimals(activity.entryStore.getTotalExpense());
			if ((expense.toString().trim().length() == 5)) {
				expense = "  " + expense;
			} else if ((expense.toString().trim().length() == 6)) {
				expense = " " + expense;
			}
			out.println(activity.getResources().getString(R.string.txt_imp_total_salidas) + '\t'
					+ expense);
			dataOutputStream.write(PrinterCommands.FONT_MODE_0);
			out.println("************************************************");

			dataOutputStream.write(PrinterCommands.ALIGN_CENTER);
			out.println("");
			out.println(activity.dateHelper.getCurrentDate() + " " + activity.dateHelper.getCurrentHourMinute());
			out.println("");

			// The cut comes last so the footer is printed before the paper is cut.
			dataOutputStream.write(PrinterCommands.CUT_FULL);

			out.flush();
			out.close();
			dataOutputStream.close();
			socket.close();

		} catch (UnknownHostException e) {
		} catch (IOException e) {
		} catch (IllegalArgumentException e) {
		} finally {
			// Runs after success or after any caught failure, so the socket is closed even when
			// connect or a write fails. A close error is ignored.
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

}
