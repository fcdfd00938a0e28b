/*
 * Drives the sales screen's article grid and ticket list under Robolectric, checking how a tap, a
 * long press, the line menu and the menu and size dialogs become ticket lines and totals. Each
 * test starts from main() with one 1,20 article, Cafe, at grid position 0. Tests add their own
 * articles after it, so grid positions follow insertion order. Most tests rely on the bar table
 * being open when the screen starts, while the first test removes that table to see taps refused.
 */
package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.tpv.data.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Sales screen lines: tap, long press, menus, sizes, line edit, delete, invitation and refusals.
@RunWith(RobolectricTestRunner.class)
public class VentasLinesTest {

	@Rule
	public final TestRule app = TestApp.rule();

	Context ctx;
	VentasActivity v;

	static void longPress(VentasActivity v, int pos) {
		GridView g = (GridView) v.findViewById(R.id.grid_ventas_articulos);
		// Calls the grid's long-click listener directly with a null view and pos as both position
		// and id, so only the position reaches the listener.
		g.getOnItemLongClickListener().onItemLongClick(g, null, pos, pos);
	}

	@Before
	public void install() {
		ctx = TestApp.ctx();
		main();
		article("Cafe", 120);
	}

	@Test
	public void tapAddsAndMergesLinesOnlyWithATableOpen() {
		// Without the bar table (number 0) nothing is open when the screen starts
		new DatabaseManager(ctx).getDatabase().delete("Mesas", "Numero=0", null);
		v = sales();
		tap(v, 0);
		assertEquals(v.getString(R.string.txt_abre_mesa_barra), toast());
		assertEquals(0, ticket(v).getAdapter().getCount());

		openTable(v, 0);
		assertEquals("Salón : 1", ((TextView) v.findViewById(R.id.textView_ventas_pedidos_info_mesa)).getText().toString());
		tap(v, 0);
		// The second tap merges into the first line instead of adding a row, hence one row with
		// quantity 2.
		tap(v, 0);
		// Prices include VAT (10 %): the line shows the base, the bar the total
		assertEquals(1, ticket(v).getAdapter().getCount());
		// 2,18 is the 2,40 total without the 10 % VAT: 2,40 / 1,10 = 2,1818, shown to two
		// decimals.
		assertEquals("2 Cafe 2,18", row(v, 0));
		assertEquals("Total: 2,40€", total(v));
	}

	@Test
	public void longPressAddsALineWithItsOwnQuantityPriceAndNote() {
		// There is no openTable call here: the bar table that is open at start takes the line.
		v = sales();
		longPress(v, 0);
		Dialog d = dialog();
		// An empty unit count is refused with the invalid-data toast, and the dialog stays open
		// for correction.
		type(R.id.editText_ventas_dialog_pedido_unidad, "");
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertEquals(v.getString(R.string.txt_datos_invalidos), toast());
		assertTrue(d.isShowing());

		type(R.id.editText_ventas_dialog_pedido_unidad, "3");
		type(R.id.editText_ventas_dialog_pedido_descr, "Cafe solo");
		type(R.id.editText_ventas_dialog_pedido_precio, "2,20");
		type(R.id.editText_ventas_dialog_pedido_comentario, "corto");
		// Quantity 3 at 2,20 each gives a 6,60 total with VAT. The line shows the 6,00 base, so
		// the typed price includes VAT.
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertTrue(!d.isShowing());
		assertEquals("3 Cafe solo 6,00", row(v, 0));
		// The comment typed in the dialog is stored as the pending line's label.
		assertEquals("corto", ((Article) OpenPaymentDao.getInstance(ctx).getPendingDetails().get(0)).getLabel());
		assertEquals("Total: 6,60€", total(v));
	}

	@Test
	public void lineMenuEditsDeletesAndInvitesLines() {
		// Te at 1,50 sits at grid position 1, after Cafe.
		article("Te", 150);
		v = sales();
		tap(v, 0);
		tap(v, 1);
		item(v, R.id.item_ventas_pedidos_menu_editar, 0);
		Dialog d = dialog();
		type(R.id.editText_ventas_dialog_pedido_unidad, "2");
		// A dot decimal is accepted here, while the long-press test uses a comma: 2 × 1,10 = 2,20,
		// and with Te's 1,50 that gives the 3,70 total.
		type(R.id.editText_ventas_dialog_pedido_precio, "1.10");
		type(R.id.editText_ventas_dialog_pedido_comentario, "con leche");
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertEquals("2 Cafe 2,00", row(v, 0));
		assertEquals("Total: 3,70€", total(v));

		item(v, R.id.item_ventas_pedidos_menu_invitacion, 1);
		// Inviting the Te line (row 1) drops its 1,50 from the total: 3,70 − 1,50 = 2,20.
		assertEquals("Total: 2,20€", total(v));
		item(v, R.id.item_ventas_pedidos_menu_borrar, 0);
		// Deleting Cafe leaves only the invited Te line, which adds nothing, so the total is 0,00.
		assertEquals(1, ticket(v).getAdapter().getCount());
		assertEquals("Total: 0,00€", total(v));
	}

	@Test
	public void menuDialogAddsTheMenuAndTheChosenComponents() {
		// Grid order is Cafe 0, Menu dia 1, Sopa 2, Menu vacio 3. The extra Es_Menu argument marks
		// the two menus.
		long menu = article("Menu dia", 1000, "Es_Menu");
		long sopa = article("Sopa", 0);
		article("Menu vacio", 900, "Es_Menu");
		insert("Menu_Grupos", new String[] { "Descripcion", "Num_Orden" }, "Primeros", 1);
		// Links Sopa to Menu dia under group id 1; Menu vacio gets no link.
		insert("Menu_Gradientes", new String[] { "ID_Menu", "ID_Grad_Grupo", "ID_Gradiente" }, menu, 1, sopa);
		v = sales();
		// Menu vacio has no components, so tapping it only shows a toast.
		tap(v, 3);
		assertEquals(v.getString(R.string.txt_menu_sin_gradnts), toast());

		tap(v, 1);
		Dialog d = dialog();
		ListView choices = (ListView) d.findViewById(R.id.list_selecionados);
		assertEquals(1, choices.getAdapter().getCount());
		choices.performItemClick(null, 0, 0);
		assertEquals(1, ((ListView) d.findViewById(R.id.list_pedidos_gradnt)).getAdapter().getCount());
		d.findViewById(R.id.btn_guardar).performClick();
		assertTrue(!d.isShowing());
		// The ticket shows the menu; its component goes with it to the kitchen
		assertEquals(1, ticket(v).getAdapter().getCount());
		assertTrue(row(v, 0), row(v, 0).startsWith("1 Menu dia"));
		// There are two stored lines, the menu and Sopa, although the ticket shows one row.
		assertEquals(2, OpenPaymentDao.getInstance(ctx).getLines().size());
	}

	@Test
	public void sizesDialogAddsTheChosenSizeAtItsPrice() {
		// Grid order is Cafe 0, Refresco 1, Refresco grande 2, Zumo 3. Refresco is priced 0, and
		// its size carries the price.
		long refresco = article("Refresco", 0, "Es_Con_Tamanyo");
		long grande = article("Refresco grande", 300);
		article("Zumo", 200, "Es_Con_Tamanyo");
		// Makes Refresco grande a size of Refresco. Zumo has no size, hence the no-sizes toast
		// when position 3 is tapped.
		insert("Tamanyos", new String[] { "ID_Es_Tamayo", "ID_Con_Tamanyo" }, grande, refresco);
		v = sales();
		tap(v, 3);
		assertEquals(v.getString(R.string.txt_sin_tamanyos), toast());

		tap(v, 1);
		Dialog d = dialog();
		d.findViewById(R.id.btn_ventas_dialog_cancelar).performClick();
		// Cancelling the size dialog adds nothing to the ticket.
		assertEquals(0, ticket(v).getAdapter().getCount());
		tap(v, 1);
		d = dialog();
		GridView sizes = (GridView) d.findViewById(R.id.grid_ventas_articulos);
		// Picks the only size, and the line is added at that size article's own 3,00.
		sizes.performItemClick(null, 0, 0);
		assertTrue(row(v, 0), row(v, 0).startsWith("1 Refresco grande "));
		assertEquals("Total: 3,00€", total(v));
	}
}
