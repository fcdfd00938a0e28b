package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.solvovik.tpv.data.DatabaseManager;
import com.solvovik.tpv.data.ImpresorasDao;
import com.solvovik.tpv.informes.InformesActivity;
import com.solvovik.tpv.mantenimientos.ConfigImpresorasActivity;
import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import printer.StandInPrinter;

// Sales screen: closing the shift and the day, the exits, the title menu, About and the total toggle.
@RunWith(RobolectricTestRunner.class)
public class VentasCloseTest {

	@Rule
	public final TestRule app = TestApp.rule();

	Context ctx;
	StandInPrinter printer;
	File out;

	@Before
	public void install() throws Exception {
		ctx = TestApp.ctx();
		main();
		article("Cafe", 120);
		out = File.createTempFile("close", ".bin");
		printer = standIn(out);
	}

	@After
	public void close() throws Exception {
		printer.close();
	}

	// Job 16: the shift with sales is closed, its summary stored and its report printed
	@Test
	public void closingTheShiftStoresItsSummaryAndPrintsTheReport() throws Exception {
		VentasActivity v = sales();
		// Two coffees on table 1 paid with a 5 note: 240 cents.
		sell(v, 1, null, 0, 0);
		closeBy(v, R.id.radBtn_cerrar_turno);
		// One closed shift for 240 cents and no shift left open.
		assertEquals("240|1|0", sql("SELECT Cantidad_Total_Venta||'|'||count(*)||'|'||(SELECT count(*) FROM Turno_Abierto) FROM Turnos_Cerrados"));
		assertEquals("Efectivo|240|1", sql("SELECT Descripcion_Forma_Pago||'|'||Importe_Total||'|'||Numero_Ventas FROM Resumen_Forma_Pago"));
		assertEquals("Cafe|2|240", sql("SELECT Des_Articulo||'|'||Num_Ventas||'|'||Total_Venta FROM Resumen_Articulos"));
		// Waits until the report text reaches TOTAL CAJA before checking it.
		String s = printed(out, "TOTAL CAJA");
		assertTrue(s, s.contains("MI LOCAL") && s.contains(v.getString(R.string.txt_imp_cierre_turno)));
		// The report's tab and newline layout is matched exactly.
		assertTrue(s, s.contains("Efectivo\t\t   1\t\t  2.40") && s.contains("TOTAL VENTAS\n2.40"));
	}

	@Test
	public void aShiftWithoutSalesIsNotStored() throws Exception {
		VentasActivity v = sales();
		// The shift is closed with no sales.
		closeBy(v, R.id.radBtn_cerrar_turno);
		assertEquals(v.getString(R.string.txt_turno_no_ventas), toast());
		assertEquals("0", sql("SELECT count(*) FROM Turnos_Cerrados"));
		// Gives any print time to arrive before checking that the file is still empty.
		Thread.sleep(300);
		assertEquals(0, out.length());
	}

	@Test
	public void withOneShiftOnlyTheDayCanBeClosed() {
		// Leaves a single shift; the shift cache is invalidated so the screens read the change.
		new DatabaseManager(ctx).getDatabase().delete("Turnos", "Descripcion=?", new String[] { "Tarde" });
		new com.solvovik.tpv.data.ShiftRepository(ctx).invalidateCache();
		VentasActivity v = sales();
		v.findViewById(R.id.btn_ventas_cerrar_caja).performClick();
		// The shift close radio is disabled, so only the day can be closed.
		assertTrue(!dialog().findViewById(R.id.radBtn_cerrar_turno).isEnabled());
	}

	// Job 16: closing the day closes the shift, prints the day report, closes the day and goes back to the menu
	@Test
	public void closingTheDayPrintsItsReportAndReturnsToTheMenu() throws Exception {
		VentasActivity v = sales();
		sell(v, 1, null, 0);
		closeBy(v, R.id.radBtn_cerrar_dia);
		String s = printed(out, v.getString(R.string.txt_imp_cierre_dia));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_cierre_dia)) && s.contains("TOTAL VENTAS\n1.20"));
		// The day close also closes the shift: 120 cents and no open shift.
		assertEquals("120|0", sql("SELECT Cantidad_Total_Venta||'|'||(SELECT count(*) FROM Turno_Abierto) FROM Turnos_Cerrados"));
		// No day is left open.
		assertEquals("0", sql("SELECT count(*) FROM Cierre_Dias WHERE Esta_Abierto=1"));
		// MainActivity opens once; before it, the table map
		assertEquals(MainActivity.class.getName(), nextName(v));
		assertEquals(AbrirMesaMapaActivity.class.getName(), nextName(v));
		assertTrue(v.isFinishing());
	}

	// Job 17: the exits, the title menu, About and the total that toggles the panels
	@Test
	public void exitsTitleMenuAboutAndTotalToggle() {
		VentasActivity v = sales();
		// The close button starts the main menu and finishes the sales screen.
		v.findViewById(R.id.btn_ventas_cerrar).performClick();
		assertEquals(MainActivity.class.getName(), nextName(v));
		assertTrue(v.isFinishing());
		v.findViewById(R.id.txt_tbar_infor).performClick();
		assertEquals(InformesActivity.class.getName(), nextName(v));
		v.findViewById(R.id.txt_tbar_mant).performClick();
		assertEquals(MantenimientosActivity.class.getName(), nextName(v));
		Class<?>[] screens = { ApuntesCajaActivity.class, VerCajaActivity.class };
		int[] items = { R.id.item_ventas_apuntes_caja, R.id.item_ventas_titel_cuentas };
		for (int i = 0; i < 2; i++) {
			v.findViewById(R.id.img_tbar_menu).performClick();
			PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
			// The popup's listener is called directly with each item.
			shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(items[i]));
			assertEquals(screens[i].getName(), nextName(v));
		}

		v.findViewById(R.id.img_tbar_logo).performClick();
		Dialog about = dialog();
		assertTrue(about.findViewById(R.id.btn_ok_imp) != null && about.isShowing());
		about.findViewById(R.id.btn_ok_imp).performClick();
		assertTrue(!about.isShowing());

		// The params are read before the clicks, so the assertions see the weights set on these
		// same objects.
		LinearLayout.LayoutParams order = (LinearLayout.LayoutParams) v.findViewById(R.id.linearLay_ventas_pedidos).getLayoutParams();
		LinearLayout.LayoutParams total = (LinearLayout.LayoutParams) v.findViewById(R.id.linearLay_ventas_total).getLayoutParams();
		v.findViewById(R.id.textView_ventas_pedidos_info_total).performClick();
		// The first click shrinks the order panel to 0.1 and sets the total panel to 0.8.
		assertEquals("0.1 0.8", order.weight + " " + total.weight);
		v.findViewById(R.id.textView_ventas_pedidos_info_total).performClick();
		// The second click restores 0.6 and 1.0.
		assertEquals("0.6 1.0", order.weight + " " + total.weight);
	}

	// A printer edited in Mantenimientos is used by the sales screen at once; the drawer code goes byte for byte
	@Test
	public void printerEditedInMaintenanceGetsTheNextPrint() throws Exception {
		VentasActivity v = sales();
		v.findViewById(R.id.btn_ventas_cajon).performClick();
		// Codigo_Cajon "27,112,0,25,250"
		assertEquals("[27, 112, 0, 25, -6]", printedBytes(out));

		File out2 = File.createTempFile("close", ".bin");
		StandInPrinter second = startPrinter(out2);
		MantenimientosActivity m = click(v, R.id.txt_tbar_mant, MantenimientosActivity.class);
		ConfigImpresorasActivity p = click(m, R.id.btn_mant_imprisoras, ConfigImpresorasActivity.class);
		item(p, R.id.item_config_editar, 0);
		type(R.id.edit_config_impsras_dialgo_puerto, String.valueOf(second.getPort()));
		press(R.id.btn_config_impsras_dialgo_guardar);

		// The shift opened by sales is still open, so Entrar is clicked without opening a shift.
		TurnoActivity t = Robolectric.buildActivity(TurnoActivity.class).setup().get();
		t.findViewById(R.id.btn_turno_entrar).performClick();
		v = next(t, VentasActivity.class);
		v.findViewById(R.id.btn_ventas_cajon).performClick();
		assertEquals("[27, 112, 0, 25, -6]", printedBytes(out2));
		second.close();
		// The first file still holds only the first drawer's 5 bytes.
		assertEquals(5, out.length());
	}

	// A drawer printer that doesn't answer (its queue is full) doesn't hold the screen for the 1 s connect timeout
	@Test
	public void theDrawerButtonReturnsAtOnceWhenThePrinterDoesNotAnswer() throws Exception {
		// Backlog 1 and never accepts, so once its queue is full new connections hang.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		for (int i = 0; i < 3; i++) {
			try {
				// Each attempt waits at most 200 ms; failures mean the queue is full.
				new Socket().connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), silent.getLocalPort()), 200);
			} catch (IOException e) {
				// the queue is full
			}
		}
		// Points printer row 1 at the silent socket and clears the cached printers.
		new DatabaseManager(ctx).getDatabase().execSQL("UPDATE Impresoras SET Puerto=? WHERE _id=1", new Object[] { String.valueOf(silent.getLocalPort()) });
		new ImpresorasDao(ctx).clearCache();
		VentasActivity v = sales();
		long start = System.nanoTime();
		v.findViewById(R.id.btn_ventas_cajon).performClick();
		long ms = (System.nanoTime() - start) / 1000000;
		silent.close();
		// 500 ms is half the 1 s connect timeout.
		assertTrue(ms + " ms", ms < 500);
	}

	// A size is sold with its own VAT, as the closing shows
	@Test
	public void aSizeCarriesItsVat() throws Exception {
		// The sized article itself costs 0.
		long refresco = article("Refresco", 0, "Es_Con_Tamanyo");
		long grande = article("Refresco grande", 330);
		// Links the large size to the drink.
		insert("Tamanyos", new String[] { "ID_Es_Tamayo", "ID_Con_Tamanyo" }, grande, refresco);
		VentasActivity v = sales();
		openTable(v, 1);
		// Position 1 is the drink and opens the size dialog; its first entry is the large size.
		tap(v, 1);
		((GridView) dialog().findViewById(R.id.grid_ventas_articulos)).performItemClick(null, 0, 0);
		charge(v, null);
		// VAT id 2 at 1000 hundredths (10 %), for 330 cents.
		assertEquals("2|1000|330", sql("SELECT ID_IVA||'|'||Percentaje_IVA||'|'||Precio_Total FROM Movimientos_Pagos_Detalles"));
		closeBy(v, R.id.radBtn_cerrar_turno);
		// 330 with 10 % VAT is a 300 base and 30 VAT.
		assertEquals("30|300", sql("SELECT Total_IVA2||'|'||Total_Base_Imp2 FROM Turnos_Cerrados"));
	}
}
