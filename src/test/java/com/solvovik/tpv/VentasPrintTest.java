/*
 * Checks the sales screen's kitchen-order, pre-bill and table-cancel buttons by reading back what
 * the receipt printer wrote to a temporary file. Setup creates the 1,20 Cafe, points the printer
 * at that file, opens the sales screen and opens table 1. Each test therefore starts with an empty
 * ticket on table 1. The printer is closed after every test.
 */
package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import printer.StandInPrinter;

// Sales screen printing: kitchen orders, repeat, pre-bill and cancelling a table,
// read back from the stand-in printer's file.
@RunWith(RobolectricTestRunner.class)
public class VentasPrintTest {

	@Rule
	public final TestRule app = TestApp.rule();

	StandInPrinter printer;
	File out;
	VentasActivity v;

	@Before
	public void install() throws Exception {
		main();
		article("Cafe", 120);
		out = File.createTempFile("printer", ".bin");
		printer = standIn(out);
		v = sales();
		openTable(v, 1);
	}

	@After
	public void close() throws Exception {
		printer.close();
	}

	@Test
	public void kitchenGetsNewLinesOnceThenTheRepeatDialog() throws Exception {
		tap(v, 0);
		tap(v, 0);
		// The kitchen button prints only lines not yet sent: the two merged coffees print as one
		// 2-unit line at level 1.
		v.findViewById(R.id.btn_ventas_oido_cocna).performClick();
		String s = printed(out, "Cafe");
		assertTrue(s, s.contains("2  Cafe"));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_nivel) + " 1"));
		// The order is stored and the screen goes back to the bar
		assertEquals(0, ticket(v).getAdapter().getCount());
		openTable(v, 1);
		// Reopening table 1 shows the line that was sent, so sending it keeps it stored.
		assertEquals("2 Cafe 2,18", row(v, 0));

		// Nothing new: the repeat dialog; repeat prints the order again
		v.findViewById(R.id.btn_ventas_oido_cocna).performClick();
		Dialog d = dialog();
		assertTrue(d.isShowing());
		// OK in the repeat dialog reprints the order under the repeat heading.
		d.findViewById(R.id.btn_ok_imp).performClick();
		s = printed(out, v.getString(R.string.txt_imp_repeticion));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_repeticion)));
	}

	@Test
	public void preBillPrintsTheOrderAndMarksTheTable() throws Exception {
		tap(v, 0);
		v.findViewById(R.id.btn_ventas_precuenta).performClick();
		String s = printed(out, "EUR");
		assertTrue(s, s.contains("MI LOCAL"));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_precuenta)));
		assertTrue(s, s.contains("Cafe"));
		// One 1,20 coffee, so the total line begins with EUR 1.
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_total) + " EUR 1"));
		// The pre-bill also flags table 1 in Mesas.
		assertEquals("1", sql("SELECT Estado_PreCuenta FROM Mesas WHERE Numero=1"));
	}

	@Test
	public void cancellingTheTableDropsItsOrder() throws Exception {
		tap(v, 0);
		// A single tap already marks the table occupied, before anything is printed or charged.
		assertEquals("1", sql("SELECT Estado_Ocupada FROM Mesas WHERE Numero=1"));
		v.findViewById(R.id.btn_ventas_borrar).performClick();
		// yes() confirms the cancel prompt. Table 1 is then free and reopens with an empty ticket.
		yes();
		assertEquals("0", sql("SELECT Estado_Ocupada FROM Mesas WHERE Numero=1"));
		openTable(v, 1);
		assertEquals(0, ticket(v).getAdapter().getCount());
	}
}
