// Stand-in for the ESC/POS network printers (a device, not rebuilt here).
// It listens on a TCP port of 127.0.0.1 and appends every byte that each connection sends to one file.
// Start: java stubs/printer/StandInPrinter.java <port> <output file>
// The app reaches it through its own printer settings (Mantenimientos > Impresoras: IP 127.0.0.1, that port).

package printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class StandInPrinter implements Runnable {

	private final ServerSocket server;
	private final File out;

	public StandInPrinter(int port, File out) throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.out = out;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
				byte[] buf = new byte[4096];
				int n;
				synchronized (this) {
					try (FileOutputStream fos = new FileOutputStream(out, true)) {
						while ((n = in.read(buf)) > 0) fos.write(buf, 0, n);
					}
				}
			} catch (IOException e) {
				if (!server.isClosed()) e.printStackTrace();
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException {
		StandInPrinter p = new StandInPrinter(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("stand-in printer on 127.0.0.1:" + p.getPort() + " -> " + args[1]);
		p.run();
	}
}
