package com.solvovik.tpv.informes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.MainActivity;
import com.solvovik.tpv.R;
import com.solvovik.tpv.VentasCloseTest;
import com.solvovik.tpv.data.DatabaseManager;
import com.solvovik.tpv.data.ImpresorasDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import printer.StandInPrinter;

// The three reports from MainActivity > Informes on a shift sold and closed in the sales screen.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class InformesClosingTest {

	// InformesReportsTest's helpers, on this test's screens and printer file
	InformesReportsTest r = new InformesReportsTest();

	@After
	public void close() {
		new DatabaseManager(r.ctx).close();
	}

	@Test
	public void reportsShowAndPrintTheClosedSales() throws Exception {
		r.ctx = RuntimeEnvironment.getApplication();
		InformesReportsTest.reset(r.ctx);
		r.main = Robolectric.buildActivity(MainActivity.class).setup().get();
		r.out = File.createTempFile("cierre", ".bin");
		StandInPrinter p = new StandInPrinter(0, r.out);
		new Thread(p).start();
		new DatabaseManager(r.ctx).getDatabase().execSQL("UPDATE Impresoras SET Puerto=? WHERE _id=1", new Object[] { String.valueOf(p.getPort()) });
		new ImpresorasDao(r.ctx).clear3();
		VentasCloseTest.sellTwoTablesAndCloseTheShift(r.ctx);
		r.out.delete();
		String d = new FormatHelper().getCurrentDate();

		InfoResCajaActivity caja = r.open(R.id.btn_informes_resumen_caja, InfoResCajaActivity.class);
		assertEquals("Mañana " + d + " 6,10€|", InformesReportsTest.rows(caja));
		assertEquals("6,10€ 6,10€", InformesReportsTest.text(caja, R.id.txt_total_caja) + " " + InformesReportsTest.text(caja, R.id.txt_total_ventas));
		String t = r.print(caja);
		assertTrue(t, t.contains("Resumen de caja") && t.contains("Ventas total\t\t  6,10") && t.contains("N.Mesas\t\t  2"));
		assertTrue(t, t.contains("IVA 10%\t\t  0,56\t\t  5,54") && t.contains("Efectivo\t\t   2\t\t  6,10"));

		r.out.delete();
		r.main = Robolectric.buildActivity(MainActivity.class).setup().get();
		InfoAbcArtiActivity abc = r.open(R.id.btn_informes_abc_artic, InfoAbcArtiActivity.class);
		assertEquals("Cafe 3 1,20€ 3,60€ |Tostada 1 2,50€ 2,50€ |", InformesReportsTest.rows(abc));
		assertEquals("4 6,10€", InformesReportsTest.text(abc, R.id.txt_total_num_ventas) + " " + InformesReportsTest.text(abc, R.id.txt_total_ventas));
		t = r.print(abc);
		assertTrue(t, t.contains("Cafe                           3   1,20     3,60") && t.contains("Total unidades: 4") && t.contains("Total importe: 6,10"));

		r.out.delete();
		r.main = Robolectric.buildActivity(MainActivity.class).setup().get();
		InfoIVaActivity iva = r.open(R.id.btn_informes_listado_iva, InfoIVaActivity.class);
		assertEquals("6,10€", InformesReportsTest.text(iva, R.id.txt_total_ventas));
		t = r.print(iva);
		assertTrue(t, t.contains("TOTALES\t\t5,54\t\t0,56") && t.contains("Efectivo\t\t   2\t\t  6,10") && t.contains("TOTAL VENTAS\n6,10"));
		p.close();
	}
}
