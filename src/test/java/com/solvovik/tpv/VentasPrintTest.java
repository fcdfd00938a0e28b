package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.TextView;

import com.solvovik.tpv.data.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import printer.StandInPrinter;

// Sales screen printing: kitchen orders, repeat, pre-bill, cash drawer and cancelling a table,
// read back from the stand-in printer's file.
@RunWith(RobolectricTestRunner.class)
public class VentasPrintTest {

	Context ctx;
	StandInPrinter printer;
	File out;
	VentasActivity v;

	@Before
	public void install() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		VentasLinesTest.reset(ctx);
		new InstallTask(ctx).run();
		VentasLinesTest.article(ctx, "Cafe", 120, 0, 0);
		out = File.createTempFile("printer", ".bin");
		printer = standIn(ctx, out);
		v = VentasLinesTest.openSales(ctx);
		VentasLinesTest.openTable(v, 1);
	}

	@After
	public void close() throws Exception {
		printer.close();
		new DatabaseManager(ctx).close();
	}

	// Starts the stand-in on out and points Impresoras row 1 (kitchen and tickets) at it
	static StandInPrinter standIn(Context ctx, File out) throws Exception {
		StandInPrinter p = new StandInPrinter(0, out);
		new Thread(p).start();
		ContentValues c = new ContentValues();
		c.put("Puerto", String.valueOf(p.getPort()));
		new DatabaseManager(ctx).getDatabase().update("Impresoras", c, "_id=1", null);
		new com.solvovik.tpv.data.ImpresorasDao(ctx).clear3();
		com.solvovik.tpv.data.ImpresorasDao.selectedImpresora = null;
		return p;
	}

	String printed(String expected) throws Exception {
		return printed(out, expected);
	}

	// Waits for the stand-in to write what it got, then reads it
	static String printed(File out, String expected) throws Exception {
		String s = "";
		for (int i = 0; i < 50 && !s.contains(expected); i++) {
			Thread.sleep(100);
			s = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
		}
		return s;
	}

	int tableState(String column) {
		Cursor c = new DatabaseManager(ctx).getDatabase().rawQuery("SELECT " + column + " FROM Mesas WHERE Numero=1", null);
		c.moveToFirst();
		int s = c.getInt(0);
		c.close();
		return s;
	}

	@Test
	public void kitchenGetsNewLinesOnceThenTheRepeatDialog() throws Exception {
		VentasLinesTest.tap(v, 0);
		VentasLinesTest.tap(v, 0);
		v.findViewById(R.id.btn_ventas_oido_cocna).performClick();
		String s = printed("Cafe");
		assertTrue(s, s.contains("2  Cafe"));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_nivel) + " 1"));
		// The order is stored and the screen goes back to the bar
		assertEquals(0, VentasLinesTest.ticket(v).getAdapter().getCount());
		VentasLinesTest.openTable(v, 1);
		assertEquals("2 Cafe 2,18", VentasLinesTest.row(v, 0));

		// Nothing new: the repeat dialog; repeat prints the order again
		v.findViewById(R.id.btn_ventas_oido_cocna).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_ok_imp).performClick();
		s = printed(v.getString(R.string.txt_imp_repeticion));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_repeticion)));
	}

	@Test
	public void preBillPrintsTheOrderAndMarksTheTable() throws Exception {
		VentasLinesTest.tap(v, 0);
		v.findViewById(R.id.btn_ventas_precuenta).performClick();
		String s = printed("EUR");
		assertTrue(s, s.contains("MI LOCAL"));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_precuenta)));
		assertTrue(s, s.contains("Cafe"));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_total) + " EUR 1"));
		assertEquals(1, tableState("Estado_PreCuenta"));
	}

	@Test
	public void cashDrawerGetsItsOpeningCode() throws Exception {
		v.findViewById(R.id.btn_ventas_cajon).performClick();
		for (int i = 0; i < 50 && out.length() == 0; i++) Thread.sleep(100);
		// Codigo_Cajon "27,112,0,25,250"
		assertEquals("[27, 112, 0, 25, -6]", java.util.Arrays.toString(Files.readAllBytes(out.toPath())));
	}

	@Test
	public void cancellingTheTableDropsItsOrder() throws Exception {
		VentasLinesTest.tap(v, 0);
		assertEquals(1, tableState("Estado_Ocupada"));
		v.findViewById(R.id.btn_ventas_borrar).performClick();
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(0, tableState("Estado_Ocupada"));
		VentasLinesTest.openTable(v, 1);
		assertEquals(0, VentasLinesTest.ticket(v).getAdapter().getCount());
	}
}
