/*
 * Opens the sales screen on a fresh install with the 1,20 Cafe. It checks the start state, the
 * charge dialog, the demo sales limit and the layout at tablet size. Charges are checked by
 * counting rows in Movimientos_Pagos_Cabecera, Movimientos_Pagos_Detalles and Formas_Cubrar.
 */
package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Sales screen: opening, table, charge and the demo limit, reached from TurnoActivity.
@RunWith(RobolectricTestRunner.class)
public class VentasScreenTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Before
	public void install() {
		main();
		article("Cafe", 120);
	}

	@Test
	public void opensWithShiftInfoAndFirstFamily() {
		VentasActivity v = sales();
		assertEquals(v.getString(R.string.Demo), text(v, R.id.txt_tbar_licencia));
		// The grid holds the single article created in setup.
		assertEquals(1, v.gridViewAr.getAdapter().getCount());
		assertTrue(text(v, R.id.textView_ventas_pedidos_info_total).startsWith(v.getString(R.string.txt_total)));
	}

	@Test
	public void openTableAddAndChargeStoresTheSale() {
		VentasActivity v = sales();
		openTable(v, 1);
		tap(v, 0);
		tap(v, 0);
		assertEquals(1, ticket(v).getAdapter().getCount());

		v.findViewById(R.id.btn_ventas_factura).performClick();
		// Lets pending main-looper work run before dialog() looks for the charge dialog.
		idle();
		Dialog d = dialog();
		// With nothing tendered, OK without printing is refused with the amount-missing toast and
		// stores no sale.
		d.findViewById(R.id.btn_ok_sin_imp).performClick();
		assertTrue(toast().startsWith(v.getString(R.string.txt_faltan)));
		assertEquals("0", sql("SELECT COUNT(*) FROM Movimientos_Pagos_Cabecera"));
		// Tendering 5 covers the 2,40 ticket. The charge stores one header, one detail for the
		// merged coffees and one payment-method row.
		press(d, R.id.btn_fact_5, R.id.btn_ok_sin_imp);
		assertEquals("1,1,1", sql("SELECT (SELECT COUNT(*) FROM Movimientos_Pagos_Cabecera)||','||(SELECT COUNT(*) FROM Movimientos_Pagos_Detalles)||','||(SELECT COUNT(*) FROM Formas_Cubrar)"));
	}

	@Test
	public void demoLimitRefusesTheCharge() {
		// 49 stored sales leave the count one below 50.
		for (int i = 0; i < 49; i++)
			insert("Movimientos_Pagos_Cabecera", new String[]{"Pago_Total"}, 100);
		VentasActivity v = sales();
		// The quick charge stores the 50th sale; then both ways to charge are refused
		openTable(v, 1);
		tap(v, 0);
		// A long click charges at once, without the charge dialog.
		v.findViewById(R.id.btn_ventas_factura).performLongClick();
		assertEquals("50", sql("SELECT COUNT(*) FROM Movimientos_Pagos_Cabecera"));
		openTable(v, 2);
		tap(v, 0);
		v.findViewById(R.id.btn_ventas_factura).performLongClick();
		assertEquals(v.getString(R.string.DemoLimit), toast());
		// Keeps the dialog that is current before the click, so assertSame shows the refused click
		// opened no charge dialog.
		Dialog before = dialog();
		v.findViewById(R.id.btn_ventas_factura).performClick();
		assertEquals(v.getString(R.string.DemoLimit), toast());
		assertSame(before, dialog());
		assertEquals("50", sql("SELECT COUNT(*) FROM Movimientos_Pagos_Cabecera"));
	}

	// At the tablet's size the title bar holds its 48dp logo and the charge dialog opens wide (the theme's dialog minimum width)
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void titleBarAndChargeDialogFitTheTablet() {
		VentasActivity v = sales();
		// At mdpi 1dp is 1px, so the title bar, the logo's parent, must be at least 48px high.
		assertTrue(((View) v.findViewById(R.id.img_tbar_logo).getParent()).getHeight() >= 48);
		openTable(v, 1);
		tap(v, 0);
		v.findViewById(R.id.btn_ventas_factura).performClick();
		idle();
		// At mdpi, 800px is 800dp.
		assertTrue(dialog().getWindow().getDecorView().getWidth() >= 800);
	}
}
