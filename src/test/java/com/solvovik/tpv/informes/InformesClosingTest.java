/*
 * Sells at two tables through the sales screen and closes the shift. It then opens the cash
 * summary, ABC article and VAT reports and checks both their lists and their printed text. The
 * es-rES locale gives the comma decimals and euro format the assertions expect. The printer file
 * is deleted before each print, so the text read back belongs to that report.
 */
package com.solvovik.tpv.informes;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;
import com.solvovik.tpv.VentasActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import printer.StandInPrinter;

// The three reports from MainActivity > Informes on a shift sold and closed in the sales screen.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class InformesClosingTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void reportsShowAndPrintTheClosedSales() throws Exception {
		main();
		File out = File.createTempFile("cierre", ".bin");
		StandInPrinter p = standIn(out);
		// Coffees at 1,20 and toasts at 2,50: table 1 two coffees, table 2 a coffee and a toast, both charged, then the shift closed
		article("Cafe", 120);
		article("Tostada", 250);
		VentasActivity v = sales();
		// The sales give 3 coffees and 1 toast: 3 × 1,20 + 2,50 = 6,10 for the shift.
		sell(v, 1, null, 0, 0);
		sell(v, 2, null, 1, 0);
		closeBy(v, R.id.radBtn_cerrar_turno);
		// Removes the closing's printout so the first report's print starts from an empty file.
		out.delete();
		String d = new FormatHelper().getCurrentDate();

		InfoResCajaActivity caja = informe(R.id.btn_informes_resumen_caja, InfoResCajaActivity.class);
		assertEquals("Mañana " + d + " 6,10€|", reportRows(caja));
		assertEquals("6,10€ 6,10€", text(caja, R.id.txt_total_caja) + " " + text(caja, R.id.txt_total_ventas));
		String t = printReport(caja, out);
		assertTrue(t, t.contains("Resumen de caja") && t.contains("Ventas total\t\t  6,10") && t.contains("N.Mesas\t\t  2"));
		// VAT 10 % on 6,10 gives base 6,10 / 1,10 = 5,54 and tax 6,10 − 5,54 = 0,56. Both tables
		// were paid in cash.
		assertTrue(t, t.contains("IVA 10%\t\t  0,56\t\t  5,54") && t.contains("Efectivo\t\t   2\t\t  6,10"));

		out.delete();
		InfoAbcArtiActivity abc = informe(R.id.btn_informes_abc_artic, InfoAbcArtiActivity.class);
		// Cafe is 3 units × 1,20 = 3,60, and Tostada is 1 × 2,50.
		assertEquals("Cafe 3 1,20€ 3,60€ |Tostada 1 2,50€ 2,50€ |", reportRows(abc));
		assertEquals("4 6,10€", text(abc, R.id.txt_total_num_ventas) + " " + text(abc, R.id.txt_total_ventas));
		t = printReport(abc, out);
		// The ABC print has fixed-width columns, so the spaces in the Cafe row are part of the
		// expected text.
		assertTrue(t, t.contains("Cafe                           3   1,20     3,60") && t.contains("Total unidades: 4") && t.contains("Total importe: 6,10"));

		out.delete();
		InfoIVaActivity iva = informe(R.id.btn_informes_listado_iva, InfoIVaActivity.class);
		assertEquals("6,10€", text(iva, R.id.txt_total_ventas));
		t = printReport(iva, out);
		assertTrue(t, t.contains("TOTALES\t\t5,54\t\t0,56") && t.contains("Efectivo\t\t   2\t\t  6,10") && t.contains("TOTAL VENTAS\n6,10"));
		p.close();
	}
}
