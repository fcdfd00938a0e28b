package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

// Sales screen lines: tap, long press, menus, sizes, line edit, delete, invitation and refusals.
@RunWith(RobolectricTestRunner.class)
public class VentasLinesTest {

	Context ctx;
	VentasActivity v;

	public static void reset(Context ctx) {
		StartMesasTest.reset(ctx);
		new ArticuloRepository(ctx).clearCaches();
		new MenuGruposDao(ctx).clearCache();
		new MenuGradientesDao(ctx).clearCache();
		new ArticleSizeDao(ctx).clearArticles();
		new ClienteRepository(ctx).clearCache();
		OpenPaymentDao.getInstance(ctx).clearDetails();
	}

	// Articulos row of the first family (id 1): price 1 in cents, flags menu and sizes
	static long article(Context ctx, String name, int price, int menu, int sized) {
		ContentValues a = new ContentValues();
		a.put("Descripcion", name);
		a.put("ID_IVA", 2);
		a.put("ID_Familia", 1);
		a.put("Coste_Total_Compra", 0);
		a.put("Icono", "");
		a.put("Descripcion_Buton", name);
		a.put("Descripcion_Ticket", name);
		a.put("Descripcion_Impresora_Auxiliar", name);
		a.put("Numero_De_Orden", 0);
		for (int p = 1; p <= 5; p++) a.put("Precio_Venta_" + p, price * p);
		a.put("Impresoras", "1:");
		a.put("Es_Visible", 1);
		a.put("Es_Menu", menu);
		a.put("Es_Menu_Grad", 0);
		a.put("Es_Con_Tamanyo", sized);
		a.put("Aux_Imp_Nivel", 1);
		a.put("Es_Tamanyo", 0);
		return new DatabaseManager(ctx).getDatabase().insert("Articulos", null, a);
	}

	static void insert(Context ctx, String table, String[] cols, Object... vals) {
		ContentValues c = new ContentValues();
		for (int i = 0; i < cols.length; i++) c.put(cols[i], String.valueOf(vals[i]));
		new DatabaseManager(ctx).getDatabase().insert(table, null, c);
	}

	// Opens a shift in TurnoActivity, enters the sales screen and opens table 1 (index 1)
	static VentasActivity openSales(Context ctx) {
		TurnoActivity t = Robolectric.buildActivity(TurnoActivity.class).setup().get();
		t.findViewById(R.id.btn_turno_abrir).performClick();
		t.findViewById(R.id.btn_turno_entrar).performClick();
		Intent toSales = shadowOf(t).getNextStartedActivity();
		assertEquals(VentasActivity.class.getName(), toSales.getComponent().getClassName());
		VentasActivity v = Robolectric.buildActivity(VentasActivity.class, toSales).setup().get();
		return v;
	}

	public static void openTable(VentasActivity v, int index) {
		v.findViewById(R.id.btn_ventas_abrir).performClick();
		Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
		shadowOf(v).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("numIndiceArrayMesas", index));
	}

	public static ListView ticket(VentasActivity v) {
		return (ListView) v.findViewById(R.id.list_ventas_pedidos);
	}

	public static String row(VentasActivity v, int i) {
		ListView l = ticket(v);
		android.view.View r = l.getAdapter().getView(i, null, l);
		return ((TextView) r.findViewById(R.id.textView_ventas_pedidos_unidades)).getText() + " "
				+ ((TextView) r.findViewById(R.id.textView_ventas_pedidos_descripcion)).getText() + " "
				+ ((TextView) r.findViewById(R.id.textView_ventas_pedidos_info_total)).getText();
	}

	// The rows reuse the total's id, so the bar's total is found by its text
	static String total(VentasActivity v) {
		java.util.ArrayList<android.view.View> out = new java.util.ArrayList<android.view.View>();
		v.getWindow().getDecorView().findViewsWithText(out, v.getString(R.string.txt_total) + ":", android.view.View.FIND_VIEWS_WITH_TEXT);
		return ((TextView) out.get(0)).getText().toString();
	}

	static void longPress(VentasActivity v, int pos) {
		GridView g = (GridView) v.findViewById(R.id.grid_ventas_articulos);
		g.getOnItemLongClickListener().onItemLongClick(g, null, pos, pos);
	}

	// Context menu of a ticket line
	static void lineMenu(Activity v, int itemId, final int pos) {
		v.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(itemId) {
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new android.widget.AdapterView.AdapterContextMenuInfo(null, pos, pos);
			}
		});
	}

	static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	public static void tap(VentasActivity v, int pos) {
		GridView g = (GridView) v.findViewById(R.id.grid_ventas_articulos);
		g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
		ShadowLooper.idleMainLooper();
	}

	@Before
	public void install() {
		ctx = RuntimeEnvironment.getApplication();
		reset(ctx);
		new InstallTask(ctx).run();
		article(ctx, "Cafe", 120, 0, 0);
	}

	@After
	public void close() {
		new DatabaseManager(ctx).close();
	}

	@Test
	public void tapAddsAndMergesLinesOnlyWithATableOpen() {
		// Without the bar table (number 0) nothing is open when the screen starts
		new DatabaseManager(ctx).getDatabase().delete("Mesas", "Numero=0", null);
		v = openSales(ctx);
		tap(v, 0);
		assertEquals(v.getString(R.string.txt_abre_mesa_barra), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ticket(v).getAdapter().getCount());

		openTable(v, 0);
		assertEquals("Salón : 1", ((TextView) v.findViewById(R.id.textView_ventas_pedidos_info_mesa)).getText().toString());
		tap(v, 0);
		tap(v, 0);
		// Prices include VAT (10 %): the line shows the base, the bar the total
		assertEquals(1, ticket(v).getAdapter().getCount());
		assertEquals("2 Cafe 2,18", row(v, 0));
		assertEquals("Total: 2,40€", total(v));
	}

	@Test
	public void longPressAddsALineWithItsOwnQuantityPriceAndNote() {
		v = openSales(ctx);
		longPress(v, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.editText_ventas_dialog_pedido_unidad, "");
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertEquals(v.getString(R.string.txt_datos_invalidos), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());

		type(d, R.id.editText_ventas_dialog_pedido_unidad, "3");
		type(d, R.id.editText_ventas_dialog_pedido_descr, "Cafe solo");
		type(d, R.id.editText_ventas_dialog_pedido_precio, "2,20");
		type(d, R.id.editText_ventas_dialog_pedido_comentario, "corto");
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertTrue(!d.isShowing());
		assertEquals("3 Cafe solo 6,00", row(v, 0));
		assertEquals("corto", ((Article) OpenPaymentDao.getInstance(ctx).getPendingDetails().get(0)).getLabel());
		assertEquals("Total: 6,60€", total(v));
	}

	@Test
	public void lineMenuEditsDeletesAndInvitesLines() {
		article(ctx, "Te", 150, 0, 0);
		v = openSales(ctx);
		tap(v, 0);
		tap(v, 1);
		lineMenu(v, R.id.item_ventas_pedidos_menu_editar, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.editText_ventas_dialog_pedido_unidad, "2");
		type(d, R.id.editText_ventas_dialog_pedido_precio, "1.10");
		type(d, R.id.editText_ventas_dialog_pedido_comentario, "con leche");
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertEquals("2 Cafe 2,00", row(v, 0));
		assertEquals("Total: 3,70€", total(v));

		lineMenu(v, R.id.item_ventas_pedidos_menu_invitacion, 1);
		assertEquals("Total: 2,20€", total(v));
		lineMenu(v, R.id.item_ventas_pedidos_menu_borrar, 0);
		assertEquals(1, ticket(v).getAdapter().getCount());
		assertEquals("Total: 0,00€", total(v));
	}

	@Test
	public void menuDialogAddsTheMenuAndTheChosenComponents() {
		long menu = article(ctx, "Menu dia", 1000, 1, 0);
		long sopa = article(ctx, "Sopa", 0, 0, 0);
		article(ctx, "Menu vacio", 900, 1, 0);
		insert(ctx, "Menu_Grupos", new String[] { "Descripcion", "Num_Orden" }, "Primeros", 1);
		insert(ctx, "Menu_Gradientes", new String[] { "ID_Menu", "ID_Grad_Grupo", "ID_Gradiente" }, menu, 1, sopa);
		v = openSales(ctx);
		tap(v, 3);
		assertEquals(v.getString(R.string.txt_menu_sin_gradnts), ShadowToast.getTextOfLatestToast());

		tap(v, 1);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) d.findViewById(R.id.list_selecionados);
		assertEquals(1, choices.getAdapter().getCount());
		choices.performItemClick(null, 0, 0);
		assertEquals(1, ((ListView) d.findViewById(R.id.list_pedidos_gradnt)).getAdapter().getCount());
		d.findViewById(R.id.btn_guardar).performClick();
		assertTrue(!d.isShowing());
		// The ticket shows the menu; its component goes with it to the kitchen
		assertEquals(1, ticket(v).getAdapter().getCount());
		assertTrue(row(v, 0), row(v, 0).startsWith("1 Menu dia"));
		assertEquals(2, OpenPaymentDao.getInstance(ctx).getLines().size());
	}

	@Test
	public void sizesDialogAddsTheChosenSizeAtItsPrice() {
		long refresco = article(ctx, "Refresco", 0, 0, 1);
		long grande = article(ctx, "Refresco grande", 300, 0, 0);
		article(ctx, "Zumo", 200, 0, 1);
		insert(ctx, "Tamanyos", new String[] { "ID_Es_Tamayo", "ID_Con_Tamanyo" }, grande, refresco);
		v = openSales(ctx);
		tap(v, 3);
		assertEquals(v.getString(R.string.txt_sin_tamanyos), ShadowToast.getTextOfLatestToast());

		tap(v, 1);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_ventas_dialog_cancelar).performClick();
		assertEquals(0, ticket(v).getAdapter().getCount());
		tap(v, 1);
		d = ShadowDialog.getLatestDialog();
		GridView sizes = (GridView) d.findViewById(R.id.grid_ventas_articulos);
		sizes.performItemClick(null, 0, 0);
		assertTrue(row(v, 0), row(v, 0).startsWith("1 Refresco grande "));
		assertEquals("Total: 3,00€", total(v));
	}
}
