/*
 * Drives ModificarPagoActivity through the real screens. Setup installs the first-launch data,
 * adds two articles and an empty second family, sells both articles on the sales screen, then
 * opens the stored sale from VerCaja's first row. Each test taps views or dialog buttons through
 * TestApp's helpers, then checks the shown total or the stored rows. Stored amounts are in cents,
 * so 370 is 3,70. The fields v and m are shared so that a later step can go back to sales or
 * reopen the editor.
 */
package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Editing a stored sale (ModificarPagoActivity): a coffee (1,20) and a toast (2,50) charged on table 1
// in Ventas, then opened from VerCaja.
@RunWith(RobolectricTestRunner.class)
public class ModPagoScreenTest {

	@Rule
	public final TestRule app = TestApp.rule();

	Context ctx;
	VentasActivity v;
	ModificarPagoActivity m;

	@Before
	public void install() {
		ctx = TestApp.ctx();
		main();
		article("Cafe", 120);
		article("Tostada", 250);
		// A second family with no articles, which aFamilyShowsItsArticles uses to see an empty
		// grid.
		insert("Familias_Articulos", new String[] { "Descripcion", "Icono", "Descripcion_Buton",
				"Numero_De_Orden", "Es_Visible" }, "Bebidas", "", "Bebidas", 2, 1);
		v = sales();
		sell(v, 1, "3.70", 0, 1);
		m = edit();
	}

	// VerCaja lists the shift's sales; the sale is checked and edited
	ModificarPagoActivity edit() {
		VerCajaActivity vc = Robolectric.buildActivity(VerCajaActivity.class, new Intent(ctx, VerCajaActivity.class)).setup().get();
		clickRow((ListView) vc.findViewById(R.id.list_resultado), 0);
		// Row 0 is the sale charged in setup; the edit button starts the editor that this returns.
		return click(vc, R.id.btn_editar, ModificarPagoActivity.class);
	}

	String total() {
		return text(m, R.id.textView_ventas_pedidos_info_total);
	}

	ListView lines() {
		return (ListView) m.findViewById(R.id.list_ventas_pedidos);
	}

	// Long press on a line, then the context menu entry at index (0 editar, 1 borrar)
	void lineMenu(int line, int index) {
		ListView l = lines();
		// Runs pending work first so the list has laid out its child views; getChildAt gives null
		// for a child not yet laid out.
		idle();
		l.showContextMenuForChild(l.getChildAt(line));
		((AlertDialog) dialog()).getListView().performItemClick(null, index, index);
		idle();
	}

	Dialog open(int id) {
		m.findViewById(id).performClick();
		idle();
		// savingIsRefusedWithoutLines compares this with the dialog shown before, so a click that
		// opens nothing gives back that earlier one.
		return dialog();
	}

	@Test
	public void opensTheStoredSaleWithItsLinesAndTotal() {
		assertEquals("Mesa 1", text(m, R.id.textView_ventas_pedidos_info_mesa));
		assertEquals("Administrador", text(m, R.id.textView_ventas_pedidos_info_empleado));
		assertEquals("1", text(m, R.id.textView_ventas_pedidos_info_cubiertos));
		// 1,20 + 2,50 = 3,70, shown with a decimal comma.
		assertTrue(total(), total().contains("3,70"));
		assertEquals(2, lines().getAdapter().getCount());
		assertTrue(text(m, R.id.txt_factnum), text(m, R.id.txt_factnum).contains("(1)"));
	}

	@Test
	public void removeALineAndDiscountThenSaveStoresTheNewTotal() {
		lineMenu(1, 1);
		assertTrue(total(), total().contains("1,20"));
		press(open(R.id.textView_ventas_pedidos_info_descuento), R.id.btn_ventas_dialog_desc_10);
		assertTrue(total(), total().contains("1,08"));

		press(open(R.id.btn_mod_cuenta_guardar), R.id.btn_ok_sin_imp);
		assertEquals(VerCajaActivity.class.getName(), nextName(m));
		// The sale row holds 108 cents, 1000 for the 10% button, 11 as discount total and 0 for
		// not an invitation.
		assertEquals("108,1000,11,0;", rows("SELECT Pago_Total, Descuento_Percent, Descuento_Total, Es_Invitacion FROM Movimientos_Pagos_Cabecera"));
		assertEquals("Cafe,1,120,1000;", rows("SELECT Descripcion_Articulo, Unidades, Precio_Unidad, Percentage_Descuento FROM Movimientos_Pagos_Detalles"));
		// One payment covers the whole 1,08 and is tied to the sale with id 1.
		assertEquals("108,1;", rows("SELECT Cantidad, ID_Pago_Cerrado_Cab FROM Formas_Cubrar"));
	}

	@Test
	public void closeWithoutSavingKeepsTheStoredSale() {
		lineMenu(1, 1);
		m.findViewById(R.id.btn_mod_cuenta_cerrar).performClick();
		assertEquals(VerCajaActivity.class.getName(), nextName(m));
		// Edits live only in the screen until saved, so closing leaves the stored total and both
		// lines as they were.
		assertEquals("370;", rows("SELECT Pago_Total FROM Movimientos_Pagos_Cabecera"));
		assertEquals("Cafe,1,120;Tostada,1,250;", rows("SELECT Descripcion_Articulo, Unidades, Precio_Unidad FROM Movimientos_Pagos_Detalles ORDER BY Descripcion_Articulo"));
	}

	@Test
	public void aFamilyShowsItsArticles() {
		android.widget.AdapterView<?> families = (android.widget.AdapterView<?>) m.findViewById(R.id.gallery_ventas_familia_articulos);
		// Item 1 is the Bebidas family added in setup, which has no articles; item 0 holds both
		// articles.
		families.performItemClick(null, 1, 1);
		assertEquals(0, ((GridView) m.findViewById(R.id.grid_ventas_articulos)).getAdapter().getCount());
		families.performItemClick(null, 0, 0);
		assertEquals(2, ((GridView) m.findViewById(R.id.grid_ventas_articulos)).getAdapter().getCount());
	}

	@Test
	public void articlesAddLinesPricedByTheTariff() {
		GridView g = (GridView) m.findViewById(R.id.grid_ventas_articulos);
		g.performItemClick(null, 0, 0);
		// Tapping the coffee adds 1,20 without a new line, so the count stays at 2 and 3,70
		// becomes 4,90.
		assertEquals(2, lines().getAdapter().getCount());
		assertTrue(total(), total().contains("4,90"));

		lineMenu(1, 1);
		Dialog t = open(R.id.textView_ventas_pedidos_info_tarifa);
		((android.widget.Spinner) t.findViewById(R.id.spinner_ventas_dialogo_tarifa)).setSelection(1);
		press(t, R.id.btn_ok_imp);
		g.performItemClick(null, 1, 1);
		assertTrue(total(), total().contains("7,40"));
	}

	@Test
	public void editALineChangesUnitsAndPrice() {
		lineMenu(0, 0);
		Dialog e = dialog();
		((EditText) e.findViewById(R.id.editText_ventas_dialog_pedido_unidad)).setText("3");
		((EditText) e.findViewById(R.id.editText_ventas_dialog_pedido_precio)).setText("1.00");
		press(e, R.id.btn_ok_imp);
		assertTrue(total(), total().contains("5,50"));
	}

	@Test
	public void discountOverAHundredIsRefused() {
		Dialog d = open(R.id.textView_ventas_pedidos_info_descuento);
		// 150 is over a hundred, so the field is emptied, the dialog stays open and the total is
		// unchanged.
		press(d, R.id.btn_calc_1, R.id.btn_calc_5, R.id.btn_calc_0, R.id.btn_ok_imp);
		assertEquals("", ((EditText) d.findViewById(R.id.editText_ventas_dialog_descuento)).getText().toString());
		assertTrue(d.isShowing());
		assertTrue(total(), total().contains("3,70"));
		// A point first: ",5" is half a percent
		press(d, R.id.btn_calc_punto, R.id.btn_calc_5, R.id.btn_ok_imp);
		assertTrue(!d.isShowing());
		// 3,70 less 0,5% is 3,6815, shown as 3,68.
		assertTrue(total(), total().contains("3,68"));
	}

	@Test
	public void coversDialogSetsTheCovers() {
		press(open(R.id.textView_ventas_pedidos_info_cubiertos), R.id.btn_calc_4, R.id.btn_ok_imp);
		assertEquals("4", text(m, R.id.textView_ventas_pedidos_info_cubiertos));
	}

	@Test
	public void aSplitStoresOnePaymentPerMethod() {
		Dialog f = open(R.id.btn_mod_cuenta_guardar);
		// 2 goes to the first method and 1.7 to the second; 2 + 1.7 = 3.70 leaves nothing
		// outstanding.
		press(f, R.id.btn_calc_2, R.id.txt_fact_fc1, R.id.btn_calc_1, R.id.btn_calc_punto, R.id.btn_calc_7, R.id.txt_fact_fc2);
		assertEquals("0.00", text(f, R.id.txt_fact_falta));
		press(f, R.id.btn_ok_sin_imp);
		// Amounts in cents per method id: 200 on method 1 and 170 on method 2.
		assertEquals("1,200;2,170;", rows("SELECT ID_Forma_Pago, Cantidad FROM Formas_Cubrar"));
	}

	@Test
	public void aSplitOnTheSameMethodTwiceKeepsBothAmounts() {
		Dialog f = open(R.id.btn_mod_cuenta_guardar);
		((Spinner) f.findViewById(R.id.spin_fact_fpago2)).setSelection(0);
		idle();
		press(f, R.id.btn_calc_2, R.id.txt_fact_fc1, R.id.btn_calc_1, R.id.btn_calc_punto, R.id.btn_calc_7, R.id.txt_fact_fc2);
		press(f, R.id.btn_ok_sin_imp);
		assertEquals("1,200;1,170;", rows("SELECT ID_Forma_Pago, Cantidad FROM Formas_Cubrar"));
	}

	@Test
	public void anInvitationStoresNoPaymentMethods() {
		Dialog f = open(R.id.btn_mod_cuenta_guardar);
		// An invitation keeps the 370 total and is marked with 1, but no payment rows are
		// recorded.
		press(f, R.id.check_fact_invit, R.id.btn_ok_sin_imp);
		assertEquals("370,1;", rows("SELECT Pago_Total, Es_Invitacion FROM Movimientos_Pagos_Cabecera"));
		assertEquals("", rows("SELECT * FROM Formas_Cubrar"));
	}

	@Test
	public void savingIsRefusedWithoutLines() {
		lineMenu(1, 1);
		// After the toast is removed, index 0 is the only line left, and removing it empties the
		// sale.
		lineMenu(0, 1);
		Dialog before = dialog();
		// Saving an empty sale opens no new dialog, so the one seen before is still the latest.
		assertEquals(before, open(R.id.btn_mod_cuenta_guardar));
	}

	@Test
	public void savingASaleOfAClosedShiftRebuildsTheClosing() {
		m.findViewById(R.id.btn_mod_cuenta_cerrar).performClick();
		// Closing the shift stores its total, 370, in Turnos_Cerrados.
		closeBy(v, R.id.radBtn_cerrar_turno);
		assertEquals("1,370;", rows("SELECT _id, Cantidad_Total_Venta FROM Turnos_Cerrados"));

		sales();
		m = edit();
		press(open(R.id.textView_ventas_pedidos_info_descuento), R.id.btn_ventas_dialog_desc_10);
		press(open(R.id.btn_mod_cuenta_guardar), R.id.btn_ok_sin_imp);
		// Saving rebuilds the closed shift's totals from the edited sale: 370 less 10% is 333, and
		// per article 120 becomes 108 and 250 becomes 225.
		assertEquals("1,333;", rows("SELECT _id, Cantidad_Total_Venta FROM Turnos_Cerrados"));
		assertEquals("333;", rows("SELECT Importe_Total FROM Resumen_Forma_Pago"));
		assertEquals("108;225;", rows("SELECT Total_Venta FROM Resumen_Articulos"));
	}
}
