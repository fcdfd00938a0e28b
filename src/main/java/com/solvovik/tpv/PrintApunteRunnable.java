/*
 * Opens a TCP socket to the host and port stored on the selected printer. It writes a heading,
 * column titles, one formatted line for the entry and a date and time footer, then a cut command.
 * Raw printer commands go straight to the byte stream while text goes through a PrintWriter on the
 * same stream. Their order therefore depends on each println flushing. A failure to resolve,
 * connect or write ends the print without notice.
 */
package com.solvovik.tpv;

import com.solvovik.tpv.data.MovementEntry;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

/**
 * Prints one cash entry to the printer configured in printerDao.
 */
class PrintApunteRunnable implements Runnable {

	final ApuntesCajaActivity activity;
	private final MovementEntry entry;

	PrintApunteRunnable(ApuntesCajaActivity activity, MovementEntry entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void run() {
		// The printer record keeps the host in its description and the port number in its
		// category.
		String host = activity.printerDao.getSelectedImpresora().getDescription().toString().trim();
		String port = activity.printerDao.getSelectedImpresora().getCategory().toString().trim();
		// The 1000 ms timeout limits only the connect attempt.
		int timeout = 1000;
		Socket socket = new Socket();
		SocketAddress socketAddress = new InetSocketAddress(host, Integer.parseInt(port));

		try {
			socket.connect(socketAddress, timeout);
			DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());

			// Autoflush makes each println reach the socket before the next raw command bytes are
			// written, which keeps text and commands in order.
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

			String amount;
			// Type 1 prints with a plus sign, and any other type prints with a minus.
			if (entry.getType() == 1) {
				amount = "+" + activity.dateHelper.formatTwoDecimals(entry.getAmount());
			} else {
				amount = "-" + activity.dateHelper.formatTwoDecimals(entry.getAmount());
			}
			// Left-pads short amounts so they line up: a 5-character amount gets two spaces and a
			// 6-character one gets one, so both come out 7 wide.
			if ((amount.toString().trim().length() == 5)) {
				amount = "  " + amount;
			} else if ((amount.toString().trim().length() == 6)) {
				amount = " " + amount;
			}

			// Pads the concept with 28 spaces and cuts it to 28 characters, so short names are
			// filled out and longer ones are truncated to one fixed-width column.
			String entryName = entry.getConcept().concat("                            ").substring(0, 28);
			out.println(activity.dateHelper.formatDate(entry.getDate()) 
					+ " " + entryName + '\t' + amount);

			dataOutputStream.write(PrinterCommands.ALIGN_CENTER);
			out.println("");
			out.println(activity.dateHelper.getCurrentDate() + " " + activity.dateHelper.getCurrentHourMinute());
			out.println("");

			// The cut is sent after the footer so the whole ticket is printed before the paper is
			// cut.
			dataOutputStream.write(PrinterCommands.CUT_FULL);

			out.flush();
			out.close();
			dataOutputStream.close();
			socket.close();

		} catch (UnknownHostException e) {
		} catch (IOException e) {
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

}
