package com.solvovik.tpv.informes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.MainActivity;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import printer.StandInPrinter;

// Reports reached from MainActivity > Informes, on closed shifts the test stores, printed to the stand-in printer.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class InformesReportsTest {

	Context ctx;
	MainActivity main;
	File out;
	long today = new FormatHelper().getCurrentDateLong();

	static final String[] CLOSED = { "ID_Turno", "Descripcion_Turno", "Fecha_Abrir_Dia", "Cantidad_Total_Venta", "Total_IVA1",
			"Total_Base_Imp1", "Total_IVA2", "Total_Base_Imp2", "Total_Venta_Mesa", "Total_Num_Mesa", "Total_Cub_Mesa",
			"Total_Venta_Barra", "Total_Num_Barra", "Media_Tiempo_Barra", "Total_Apuntes_Entrada", "Total_Apuntes_Salida" };
	static final String[] ARTS = { "ID_Articulo", "Des_Articulo", "Des_Turno_Cierre", "Num_Ventas", "Total_Venta", "Fecha_Cierre_Dia" };
	static final String[] PAYS = { "Descripcion_Forma_Pago", "Descripcion_Turno_Cierre", "Importe_Total", "Numero_Ventas", "Fecha_Cierre_Dia" };

	// The DAOs cache rows in static fields: drop them so each test reads its own database
	static void reset(Context ctx) {
		new DatabaseManager(ctx);
		new LocalInfoDao(ctx).clear4();
		new ShiftRepository(ctx).invalidateCache();
		new ConfigGeneralRepository(ctx).clearCache();
		new IvaVentasDao(ctx).clear2();
		new ArticuloRepository(ctx).clearCaches();
		new ClosedShiftStore(ctx).clearCache();
		new ImpresorasDao(ctx).clear3();
		ImpresorasDao.selectedImpresora = null;
	}

	static void insert(Context ctx, String table, String[] cols, Object... vals) {
		ContentValues c = new ContentValues();
		for (int i = 0; i < cols.length; i++) c.put(cols[i], String.valueOf(vals[i]));
		new DatabaseManager(ctx).getDatabase().insert(table, null, c);
	}

	@Before
	public void install() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		reset(ctx);
		// First launch: MainActivity writes the first data (InstallTask)
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two shifts closed today (tables and bar), one yesterday
		insert(ctx, "Turnos_Cerrados", CLOSED, 1, "Mañana", today, 1250, 0, 0, 114, 1136, 1250, 2, 4, 0, 0, 0, 500, 200);
		insert(ctx, "Turnos_Cerrados", CLOSED, 2, "Tarde", today, 800, 139, 661, 0, 0, 0, 0, 0, 800, 1, 300, 0, 0);
		insert(ctx, "Turnos_Cerrados", CLOSED, 1, "Mañana", today - 1, 9999, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		insert(ctx, "Articulos", new String[] { "Descripcion", "ID_Familia", "Es_Visible" }, "Cafe", 1, 1);
		insert(ctx, "Articulos", new String[] { "Descripcion", "ID_Familia", "Es_Visible" }, "Tostada", 1, 1);
		insert(ctx, "Resumen_Articulos", ARTS, 1, "Cafe", "Mañana", 3, 360, today);
		insert(ctx, "Resumen_Articulos", ARTS, 2, "Tostada", "Mañana", 2, 500, today);
		insert(ctx, "Resumen_Articulos", ARTS, 1, "Cafe", "Tarde", 1, 120, today);
		insert(ctx, "Resumen_Forma_Pago", PAYS, "Efectivo", "Mañana", 1250, 2, today);
		insert(ctx, "Resumen_Forma_Pago", PAYS, "Tarjeta", "Tarde", 800, 1, today);
		// The receipt printer (Impresoras row 1) points at the stand-in printer
		out = File.createTempFile("informes", ".bin");
		StandInPrinter p = new StandInPrinter(0, out);
		new Thread(p).start();
		new DatabaseManager(ctx).getDatabase().execSQL("UPDATE Impresoras SET Puerto=? WHERE _id=1", new Object[] { String.valueOf(p.getPort()) });
		new ImpresorasDao(ctx).clear3();
		ImpresorasDao.selectedImpresora = null;
	}

	@After
	public void close() {
		new DatabaseManager(ctx).close();
	}

	// MainActivity > Informes > the report button
	<T extends Activity> T open(int button, Class<T> screen) {
		MainActivity m = main;
		m.findViewById(R.id.btn_main_informes).performClick();
		Intent i = shadowOf(m).getNextStartedActivity();
		InformesActivity inf = Robolectric.buildActivity(InformesActivity.class, i).setup().get();
		assertEquals("Demo", text(inf, R.id.txt_tbar_licencia));
		inf.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(inf).getNextStartedActivity()).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String rows(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.list_resultado);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			android.view.View r = l.getAdapter().getView(i, null, l);
			if (r instanceof TextView) b.append(((TextView) r).getText());
			else for (int id : new int[] { R.id.textView_articulo_des, R.id.textView_articulo_numventas, R.id.textView_articulo_precioventa, R.id.textView_articulo_totalventas })
				b.append(((TextView) r.findViewById(id)).getText()).append(" ");
			b.append("|");
		}
		return b.toString();
	}

	// Prints and waits until the stand-in printer has written the ticket
	String print(Activity a) throws Exception {
		a.findViewById(R.id.btn_info_impremir).performClick();
		String s = "";
		for (int i = 0; i < 50 && !s.contains("\u001dV"); i++) {
			Thread.sleep(100);
			s = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
		}
		return s;
	}

	static void pick(Spinner s, String label) {
		for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().startsWith(label)) s.setSelection(i);
	}

	@Test
	public void cashSummarySearchesAndPrints() throws Exception {
		InfoResCajaActivity r = open(R.id.btn_informes_resumen_caja, InfoResCajaActivity.class);
		String d = new FormatHelper().getCurrentDate();
		assertEquals("Mañana " + d + " 12,50€|Tarde " + d + " 8,00€|", rows(r));
		assertEquals("23,50€", text(r, R.id.txt_total_caja));
		assertEquals("20,50€", text(r, R.id.txt_total_ventas));

		pick((Spinner) r.findViewById(R.id.spin_info_turnos), "Tarde");
		r.findViewById(R.id.btn_info_buscar).performClick();
		assertEquals("Tarde " + d + " 8,00€|", rows(r));
		assertEquals("8,00€", text(r, R.id.txt_total_caja));

		pick((Spinner) r.findViewById(R.id.spin_info_turnos), "Todos");
		String t = print(r);
		assertTrue(t, t.contains("MI LOCAL") && t.contains("Resumen de caja") && t.contains("(" + d + " - " + d + ")"));
		assertTrue(t, t.contains("Media mesa\t\t  6,25") && t.contains("Ventas total\t\t 12,50") && t.contains("N.Mesas\t\t  2"));
		assertTrue(t, t.contains("00:05:00"));
		assertTrue(t, t.contains("Efectivo") && t.contains("12,50") && t.contains("Tarjeta"));
	}

	@Test
	public void datePickerAndRefusal() {
		InfoResCajaActivity r = open(R.id.btn_informes_resumen_caja, InfoResCajaActivity.class);
		r.findViewById(R.id.txt_fecha_de).performClick();
		ShadowLooper.idleMainLooper();
		DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
		p.updateDate(2099, 0, 5);
		p.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("05/01/2099", text(r, R.id.txt_fecha_de));
		r.findViewById(R.id.btn_info_buscar).performClick();
		assertEquals(r.getString(R.string.txt_fecha_invalida), ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((ListView) r.findViewById(R.id.list_resultado)).getAdapter().getCount());
	}

	@Test
	public void articleReportSearchesAndPrints() throws Exception {
		InfoAbcArtiActivity a = open(R.id.btn_informes_abc_artic, InfoAbcArtiActivity.class);
		assertEquals("Cafe 4 1,20€ 4,80€ |Tostada 2 2,50€ 5,00€ |", rows(a));
		assertEquals("6", text(a, R.id.txt_total_num_ventas));
		assertEquals("9,80€", text(a, R.id.txt_total_ventas));

		pick((Spinner) a.findViewById(R.id.spin_info_turnos), "Tarde");
		a.findViewById(R.id.btn_info_buscar).performClick();
		assertEquals("Cafe 1 1,20€ 1,20€ |", rows(a));

		pick((Spinner) a.findViewById(R.id.spin_info_turnos), "Todos");
		pick((Spinner) a.findViewById(R.id.spin_info_articulos), "Tostada");
		String t = print(a);
		assertTrue(t, t.contains("LISTADO ABC") && t.contains("Tostada") && !t.contains("Cafe"));
		assertTrue(t, t.contains("Total unidades: 2") && t.contains("Total importe: 5,00"));
	}

	@Test
	public void vatListingSearchesAndPrintsTheSameTotalsTwice() throws Exception {
		InfoIVaActivity v = open(R.id.btn_informes_listado_iva, InfoIVaActivity.class);
		assertEquals(2, ((ListView) v.findViewById(R.id.list_resultado)).getAdapter().getCount());
		assertEquals("20,50€", text(v, R.id.txt_total_ventas));
		String t = print(v);
		assertTrue(t, t.contains("LISTADO IVA") && t.contains("Tarjeta") && t.contains("TOTALES"));
		String totals = t.substring(t.indexOf("TOTALES"));
		out.delete();
		String t2 = print(v);
		assertEquals(totals, t2.substring(t2.indexOf("TOTALES")));
	}
}
