package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.tpv.data.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// Editing a stored sale (ModificarPagoActivity): a coffee (1,20) and a toast (2,50) charged on table 1
// in Ventas, then opened from VerCaja.
@RunWith(RobolectricTestRunner.class)
public class ModPagoScreenTest {

	Context ctx;
	VentasActivity v;
	ModificarPagoActivity m;

	@Before
	public void install() {
		ctx = RuntimeEnvironment.getApplication();
		VentasLinesTest.reset(ctx);
		PaymentRepository.getInstance(ctx).clearPayments();
		new FormaCubrarRepository(ctx).clearCache();
		new InstallTask(ctx).run();
		VentasLinesTest.article(ctx, "Cafe", 120, 0, 0);
		VentasLinesTest.article(ctx, "Tostada", 250, 0, 0);
		VentasLinesTest.insert(ctx, "Familias_Articulos", new String[] { "Descripcion", "Icono", "Descripcion_Buton",
				"Numero_De_Orden", "Es_Visible" }, "Bebidas", "", "Bebidas", 2, 1);
		v = VentasLinesTest.openSales(ctx);
		VentasLinesTest.openTable(v, 1);
		VentasLinesTest.tap(v, 0);
		VentasLinesTest.tap(v, 1);
		v.findViewById(R.id.btn_ventas_factura).performClick();
		ShadowLooper.idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editText_ventas_dialog_precio_total)).setText("3.70");
		d.findViewById(R.id.btn_ok_sin_imp).performClick();
		m = edit();
	}

	@After
	public void close() {
		new DatabaseManager(ctx).close();
	}

	static String q(Context ctx, String sql) {
		Cursor c = new DatabaseManager(ctx).getDatabase().rawQuery(sql, null);
		StringBuilder b = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) b.append(i > 0 ? "," : "").append(c.getString(i));
			b.append(";");
		}
		c.close();
		return b.toString();
	}

	// VerCaja lists the shift's sales; the sale is checked and edited
	ModificarPagoActivity edit() {
		VerCajaActivity vc = Robolectric.buildActivity(VerCajaActivity.class, new Intent(ctx, VerCajaActivity.class)).setup().get();
		ListView l = (ListView) vc.findViewById(R.id.list_resultado);
		l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
		vc.findViewById(R.id.btn_editar).performClick();
		Intent edit = shadowOf(vc).getNextStartedActivity();
		ModificarPagoActivity m = Robolectric.buildActivity(ModificarPagoActivity.class, edit).setup().get();
		ShadowLooper.idleMainLooper();
		return m;
	}

	String text(int id) {
		return ((TextView) m.findViewById(id)).getText().toString();
	}

	String total() {
		return text(R.id.textView_ventas_pedidos_info_total);
	}

	ListView lines() {
		return (ListView) m.findViewById(R.id.list_ventas_pedidos);
	}

	// Long press on a line, then the context menu entry at index (0 editar, 1 borrar)
	void lineMenu(int line, int index) {
		ListView l = lines();
		ShadowLooper.idleMainLooper();
		l.showContextMenuForChild(l.getChildAt(line));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		menu.getListView().performItemClick(null, index, index);
		ShadowLooper.idleMainLooper();
	}

	Dialog click(int id) {
		m.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	static void press(Dialog d, int... ids) {
		for (int id : ids) d.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	String nextScreen() {
		return shadowOf(m).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void opensTheStoredSaleWithItsLinesAndTotal() {
		assertEquals("Mesa 1", text(R.id.textView_ventas_pedidos_info_mesa));
		assertEquals("Administrador", text(R.id.textView_ventas_pedidos_info_empleado));
		assertEquals("1", text(R.id.textView_ventas_pedidos_info_cubiertos));
		assertTrue(total(), total().contains("3,70"));
		assertEquals(2, lines().getAdapter().getCount());
		assertTrue(text(R.id.txt_factnum), text(R.id.txt_factnum).contains("(1)"));
	}

	@Test
	public void removeALineAndDiscountThenSaveStoresTheNewTotal() {
		lineMenu(1, 1);
		assertTrue(total(), total().contains("1,20"));
		press(click(R.id.textView_ventas_pedidos_info_descuento), R.id.btn_ventas_dialog_desc_10);
		assertTrue(total(), total().contains("1,08"));

		press(click(R.id.btn_mod_cuenta_guardar), R.id.btn_ok_sin_imp);
		assertEquals(VerCajaActivity.class.getName(), nextScreen());
		assertEquals("108,1000,11,0;", q(ctx, "SELECT Pago_Total, Descuento_Percent, Descuento_Total, Es_Invitacion FROM Movimientos_Pagos_Cabecera"));
		assertEquals("Cafe,1,120,1000;", q(ctx, "SELECT Descripcion_Articulo, Unidades, Precio_Unidad, Percentage_Descuento FROM Movimientos_Pagos_Detalles"));
		assertEquals("108,1;", q(ctx, "SELECT Cantidad, ID_Pago_Cerrado_Cab FROM Formas_Cubrar"));
	}

	@Test
	public void closeWithoutSavingKeepsTheStoredSale() {
		lineMenu(1, 1);
		m.findViewById(R.id.btn_mod_cuenta_cerrar).performClick();
		assertEquals(VerCajaActivity.class.getName(), nextScreen());
		assertEquals("370;", q(ctx, "SELECT Pago_Total FROM Movimientos_Pagos_Cabecera"));
		assertEquals("Cafe,1,120;Tostada,1,250;", q(ctx, "SELECT Descripcion_Articulo, Unidades, Precio_Unidad FROM Movimientos_Pagos_Detalles ORDER BY Descripcion_Articulo"));
	}

	@Test
	public void aFamilyShowsItsArticles() {
		android.widget.AdapterView<?> families = (android.widget.AdapterView<?>) m.findViewById(R.id.gallery_ventas_familia_articulos);
		families.performItemClick(null, 1, 1);
		assertEquals(0, ((GridView) m.findViewById(R.id.grid_ventas_articulos)).getAdapter().getCount());
		families.performItemClick(null, 0, 0);
		assertEquals(2, ((GridView) m.findViewById(R.id.grid_ventas_articulos)).getAdapter().getCount());
	}

	@Test
	public void articlesAddLinesPricedByTheTariff() {
		GridView g = (GridView) m.findViewById(R.id.grid_ventas_articulos);
		g.performItemClick(null, 0, 0);
		assertEquals(2, lines().getAdapter().getCount());
		assertTrue(total(), total().contains("4,90"));

		lineMenu(1, 1);
		Dialog t = click(R.id.textView_ventas_pedidos_info_tarifa);
		((android.widget.Spinner) t.findViewById(R.id.spinner_ventas_dialogo_tarifa)).setSelection(1);
		press(t, R.id.btn_ok_imp);
		g.performItemClick(null, 1, 1);
		assertTrue(total(), total().contains("7,40"));
	}

	@Test
	public void editALineChangesUnitsAndPrice() {
		lineMenu(0, 0);
		Dialog e = ShadowDialog.getLatestDialog();
		((EditText) e.findViewById(R.id.editText_ventas_dialog_pedido_unidad)).setText("3");
		((EditText) e.findViewById(R.id.editText_ventas_dialog_pedido_precio)).setText("1.00");
		press(e, R.id.btn_ok_imp);
		assertTrue(total(), total().contains("5,50"));
	}

	@Test
	public void discountOverAHundredIsRefused() {
		Dialog d = click(R.id.textView_ventas_pedidos_info_descuento);
		press(d, R.id.btn_calc_1, R.id.btn_calc_5, R.id.btn_calc_0, R.id.btn_ok_imp);
		assertEquals("", ((EditText) d.findViewById(R.id.editText_ventas_dialog_descuento)).getText().toString());
		assertTrue(d.isShowing());
		assertTrue(total(), total().contains("3,70"));
	}

	@Test
	public void coversDialogSetsTheCovers() {
		press(click(R.id.textView_ventas_pedidos_info_cubiertos), R.id.btn_calc_4, R.id.btn_ok_imp);
		assertEquals("4", text(R.id.textView_ventas_pedidos_info_cubiertos));
	}

	@Test
	public void aSplitStoresOnePaymentPerMethod() {
		Dialog f = click(R.id.btn_mod_cuenta_guardar);
		press(f, R.id.btn_calc_2, R.id.txt_fact_fc1, R.id.btn_calc_1, R.id.btn_calc_punto, R.id.btn_calc_7, R.id.txt_fact_fc2);
		assertEquals("0.00", ((TextView) f.findViewById(R.id.txt_fact_falta)).getText().toString());
		press(f, R.id.btn_ok_sin_imp);
		assertEquals("1,200;2,170;", q(ctx, "SELECT ID_Forma_Pago, Cantidad FROM Formas_Cubrar"));
	}

	@Test
	public void anInvitationStoresNoPaymentMethods() {
		Dialog f = click(R.id.btn_mod_cuenta_guardar);
		press(f, R.id.check_fact_invit, R.id.btn_ok_sin_imp);
		assertEquals("370,1;", q(ctx, "SELECT Pago_Total, Es_Invitacion FROM Movimientos_Pagos_Cabecera"));
		assertEquals("", q(ctx, "SELECT * FROM Formas_Cubrar"));
	}

	@Test
	public void savingIsRefusedWithoutLines() {
		lineMenu(1, 1);
		lineMenu(0, 1);
		Dialog before = ShadowDialog.getLatestDialog();
		assertEquals(before, click(R.id.btn_mod_cuenta_guardar));
	}

	@Test
	public void savingASaleOfAClosedShiftRebuildsTheClosing() {
		m.findViewById(R.id.btn_mod_cuenta_cerrar).performClick();
		v.findViewById(R.id.btn_ventas_cerrar_caja).performClick();
		press(ShadowDialog.getLatestDialog(), R.id.radBtn_cerrar_turno, R.id.btn_ok_imp);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("1,370;", q(ctx, "SELECT _id, Cantidad_Total_Venta FROM Turnos_Cerrados"));

		VentasLinesTest.openSales(ctx);
		m = edit();
		press(click(R.id.textView_ventas_pedidos_info_descuento), R.id.btn_ventas_dialog_desc_10);
		press(click(R.id.btn_mod_cuenta_guardar), R.id.btn_ok_sin_imp);
		assertEquals("1,333;", q(ctx, "SELECT _id, Cantidad_Total_Venta FROM Turnos_Cerrados"));
		assertEquals("333;", q(ctx, "SELECT Importe_Total FROM Resumen_Forma_Pago"));
		assertEquals("108;225;", q(ctx, "SELECT Total_Venta FROM Resumen_Articulos"));
	}
}
