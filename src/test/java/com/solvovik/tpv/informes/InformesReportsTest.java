/*
 * Stores closed shifts, article summaries and payment summaries straight into their tables. It
 * then opens the cash summary, ABC article and VAT reports from MainActivity and checks their
 * lists, totals, shift and article filters, date check and printed text. The default search range
 * is today to today, so only the rows dated today count. Setup points the receipt printer at a
 * temporary file, and printReport returns what was printed there.
 */
package com.solvovik.tpv.informes;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;


// Reports reached from MainActivity > Informes, on closed shifts the test stores, printed to the stand-in printer.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class InformesReportsTest {

	@Rule
	public final TestRule app = TestApp.rule();

	File out;
	/**
	 * Today as the app's date number; today - 1 gives a row outside the default range.
	 */
	long today = new FormatHelper().getCurrentDateLong();

	/**
	 * Column names for the Turnos_Cerrados inserts, in the same order as the values that follow
	 * them.
	 */
	static final String[] CLOSED = { "ID_Turno", "Descripcion_Turno", "Fecha_Abrir_Dia", "Cantidad_Total_Venta", "Total_IVA1",
			"Total_Base_Imp1", "Total_IVA2", "Total_Base_Imp2", "Total_Venta_Mesa", "Total_Num_Mesa", "Total_Cub_Mesa",
			"Total_Venta_Barra", "Total_Num_Barra", "Media_Tiempo_Barra", "Total_Apuntes_Entrada", "Total_Apuntes_Salida" };
	static final String[] ARTS = { "ID_Articulo", "Des_Articulo", "Des_Turno_Cierre", "Num_Ventas", "Total_Venta", "Fecha_Cierre_Dia" };
	static final String[] PAYS = { "Descripcion_Forma_Pago", "Descripcion_Turno_Cierre", "Importe_Total", "Numero_Ventas", "Fecha_Cierre_Dia" };

	@Before
	public void install() throws Exception {
		// First launch: MainActivity writes the first data (InstallTask)
		main();
		// Two shifts closed today (tables and bar), one yesterday
		insert("Turnos_Cerrados", CLOSED, 1, "Mañana", today, 1250, 0, 0, 114, 1136, 1250, 2, 4, 0, 0, 0, 500, 200);
		// Mañana, inserted above, sold 12,50 at 2 tables with 4 covers, with VAT2 1,14 on a 11,36
		// base, 5,00 cash in and 2,00 cash out. Tarde sold 8,00 in 1 bar sale, with VAT1 1,39 on
		// 6,61 and bar time 300.
		insert("Turnos_Cerrados", CLOSED, 2, "Tarde", today, 800, 139, 661, 0, 0, 0, 0, 0, 800, 1, 300, 0, 0);
		// 9999 differs from every expected figure, so any total that took in yesterday would show
		// it.
		insert("Turnos_Cerrados", CLOSED, 1, "Mañana", today - 1, 9999, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		insert("Articulos", new String[] { "Descripcion", "ID_Familia", "Es_Visible" }, "Cafe", 1, 1);
		insert("Articulos", new String[] { "Descripcion", "ID_Familia", "Es_Visible" }, "Tostada", 1, 1);
		// Cafe sold 3 for 3,60 in Mañana and 1 for 1,20 in Tarde; Tostada sold 2 for 5,00.
		insert("Resumen_Articulos", ARTS, 1, "Cafe", "Mañana", 3, 360, today);
		insert("Resumen_Articulos", ARTS, 2, "Tostada", "Mañana", 2, 500, today);
		insert("Resumen_Articulos", ARTS, 1, "Cafe", "Tarde", 1, 120, today);
		insert("Resumen_Forma_Pago", PAYS, "Efectivo", "Mañana", 1250, 2, today);
		insert("Resumen_Forma_Pago", PAYS, "Tarjeta", "Tarde", 800, 1, today);
		// The receipt printer (Impresoras row 1) points at the stand-in printer
		out = File.createTempFile("informes", ".bin");
		standIn(out);
	}

	@Test
	public void cashSummarySearchesAndPrints() throws Exception {
		InfoResCajaActivity r = informe(R.id.btn_informes_resumen_caja, InfoResCajaActivity.class);
		String d = new FormatHelper().getCurrentDate();
		assertEquals("Mañana " + d + " 12,50€|Tarde " + d + " 8,00€|", reportRows(r));
		// 23,50 = 12,50 + 8,00 in sales + 5,00 cash in − 2,00 cash out. Sales alone give the 20,50
		// below.
		assertEquals("23,50€", text(r, R.id.txt_total_caja));
		assertEquals("20,50€", text(r, R.id.txt_total_ventas));

		pick((Spinner) r.findViewById(R.id.spin_info_turnos), "Tarde");
		r.findViewById(R.id.btn_info_buscar).performClick();
		// Filtering to Tarde leaves its row alone, with no cash entries, so the cash total is
		// 8,00.
		assertEquals("Tarde " + d + " 8,00€|", reportRows(r));
		assertEquals("8,00€", text(r, R.id.txt_total_caja));

		pick((Spinner) r.findViewById(R.id.spin_info_turnos), "Todos");
		String t = printReport(r, out);
		assertTrue(t, t.contains("MI LOCAL") && t.contains("Resumen de caja") && t.contains("(" + d + " - " + d + ")"));
		assertTrue(t, t.contains("Media mesa\t\t  6,25") && t.contains("Ventas total\t\t 12,50") && t.contains("N.Mesas\t\t  2"));
		// 00:05:00 is how the stored bar time of 300 prints.
		assertTrue(t, t.contains("00:05:00"));
		assertTrue(t, t.contains("Efectivo") && t.contains("12,50") && t.contains("Tarjeta"));
	}

	@Test
	public void datePickerAndRefusal() {
		InfoResCajaActivity r = informe(R.id.btn_informes_resumen_caja, InfoResCajaActivity.class);
		// It opens on the field's date, also on a day that the next month lacks
		((TextView) r.findViewById(R.id.txt_fecha_de)).setText("31/01/2027");
		r.findViewById(R.id.txt_fecha_de).performClick();
		ShadowLooper.idleMainLooper();
		DatePickerDialog p = (DatePickerDialog) dialog();
		// DatePicker months count from 0, so January reads 0.
		assertEquals("31/0/2027", p.getDatePicker().getDayOfMonth() + "/" + p.getDatePicker().getMonth() + "/" + p.getDatePicker().getYear());
		p.updateDate(2099, 0, 5);
		p.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Accepting the picker writes the date back into the from field as dd/MM/yyyy.
		assertEquals("05/01/2099", text(r, R.id.txt_fecha_de));
		r.findViewById(R.id.btn_info_buscar).performClick();
		assertEquals(r.getString(R.string.txt_fecha_invalida), toast());
		// A from date after today is refused, and the list keeps the two rows of its first search.
		assertEquals(2, ((ListView) r.findViewById(R.id.list_resultado)).getAdapter().getCount());
	}

	@Test
	public void articleReportSearchesAndPrints() throws Exception {
		InfoAbcArtiActivity a = informe(R.id.btn_informes_abc_artic, InfoAbcArtiActivity.class);
		// Rows sum both shifts for each article. Cafe is 3 + 1 = 4 units and 3,60 + 1,20 = 4,80 at
		// 1,20 each. Tostada's 5,00 over 2 units gives 2,50.
		assertEquals("Cafe 4 1,20€ 4,80€ |Tostada 2 2,50€ 5,00€ |", reportRows(a));
		// 6 units in all, and 9,80 = 4,80 + 5,00.
		assertEquals("6", text(a, R.id.txt_total_num_ventas));
		assertEquals("9,80€", text(a, R.id.txt_total_ventas));

		pick((Spinner) a.findViewById(R.id.spin_info_turnos), "Tarde");
		a.findViewById(R.id.btn_info_buscar).performClick();
		assertEquals("Cafe 1 1,20€ 1,20€ |", reportRows(a));

		pick((Spinner) a.findViewById(R.id.spin_info_turnos), "Todos");
		pick((Spinner) a.findViewById(R.id.spin_info_articulos), "Tostada");
		// The print follows the Tostada choice without search being pressed, so Cafe is absent.
		String t = printReport(a, out);
		assertTrue(t, t.contains("LISTADO ABC") && t.contains("Tostada") && !t.contains("Cafe"));
		assertTrue(t, t.contains("Total unidades: 2") && t.contains("Total importe: 5,00"));
	}

	@Test
	public void vatListingSearchesAndPrintsTheSameTotalsTwice() throws Exception {
		InfoIVaActivity v = informe(R.id.btn_informes_listado_iva, InfoIVaActivity.class);
		// One row per shift dated today; yesterday's shift is left out.
		assertEquals(2, ((ListView) v.findViewById(R.id.list_resultado)).getAdapter().getCount());
		assertEquals("20,50€", text(v, R.id.txt_total_ventas));
		String t = printReport(v, out);
		assertTrue(t, t.contains("LISTADO IVA") && t.contains("Tarjeta") && t.contains("TOTALES"));
		String totals = t.substring(t.indexOf("TOTALES"));
		// Deleting the file leaves only the second print to read back. Equal TOTALES sections show
		// the second print does not add to the totals of the first.
		out.delete();
		String t2 = printReport(v, out);
		assertEquals(totals, t2.substring(t2.indexOf("TOTALES")));
	}
}
