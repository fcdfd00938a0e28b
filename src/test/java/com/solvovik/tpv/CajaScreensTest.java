/*
 * Robolectric tests of two cash screens, run with the es-rES qualifiers, so amounts appear with a
 * decimal comma. Before each test two articles are added, printer output is sent to a new
 * temporary file and a sales screen is built, so sales can be charged in it. One test charges two
 * sales and checks listing, the edit rules, reprint and rectification in VerCajaActivity; another
 * adds, edits, deletes and prints cash entries in ApuntesCajaActivity; a third checks that both
 * date pickers open on the typed date. The unqualified helpers used here come from the static
 * TestApp import.
 */
package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;


// Stored sales (VerCaja) and cash entries (ApuntesCaja), on sales charged in the sales screen.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class CajaScreensTest {

	/**
	 * The rule from TestApp wraps every test in this class.
	 */
	@Rule
	public final TestRule app = TestApp.rule();

	Context ctx;
	File out;
	VentasActivity v;

	@Before
	public void install() throws Exception {
		ctx = TestApp.ctx();
		main();
		// Two articles are created with the amounts 120 and 250 before the sales screen opens.
		article("Cafe", 120);
		article("Tostada", 250);
		// Each test gets its own temporary file, which printed later reads back.
		out = File.createTempFile("caja", ".bin");
		standIn(out);
		v = sales();
	}

	/**
	 * Returns what was written to out, up to the given end sequence.
	 */
	String printed(String end) throws Exception {
		return TestApp.printed(out, end);
	}

	@Test
	public void verCajaListsEditsRectifiesAndReprints() throws Exception {
		// Two sales are charged, 3.70 and 1.20, so the total line reads 3,70 + 1,20 = 4,90 in the
		// Spanish format.
		sell(v, 1, "3.70", 0, 1);
		sell(v, 2, "1.20", 0);
		VerCajaActivity vc = Robolectric.buildActivity(VerCajaActivity.class, new Intent(ctx, VerCajaActivity.class)).setup().get();
		ListView l = (ListView) vc.findViewById(R.id.list_resultado);
		assertEquals(2, l.getAdapter().getCount());
		assertEquals(vc.getString(R.string.txt_total_ventas) + ": 4,90", ((TextView) vc.findViewById(R.id.txt_total_entradas)).getText().toString());

		// edit needs exactly one checked sale
		vc.findViewById(R.id.btn_editar).performClick();
		// With no row checked, edit gives the choose-a-sale toast, and with rows 0 and 1 checked
		// it gives it again. Clicking row 0 a second time unchecks it, leaving only row 1, and
		// edit then starts ModificarPagoActivity with indicePagoID 1.
		assertEquals(vc.getString(R.string.txt_eliga_factura), toast());
		clickRow(l, 0);
		clickRow(l, 1);
		vc.findViewById(R.id.btn_editar).performClick();
		assertEquals(vc.getString(R.string.txt_eliga_factura), toast());
		clickRow(l, 0);
		vc.findViewById(R.id.btn_editar).performClick();
		Intent edit = shadowOf(vc).getNextStartedActivity();
		assertEquals(ModificarPagoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, edit.getIntExtra("indicePagoID", -1));

		// reprint the checked sale's ticket
		vc.findViewById(R.id.btn_reimp).performClick();
		// Reprint writes the ticket of the 1,20 sale, paid in cash.
		String t = printed("\u001dV");
		assertTrue(t, t.contains("FACTURA SIMPLIFICADA") && t.contains("Cafe") && t.contains("Total EUR 1,20") && t.contains("Efectivo: 1,20"));

		// rectify it: credit note stored, sale marked, no second rectification nor edit
		vc.findViewById(R.id.btn_abonar).performClick();
		// rows returns comma-joined columns, each row ending in ';'. The credit note points to
		// sale 2 with total 120, that is 1,20 in hundredths, and Es_Barra 0, and the sale's
		// ID_Pago_Rectificado must be a positive id.
		assertEquals(vc.getString(R.string.txt_rectificada_exito), toast());
		assertEquals("2,120,0;", rows("SELECT ID_Pago_Cerrado_Cab, Pago_Total, Es_Barra FROM Movimientos_Pagos_Rectificados"));
		assertTrue(rows("SELECT ID_Pago_Rectificado FROM Movimientos_Pagos_Cabecera WHERE _id=2").matches("[1-9][0-9]*;"));
		// A rectified sale can be neither rectified again nor edited.
		clickRow(l, 1);
		vc.findViewById(R.id.btn_abonar).performClick();
		assertEquals(vc.getString(R.string.txt_no_rectificar_factura), toast());
		vc.findViewById(R.id.btn_editar).performClick();
		assertEquals(vc.getString(R.string.txt_no_modificar_rectificada), toast());

		// search refusal
		((TextView) vc.findViewById(R.id.txt_fecha_de)).setText("01/01/2099");
		// A from-date of 01/01/2099 is refused with the invalid-date toast; closing then returns
		// to VentasActivity.
		vc.findViewById(R.id.btn_buscar).performClick();
		assertEquals(vc.getString(R.string.txt_fecha_invalida), toast());
		vc.findViewById(R.id.btn_cerrar).performClick();
		assertEquals(VentasActivity.class.getName(), nextName(vc));
	}

	// Each screen's date picker opens on the field's date, also on days the next month lacks
	@Test
	public void datePickersOpenOnTheFieldsDate() {
		VerCajaActivity vc = Robolectric.buildActivity(VerCajaActivity.class, new Intent(ctx, VerCajaActivity.class)).setup().get();
		ApuntesCajaActivity ap = Robolectric.buildActivity(ApuntesCajaActivity.class, new Intent(ctx, ApuntesCajaActivity.class)).setup().get();
		// The same check runs on both screens: 31 January is typed in, and DatePicker counts
		// months from 0, so January reads 0 and the expected text is 31/0/2027.
		for (android.app.Activity a : new android.app.Activity[] { vc, ap }) {
			((TextView) a.findViewById(R.id.txt_fecha_de)).setText("31/01/2027");
			a.findViewById(R.id.txt_fecha_de).performClick();
			idle();
			android.widget.DatePicker p = ((DatePickerDialog) dialog()).getDatePicker();
			assertEquals("31/0/2027", p.getDayOfMonth() + "/" + p.getMonth() + "/" + p.getYear());
		}
	}

	// Fills the entry dialog and presses a button
	static void entry(String desc, String total, int radio, int button) {
		// Used by both the add and the edit dialog; the radio and button ids go to press.
		type(R.id.edit_desc, desc);
		type(R.id.edit_total, total);
		press(radio, button);
	}

	@Test
	public void apuntesAddEditDeleteAndPrint() throws Exception {
		ApuntesCajaActivity a = Robolectric.buildActivity(ApuntesCajaActivity.class, new Intent(ctx, ApuntesCajaActivity.class)).setup().get();
		ListView l = (ListView) a.findViewById(R.id.list_resultado);
		// Edit with nothing selected gives the choose-an-option toast.
		a.findViewById(R.id.btn_editar).performClick();
		assertEquals(a.getString(R.string.txt_eliga_opcion), toast());

		a.findViewById(R.id.btn_nuevo).performClick();
		// An empty description is refused even with a total of 5.
		entry("", "5", R.id.radio_entrada, R.id.btn_guardar);
		assertEquals(a.getString(R.string.txt_datos_invalidos), toast());
		entry("Cambio", "50", R.id.radio_entrada, R.id.btn_guardar);
		a.findViewById(R.id.btn_nuevo).performClick();
		// 20.5 typed with a dot is stored as 2050 hundredths, shown as 20,50 and printed as -20,50
		// because it is an exit; the totals become 50,00 in and 20,50 out.
		entry("Proveedor", "20.5", R.id.radio_salida, R.id.btn_guardar_imp);
		String t = printed("\u001dV");
		assertTrue(t, t.contains("APUNTES DE CAJA") && t.contains("Proveedor") && t.contains("-20,50"));
		assertEquals(2, l.getAdapter().getCount());
		assertEquals("50,00", ((TextView) a.findViewById(R.id.txt_total_entradas)).getText().toString());
		assertEquals("20,50", ((TextView) a.findViewById(R.id.txt_total_salidas)).getText().toString());

		// edit the first entry
		clickRow(l, 0);
		a.findViewById(R.id.btn_editar).performClick();
		entry("Cambio inicial", "60", R.id.radio_entrada, R.id.btn_guardar);
		assertEquals("60,00", ((TextView) a.findViewById(R.id.txt_total_entradas)).getText().toString());
		assertEquals("Cambio inicial,6000,1;Proveedor,2050,0;", rows("SELECT Descripcion, Total, Es_Positivo FROM Apuntes_De_Caja ORDER BY _id"));

		// delete the second one after confirming
		clickRow(l, 1);
		a.findViewById(R.id.btn_borrar).performClick();
		yes();
		assertEquals(1, l.getAdapter().getCount());
		assertEquals("0,00", ((TextView) a.findViewById(R.id.txt_total_salidas)).getText().toString());

		// print the list
		out.delete();
		a.findViewById(R.id.btn_reimp).performClick();
		t = printed("\u001dV");
		assertTrue(t, t.contains("Cambio inicial") && t.contains("+60,00") && t.contains("Total entradas"));
		// Closing returns to VentasActivity.
		a.findViewById(R.id.btn_cerrar).performClick();
		assertEquals(VentasActivity.class.getName(), nextName(a));
	}
}
