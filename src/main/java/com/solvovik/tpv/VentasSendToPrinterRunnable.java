package com.solvovik.tpv;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Sends the selected printer's cash drawer code, which opens the drawer. openCashDrawer runs it on
 * its own thread, so a printer that doesn't answer doesn't hold the screen.
 */
class VentasSendToPrinterRunnable implements Runnable {
    final VentasActivity activity;

    VentasSendToPrinterRunnable(VentasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String host = activity.printerDao.getSelectedImpresora().getDescription().toString().trim();
        String port = activity.printerDao.getSelectedImpresora().getCategory().toString().trim();
        Socket s = new Socket();
        // The port text must parse as an int from 0 to 65535; otherwise the task ends in the
        // IllegalArgumentException catch below, before any connect.
        try {
            InetSocketAddress sa = new InetSocketAddress(host, Integer.parseInt(port));
            // The connect attempt waits at most 1000 ms.
            s.connect(sa, 1000);
            DataOutputStream dos = new DataOutputStream(s.getOutputStream());
            // The current content is encoded by the activity's encoder and written in one call.
            dos.write(activity.nf.parseByteList(activity.printerDao.getSelectedImpresora().getCode().toString()));
            dos.close();
            s.close();
        } catch (UnknownHostException e) {
        } catch (IOException e2) {
        } catch (IllegalArgumentException e3) {
        } finally {
            try {
                s.close();
            } catch (IOException e4) {
            }
        }
    }
}
