package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.solvovik.tpv.data.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import printer.StandInPrinter;

// Sales screen: covers, discount, waiter, tariff, moving the order, charging and cancelling a table,
// from the main menu (Ventas > open shift > Entrar) with table 1 open and one coffee on it.
@RunWith(RobolectricTestRunner.class)
public class VentasChargeTest {

	@Rule
	public final TestRule app = TestApp.rule();

	Context ctx;
	/**
	 * Listens on a local port that Impresoras row 1 is pointed at; its thread stops in close.
	 */
	StandInPrinter printer;
	File out;
	VentasActivity v;

	@Before
	public void install() throws Exception {
		ctx = TestApp.ctx();
		TurnoActivity t = turno();
		article("Cafe", 120);
		article("Te", 150);
		out = File.createTempFile("charge", ".bin");
		printer = standIn(out);
		v = enter(t);
		// Index 1 is table 1, because getAllTables puts the bar at index 0.
		openTable(v, 1);
		// Grid position 0 is Cafe and position 1 is Te, as the row assertions below show.
		tap(v, 0);
	}

	@After
	public void close() throws Exception {
		printer.close();
	}

	// Turns a Configuracion_General flag on
	void setting(String column) {
		// The column name is concatenated into the SQL and there is no WHERE, so every settings
		// row gets the flag.
		new DatabaseManager(ctx).getDatabase().execSQL("UPDATE Configuracion_General SET " + column + "=1");
		// Without this the repository keeps answering with the settings it cached before the
		// update.
		new ConfigGeneralRepository(ctx).clearCache();
	}

	void select(int spinner, int pos) {
		((Spinner) dialog().findViewById(spinner)).setSelection(pos);
		// Idling lets the spinner's selection listener run before the next press.
		idle();
	}

	@Test
	public void coversDiscountWaiterAndTariffChangeTheOrder() {
		// Covers: empty or 0 is refused, cancel keeps the number
		v.findViewById(R.id.textView_ventas_pedidos_info_cubiertos).performClick();
		// The calculator field is still empty here, so accepting gives the invalid number toast.
		Dialog d = press(R.id.btn_ok_imp);
		assertEquals(v.getString(R.string.txt_num_invalido), toast());
		// Zero is refused as well, and the dialog stays open for another entry.
		press(R.id.btn_calc_0, R.id.btn_ok_imp);
		assertTrue(d.isShowing());
		// Delete removes the 0 first, so 4 is the whole number.
		press(R.id.btn_calc_del, R.id.btn_calc_4, R.id.btn_ok_imp);
		v.findViewById(R.id.textView_ventas_pedidos_info_cubiertos).performClick();
		// The 9 is typed and then cancelled, so both the label and the open order header still
		// hold 4.
		press(R.id.btn_calc_9, R.id.btn_ventas_dialog_cancelar);
		assertEquals("4", text(v, R.id.textView_ventas_pedidos_info_cubiertos));
		assertEquals("4", sql("SELECT Cubiertos FROM Movimientos_Pagos_Abiertos_Cabecera WHERE Numero_De_Mesa=1"));

		// Discount, preset then typed, comes off the base before VAT: 1,20 with 10 % VAT is 1,0909 + IVA
		v.findViewById(R.id.textView_ventas_pedidos_info_descuento).performClick();
		press(R.id.btn_ventas_dialog_desc_10);
		// formatTwoDecimals takes hundredths, so 1000 prints as 10 %.
		assertEquals("Dto " + v.nf.formatTwoDecimals(1000) + "%", text(v, R.id.textView_ventas_pedidos_info_descuento));
		// 1,20 / 1,10 = 1,0909 base; less 10 % is 0,9818; plus 10 % VAT is 1,08.
		assertEquals("Total: 1,08€", total(v));
		v.findViewById(R.id.textView_ventas_pedidos_info_descuento).performClick();
		press(R.id.btn_calc_5, R.id.btn_calc_0, R.id.btn_ok_imp);
		assertEquals("Dto " + v.nf.formatTwoDecimals(5000) + "%", text(v, R.id.textView_ventas_pedidos_info_descuento));
		// 1,0909 less 50 % is 0,5454; plus 10 % VAT is 0,60.
		assertEquals("Total: 0,60€", total(v));

		// Tariff 2 prices the lines added after it; cancel goes back to it
		v.findViewById(R.id.textView_ventas_pedidos_info_tarifa).performClick();
		// Spinner position 1 is tariff 2.
		select(R.id.spinner_ventas_dialogo_tarifa, 1);
		press(R.id.btn_ok_imp);
		v.findViewById(R.id.textView_ventas_pedidos_info_tarifa).performClick();
		select(R.id.spinner_ventas_dialogo_tarifa, 4);
		press(R.id.btn_ventas_dialog_cancelar);
		assertEquals("Tarifa 2", text(v, R.id.textView_ventas_pedidos_info_tarifa));
		// Te is added after the tariff change, at its Precio_Venta_2 of 300 cents.
		tap(v, 1);
		// Rows show the base without VAT: the coffee keeps tariff 1, 120 / 1,10 = 1,09.
		assertEquals("1 Cafe 1,09", row(v, 0));
		// 300 / 1,10 = 2,727, shown as 2,73.
		assertEquals("1 Te 2,73", row(v, 1));

		// Waiter: the chosen one is stored; cancel stores nothing (and goes back to the bar)
		new UserDao(ctx).insertUser(new LabeledOption(0, "ana", "1", "Ana", 2));
		// The waiter spinner reads the cached users, so Ana only shows up at position 1 after the
		// cache is cleared.
		new UserDao(ctx).clearCache();
		v.findViewById(R.id.textView_ventas_pedidos_info_empleado).performClick();
		select(R.id.spinner_ventas_dialogo_empldos, 1);
		press(R.id.btn_ok_imp);
		assertEquals("Ana", text(v, R.id.textView_ventas_pedidos_info_empleado));
		v.findViewById(R.id.textView_ventas_pedidos_info_empleado).performClick();
		select(R.id.spinner_ventas_dialogo_empldos, 0);
		press(R.id.btn_ventas_dialog_cancelar);
		// nor does a later change of the order
		v.findViewById(R.id.textView_ventas_pedidos_info_cubiertos).performClick();
		// Covers are changed to 2 after the waiter cancel, and the header must still name Ana.
		press(R.id.btn_calc_2, R.id.btn_ok_imp);
		assertEquals("Ana", text(v, R.id.textView_ventas_pedidos_info_empleado));
		assertEquals("Ana", sql("SELECT Descripcion_Usuario FROM Movimientos_Pagos_Abiertos_Cabecera WHERE Numero_De_Mesa=1"));
	}

	@Test
	public void movingTheOrderFreesTheOldTableAndTakesTheNew() {
		// Tapping the table label starts the table picker for a move.
		v.findViewById(R.id.textView_ventas_pedidos_info_mesa).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(v).getNextStartedActivityForResult();
		// The request code and the title extra mark this picker as a transfer rather than an
		// opening.
		assertEquals(111888, pick.requestCode);
		assertEquals("TRASPASAR", pick.intent.getStringExtra("NOMBRE_TITULO"));
		// getAllTables: the bar first, then tables 1..4
		shadowOf(v).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("numIndiceArrayMesas", 2));
		assertEquals("Salón : 2", text(v, R.id.textView_ventas_pedidos_info_mesa));
		assertEquals("1 Cafe 1,09", row(v, 0));
		// Estado_Ocupada 0 marks a free table and 1 a taken one.
		assertEquals("0", sql("SELECT Estado_Ocupada FROM Mesas WHERE Numero=1"));
		assertEquals("1", sql("SELECT Estado_Ocupada FROM Mesas WHERE Numero=2"));
		// The bar's order and the moved one
		assertEquals("0,2", sql("SELECT GROUP_CONCAT(Numero_De_Mesa) FROM Movimientos_Pagos_Abiertos_Cabecera"));
	}

	@Test
	public void chargeOverThreeMethodsWithCustomerPrintsTheReceipt() throws Exception {
		// Customer inserted before the charge, so it is spinner position 1 in the dialog.
		new ClienteRepository(ctx).insert(new ContactRecord(0, "Bar Pepe SL", "B1", "", "", "", "", "", "", ""));
		// A second coffee makes the total 2,40.
		tap(v, 0);
		v.findViewById(R.id.btn_ventas_factura).performClick();
		// With no ids, press only idles and returns the latest dialog.
		Dialog d = press();
		assertTrue(text(d, R.id.txt_facturar_total).contains("2.40"));
		assertEquals("2.40", text(d, R.id.txt_fact_falta));
		// A lone point typed on the keyboard is no amount yet
		type(R.id.editText_ventas_dialog_precio_total, ".");
		assertEquals("2.40", text(d, R.id.txt_fact_falta));
		// Delete clears the point before the amounts are typed.
		press(R.id.btn_calc_del);

		// 10 typed onto the card leaves 7,60 change that the cash can't give back
		press(R.id.btn_calc_1, R.id.btn_calc_0);
		// 10,00 − 2,40 = 7,60.
		assertEquals("7.60", text(d, R.id.txt_fact_cambio));
		// The 10 is put on the second method (card) and accepting is refused.
		press(R.id.txt_fact_fc2, R.id.btn_ok_imp);
		assertEquals(v.getString(R.string.txt_importe_incorrecto), toast());

		// Notes and coins: 1 cash, 1 card, 0,20 + 0,20 on the third method (PaymentAmountListener2)
		press(R.id.btn_calc_del, R.id.btn_fact_1, R.id.txt_fact_fc1, R.id.btn_fact_1, R.id.txt_fact_fc2, R.id.btn_fact_020);
		press(R.id.btn_ok_imp);
		// 1 + 1 + 0,20 = 2,20 out of 2,40, so 0,20 is still missing.
		assertEquals(v.getString(R.string.txt_faltan) + " : 0.20", toast());
		// A second coin makes the typed amount 0,40, which is then put on the third method.
		press(R.id.btn_fact_020, R.id.txt_fact_fc3);
		assertEquals("1.00 1.00 0.40 00.00", text(d, R.id.txt_fact_fc1) + " " + text(d, R.id.txt_fact_fc2) + " "
				+ text(d, R.id.txt_fact_fc3) + " " + text(d, R.id.txt_fact_falta));
		select(R.id.spin_fact_clientes, 1);
		press(R.id.btn_ok_imp);

		assertTrue(!d.isShowing());
		// Amounts are stored in cents; Es_Invitacion 0 marks a paid sale.
		assertEquals("240 Bar Pepe SL 0", sql("SELECT Pago_Total || ' ' || Cliente_Nombre_Fiscal || ' ' || Es_Invitacion FROM Movimientos_Pagos_Cabecera"));
		assertEquals("2 Cafe", sql("SELECT Unidades || ' ' || Descripcion_Articulo FROM Movimientos_Pagos_Detalles"));
		assertEquals("Efectivo 100,Tarjeta 100,Transferencia 40", sql("SELECT GROUP_CONCAT(Desc_Forma_Pago || ' ' || Cantidad) FROM Formas_Cubrar"));
		assertEquals("0", sql("SELECT Estado_Ocupada FROM Mesas WHERE Numero=1"));
		// Waits until the receipt's payment lines reach the third method's name.
		String s = printed(out, "Transferencia");
		assertTrue(s, s.contains("MI LOCAL") && s.contains("Cafe") && s.contains("2,40"));
	}

	@Test
	public void invitationStoresTheSaleWithoutPaymentsAndOpensTheDrawer() throws Exception {
		v.findViewById(R.id.btn_ventas_factura).performClick();
		// Ticking the invitation box brings the amount still owed to zero.
		Dialog d = press(R.id.check_fact_invit);
		assertEquals("00.00", text(d, R.id.txt_fact_falta));
		// Accepted without a receipt, yet the drawer still opens.
		press(R.id.btn_ok_sin_imp);
		assertEquals("1", sql("SELECT Es_Invitacion FROM Movimientos_Pagos_Cabecera"));
		assertEquals("0", sql("SELECT COUNT(*) FROM Formas_Cubrar"));
		assertEquals("0", sql("SELECT Estado_Ocupada FROM Mesas WHERE Numero=1"));
		// Codigo_Cajon "27,112,0,25,250"
		assertEquals(java.util.Arrays.toString(new byte[] { 27, 112, 0, 25, (byte) 250 }), printedBytes(out));
	}

	@Test
	public void longPressChargesTheWholeTotalOnTheFirstMethod() throws Exception {
		// Impremir_Ticket: the quick charge prints its receipt
		setting("Impremir_Ticket");
		// A charge before it, 1 on the card and 0,20 cash, leaves nothing on the methods
		v.findViewById(R.id.btn_ventas_factura).performClick();
		press();
		// Table 1 is charged first: 1 on the card and 0,20 in cash, with no receipt.
		press(R.id.btn_fact_1, R.id.txt_fact_fc2, R.id.btn_fact_020, R.id.txt_fact_fc1, R.id.btn_ok_sin_imp);
		openTable(v, 2);
		tap(v, 0);
		// The long press charges without the dialog.
		v.findViewById(R.id.btn_ventas_factura).performLongClick();
		assertEquals("120", sql("SELECT Pago_Total FROM Movimientos_Pagos_Cabecera WHERE Numero_De_Mesa=2"));
		// ID_Pago_Cerrado_Cab 2 selects the test's second charge, the one for table 2.
		assertEquals("Efectivo 120", sql("SELECT GROUP_CONCAT(Desc_Forma_Pago || ' ' || Cantidad) FROM Formas_Cubrar WHERE ID_Pago_Cerrado_Cab=2"));
		assertEquals("0", sql("SELECT Estado_Ocupada FROM Mesas WHERE Numero=2"));
		String s = printed(out, "1,20");
		assertTrue(s, s.contains("MI LOCAL") && s.contains("Cafe") && s.contains("1,20"));
	}

	@Test
	public void cancellingASentTablePrintsTheKitchenCancellation() throws Exception {
		// Impremir_Oido: cancellations go to the kitchen
		setting("Impremir_Oido");
		// Sending the order to the kitchen marks the coffee as sent before it is cancelled.
		v.findViewById(R.id.btn_ventas_oido_cocna).performClick();
		// Waits for the kitchen ticket, so the later wait looks for the cancellation after it in
		// the same file.
		printed(out, "Cafe");
		openTable(v, 1);
		v.findViewById(R.id.btn_ventas_borrar).performClick();
		// Confirms the deletion in the alert.
		yes();
		String s = printed(out, v.getString(R.string.txt_imp_anulacion));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_anulacion)));
		assertEquals("0", sql("SELECT Estado_Ocupada FROM Mesas WHERE Numero=1"));
		// Cancelling removes table 1's open order header.
		assertEquals("0", sql("SELECT COUNT(*) FROM Movimientos_Pagos_Abiertos_Cabecera WHERE Numero_De_Mesa=1"));
	}

	@Test
	public void editDialogShowsTheLineOfTheListAfterAMenu() {
		// A menu article at 10,00.
		long menu = article("Menu dia", 1000, "Es_Menu");
		long sopa = article("Sopa", 0);
		// The group is created first, so ID_Grad_Grupo 1 can refer to it on the fresh database.
		insert("Menu_Grupos", new String[] { "Descripcion", "Num_Orden" }, "Primeros", 1);
		// Puts the soup into the menu's group.
		insert("Menu_Gradientes", new String[] { "ID_Menu", "ID_Grad_Grupo", "ID_Gradiente" }, menu, 1, sopa);
		// The article caches are dropped so the grid and the menu dialog read the new rows.
		new ArticuloRepository(ctx).clearCaches();
		((MiGaleria) v.findViewById(R.id.gallery_ventas_familia_articulos)).performItemClick(null, 0, 0);
		// Position 2 of family 1 is the menu, after Cafe and Te; tapping it opens the menu dialog.
		tap(v, 2);
		((ListView) press().findViewById(R.id.list_selecionados)).performItemClick(null, 0, 0);
		// Saves the menu with its first choice, the soup.
		press(R.id.btn_guardar);
		tap(v, 1);
		// The list shows Cafe, the menu and Te; the menu's soup is kept out of it
		assertEquals("1 Te 1,36", row(v, 2));
		// Row 2 is Te, so editing it must not show the menu's soup line.
		item(v, R.id.item_ventas_pedidos_menu_editar, 2);
		assertEquals("Te", text(press(), R.id.editText_ventas_dialog_pedido_descr));
	}
}
