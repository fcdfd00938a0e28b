package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import com.solvovik.tpv.data.DatabaseManager;
import com.solvovik.tpv.informes.InformesActivity;
import com.solvovik.tpv.mantenimientos.ConfigImpresorasActivity;
import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import printer.StandInPrinter;

// Sales screen: closing the shift and the day, the exits, the title menu, About and the total toggle.
@RunWith(RobolectricTestRunner.class)
public class VentasCloseTest {

	Context ctx;
	StandInPrinter printer;
	File out;

	@Before
	public void install() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		VentasLinesTest.reset(ctx);
		StartMainTest.launch();
		VentasLinesTest.article(ctx, "Cafe", 120, 0, 0);
		out = File.createTempFile("close", ".bin");
		printer = VentasPrintTest.standIn(ctx, out);
	}

	@After
	public void close() throws Exception {
		printer.close();
		new DatabaseManager(ctx).close();
	}

	// Sells n coffees and the toasts (second article) on a table, charged with a 5 euro note and no receipt (the drawer opens)
	static void sell(VentasActivity v, int table, int n, int toasts) {
		VentasLinesTest.openTable(v, table);
		for (int i = 0; i < toasts; i++) VentasLinesTest.tap(v, 1);
		for (int i = 0; i < n; i++) VentasLinesTest.tap(v, 0);
		charge(v);
	}

	static void charge(VentasActivity v) {
		v.findViewById(R.id.btn_ventas_factura).performClick();
		ShadowLooper.idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_fact_5).performClick();
		d.findViewById(R.id.btn_ok_sin_imp).performClick();
		ShadowLooper.idleMainLooper();
	}

	// The close dialog: choose shift or day, accept, then Yes
	static void closeBy(VentasActivity v, int radio) {
		v.findViewById(R.id.btn_ventas_cerrar_caja).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(radio)).setChecked(true);
		d.findViewById(R.id.btn_ok_imp).performClick();
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	// Job 16: the shift with sales is closed, its summary stored and its report printed
	@Test
	public void closingTheShiftStoresItsSummaryAndPrintsTheReport() throws Exception {
		VentasActivity v = VentasLinesTest.openSales(ctx);
		sell(v, 1, 2, 0);
		closeBy(v, R.id.radBtn_cerrar_turno);
		assertEquals("240|1|0", StartMainTest.sql(ctx, "SELECT Cantidad_Total_Venta||'|'||count(*)||'|'||(SELECT count(*) FROM Turno_Abierto) FROM Turnos_Cerrados"));
		assertEquals("Efectivo|240|1", StartMainTest.sql(ctx, "SELECT Descripcion_Forma_Pago||'|'||Importe_Total||'|'||Numero_Ventas FROM Resumen_Forma_Pago"));
		assertEquals("Cafe|2|240", StartMainTest.sql(ctx, "SELECT Des_Articulo||'|'||Num_Ventas||'|'||Total_Venta FROM Resumen_Articulos"));
		String s = VentasPrintTest.printed(out, "TOTAL CAJA");
		assertTrue(s, s.contains("MI LOCAL") && s.contains(v.getString(R.string.txt_imp_cierre_turno)));
		assertTrue(s, s.contains("Efectivo\t\t   1\t\t  2.40") && s.contains("TOTAL VENTAS\n2.40"));
	}

	@Test
	public void aShiftWithoutSalesIsNotStored() throws Exception {
		VentasActivity v = VentasLinesTest.openSales(ctx);
		closeBy(v, R.id.radBtn_cerrar_turno);
		assertEquals(v.getString(R.string.txt_turno_no_ventas), ShadowToast.getTextOfLatestToast());
		assertEquals("0", StartMainTest.sql(ctx, "SELECT count(*) FROM Turnos_Cerrados"));
		Thread.sleep(300);
		assertEquals(0, out.length());
	}

	@Test
	public void withOneShiftOnlyTheDayCanBeClosed() {
		new DatabaseManager(ctx).getDatabase().delete("Turnos", "Descripcion=?", new String[] { "Tarde" });
		new com.solvovik.tpv.data.ShiftRepository(ctx).invalidateCache();
		VentasActivity v = VentasLinesTest.openSales(ctx);
		v.findViewById(R.id.btn_ventas_cerrar_caja).performClick();
		assertTrue(!ShadowDialog.getLatestDialog().findViewById(R.id.radBtn_cerrar_turno).isEnabled());
	}

	// Job 16: closing the day closes the shift, prints the day report, closes the day and goes back to the menu
	@Test
	public void closingTheDayPrintsItsReportAndReturnsToTheMenu() throws Exception {
		VentasActivity v = VentasLinesTest.openSales(ctx);
		sell(v, 1, 1, 0);
		closeBy(v, R.id.radBtn_cerrar_dia);
		String s = VentasPrintTest.printed(out, v.getString(R.string.txt_imp_cierre_dia));
		assertTrue(s, s.contains(v.getString(R.string.txt_imp_cierre_dia)) && s.contains("TOTAL VENTAS\n1.20"));
		assertEquals("120|0", StartMainTest.sql(ctx, "SELECT Cantidad_Total_Venta||'|'||(SELECT count(*) FROM Turno_Abierto) FROM Turnos_Cerrados"));
		assertEquals("0", StartMainTest.sql(ctx, "SELECT count(*) FROM Cierre_Dias WHERE Esta_Abierto=1"));
		// MainActivity opens once; before it, the table map
		assertEquals(MainActivity.class.getName(), next(v));
		assertEquals(AbrirMesaMapaActivity.class.getName(), next(v));
		assertTrue(v.isFinishing());
	}

	// For the reports: coffees at 1,20 and toasts at 2,50; table 1 two coffees, table 2 a coffee and a toast,
	// both charged, then the shift closed
	public static void sellTwoTablesAndCloseTheShift(Context ctx) {
		VentasLinesTest.article(ctx, "Cafe", 120, 0, 0);
		VentasLinesTest.article(ctx, "Tostada", 250, 0, 0);
		VentasActivity v = VentasLinesTest.openSales(ctx);
		sell(v, 1, 2, 0);
		sell(v, 2, 1, 1);
		closeBy(v, R.id.radBtn_cerrar_turno);
	}

	static String next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	// Job 17: the exits, the title menu, About and the total that toggles the panels
	@Test
	public void exitsTitleMenuAboutAndTotalToggle() {
		VentasActivity v = VentasLinesTest.openSales(ctx);
		v.findViewById(R.id.btn_ventas_cerrar).performClick();
		assertEquals(MainActivity.class.getName(), next(v));
		assertTrue(v.isFinishing());
		v.findViewById(R.id.txt_tbar_infor).performClick();
		assertEquals(InformesActivity.class.getName(), next(v));
		v.findViewById(R.id.txt_tbar_mant).performClick();
		assertEquals(MantenimientosActivity.class.getName(), next(v));
		Class<?>[] screens = { ApuntesCajaActivity.class, VerCajaActivity.class };
		int[] items = { R.id.item_ventas_apuntes_caja, R.id.item_ventas_titel_cuentas };
		for (int i = 0; i < 2; i++) {
			v.findViewById(R.id.img_tbar_menu).performClick();
			PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
			shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(items[i]));
			assertEquals(screens[i].getName(), next(v));
		}

		v.findViewById(R.id.img_tbar_logo).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.findViewById(R.id.btn_ok_imp) != null && about.isShowing());
		about.findViewById(R.id.btn_ok_imp).performClick();
		assertTrue(!about.isShowing());

		LinearLayout.LayoutParams order = (LinearLayout.LayoutParams) v.findViewById(R.id.linearLay_ventas_pedidos).getLayoutParams();
		LinearLayout.LayoutParams total = (LinearLayout.LayoutParams) v.findViewById(R.id.linearLay_ventas_total).getLayoutParams();
		v.findViewById(R.id.textView_ventas_pedidos_info_total).performClick();
		assertEquals("0.1 0.8", order.weight + " " + total.weight);
		v.findViewById(R.id.textView_ventas_pedidos_info_total).performClick();
		assertEquals("0.6 1.0", order.weight + " " + total.weight);
	}

	// A printer edited in Mantenimientos is used by the sales screen at once; the drawer code goes byte for byte
	@Test
	public void printerEditedInMaintenanceGetsTheNextPrint() throws Exception {
		VentasActivity v = VentasLinesTest.openSales(ctx);
		v.findViewById(R.id.btn_ventas_cajon).performClick();
		for (int i = 0; i < 50 && out.length() == 0; i++) Thread.sleep(100);
		// Codigo_Cajon "27,112,0,25,250"
		assertEquals("[27, 112, 0, 25, -6]", java.util.Arrays.toString(Files.readAllBytes(out.toPath())));

		File out2 = File.createTempFile("close", ".bin");
		StandInPrinter second = new StandInPrinter(0, out2);
		new Thread(second).start();
		v.findViewById(R.id.txt_tbar_mant).performClick();
		MantenimientosActivity m = Robolectric.buildActivity(MantenimientosActivity.class, shadowOf(v).getNextStartedActivity()).setup().get();
		m.findViewById(R.id.btn_mant_imprisoras).performClick();
		ConfigImpresorasActivity p = Robolectric.buildActivity(ConfigImpresorasActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		VentasLinesTest.lineMenu(p, R.id.item_config_editar, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		VentasLinesTest.type(d, R.id.edit_config_impsras_dialgo_puerto, String.valueOf(second.getPort()));
		d.findViewById(R.id.btn_config_impsras_dialgo_guardar).performClick();

		TurnoActivity t = Robolectric.buildActivity(TurnoActivity.class).setup().get();
		t.findViewById(R.id.btn_turno_entrar).performClick();
		v = Robolectric.buildActivity(VentasActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
		v.findViewById(R.id.btn_ventas_cajon).performClick();
		for (int i = 0; i < 50 && out2.length() == 0; i++) Thread.sleep(100);
		second.close();
		assertEquals(5, out2.length());
		assertEquals(5, out.length());
	}

	// A size is sold with its own VAT, as the closing shows
	@Test
	public void aSizeCarriesItsVat() throws Exception {
		long refresco = VentasLinesTest.article(ctx, "Refresco", 0, 0, 1);
		long grande = VentasLinesTest.article(ctx, "Refresco grande", 330, 0, 0);
		VentasLinesTest.insert(ctx, "Tamanyos", new String[] { "ID_Es_Tamayo", "ID_Con_Tamanyo" }, grande, refresco);
		VentasActivity v = VentasLinesTest.openSales(ctx);
		VentasLinesTest.openTable(v, 1);
		VentasLinesTest.tap(v, 1);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_ventas_articulos)).performItemClick(null, 0, 0);
		charge(v);
		assertEquals("2|1000|330", StartMainTest.sql(ctx, "SELECT ID_IVA||'|'||Percentaje_IVA||'|'||Precio_Total FROM Movimientos_Pagos_Detalles"));
		closeBy(v, R.id.radBtn_cerrar_turno);
		assertEquals("30|300", StartMainTest.sql(ctx, "SELECT Total_IVA2||'|'||Total_Base_Imp2 FROM Turnos_Cerrados"));
	}
}
