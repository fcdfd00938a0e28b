package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import printer.StandInPrinter;

// Stored sales (VerCaja) and cash entries (ApuntesCaja), on sales charged in the sales screen.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class CajaScreensTest {

	Context ctx;
	File out;
	VentasActivity v;

	@Before
	public void install() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		VentasLinesTest.reset(ctx);
		PaymentRepository.getInstance(ctx).clearPayments();
		new CashLedgerDao(ctx).clearCache();
		new InstallTask(ctx).run();
		VentasLinesTest.article(ctx, "Cafe", 120, 0, 0);
		VentasLinesTest.article(ctx, "Tostada", 250, 0, 0);
		out = File.createTempFile("caja", ".bin");
		StandInPrinter p = new StandInPrinter(0, out);
		new Thread(p).start();
		new DatabaseManager(ctx).getDatabase().execSQL("UPDATE Impresoras SET Puerto=? WHERE _id=1", new Object[] { String.valueOf(p.getPort()) });
		new ImpresorasDao(ctx).clear3();
		ImpresorasDao.selectedImpresora = null;
		v = VentasLinesTest.openSales(ctx);
	}

	@After
	public void close() {
		new DatabaseManager(ctx).close();
	}

	// Charges table index with the given articles, in cash, without a ticket
	void sell(int table, String paid, int... articles) {
		VentasLinesTest.openTable(v, table);
		for (int a : articles) VentasLinesTest.tap(v, a);
		v.findViewById(R.id.btn_ventas_factura).performClick();
		ShadowLooper.idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editText_ventas_dialog_precio_total)).setText(paid);
		d.findViewById(R.id.btn_ok_sin_imp).performClick();
		ShadowLooper.idleMainLooper();
	}

	String printed(String end) throws Exception {
		String s = "";
		for (int i = 0; i < 50 && !s.contains(end); i++) {
			Thread.sleep(100);
			s = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
		}
		return s;
	}

	String q(String sql) {
		android.database.Cursor c = new DatabaseManager(ctx).getDatabase().rawQuery(sql, null);
		StringBuilder b = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) b.append(i > 0 ? "," : "").append(c.getString(i));
			b.append(";");
		}
		c.close();
		return b.toString();
	}

	static void check(ListView l, int pos) {
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void verCajaListsEditsRectifiesAndReprints() throws Exception {
		sell(1, "3.70", 0, 1);
		sell(2, "1.20", 0);
		VerCajaActivity vc = Robolectric.buildActivity(VerCajaActivity.class, new Intent(ctx, VerCajaActivity.class)).setup().get();
		ListView l = (ListView) vc.findViewById(R.id.list_resultado);
		assertEquals(2, l.getAdapter().getCount());
		assertEquals(vc.getString(R.string.txt_total_ventas) + ": 4,90", ((TextView) vc.findViewById(R.id.txt_total_entradas)).getText().toString());

		// edit needs exactly one checked sale
		vc.findViewById(R.id.btn_editar).performClick();
		assertEquals(vc.getString(R.string.txt_eliga_factura), toast());
		check(l, 0);
		check(l, 1);
		vc.findViewById(R.id.btn_editar).performClick();
		assertEquals(vc.getString(R.string.txt_eliga_factura), toast());
		check(l, 0);
		vc.findViewById(R.id.btn_editar).performClick();
		Intent edit = shadowOf(vc).getNextStartedActivity();
		assertEquals(ModificarPagoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, edit.getIntExtra("indicePagoID", -1));

		// reprint the checked sale's ticket
		vc.findViewById(R.id.btn_reimp).performClick();
		String t = printed("\u001dV");
		assertTrue(t, t.contains("FACTURA SIMPLIFICADA") && t.contains("Cafe") && t.contains("Total EUR 1,20") && t.contains("Efectivo: 1,20"));

		// rectify it: credit note stored, sale marked, no second rectification nor edit
		vc.findViewById(R.id.btn_abonar).performClick();
		assertEquals(vc.getString(R.string.txt_rectificada_exito), toast());
		assertEquals("2,120,0;", q("SELECT ID_Pago_Cerrado_Cab, Pago_Total, Es_Barra FROM Movimientos_Pagos_Rectificados"));
		assertTrue(q("SELECT ID_Pago_Rectificado FROM Movimientos_Pagos_Cabecera WHERE _id=2").matches("[1-9][0-9]*;"));
		check(l, 1);
		vc.findViewById(R.id.btn_abonar).performClick();
		assertEquals(vc.getString(R.string.txt_no_rectificar_factura), toast());
		vc.findViewById(R.id.btn_editar).performClick();
		assertEquals(vc.getString(R.string.txt_no_modificar_rectificada), toast());

		// search refusal
		((TextView) vc.findViewById(R.id.txt_fecha_de)).setText("01/01/2099");
		vc.findViewById(R.id.btn_buscar).performClick();
		assertEquals(vc.getString(R.string.txt_fecha_invalida), toast());
		vc.findViewById(R.id.btn_cerrar).performClick();
		assertEquals(VentasActivity.class.getName(), shadowOf(vc).getNextStartedActivity().getComponent().getClassName());
	}

	// Fills the entry dialog and presses a button
	static void entry(String desc, String total, int radio, int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_desc)).setText(desc);
		((EditText) d.findViewById(R.id.edit_total)).setText(total);
		d.findViewById(radio).performClick();
		d.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void apuntesAddEditDeleteAndPrint() throws Exception {
		ApuntesCajaActivity a = Robolectric.buildActivity(ApuntesCajaActivity.class, new Intent(ctx, ApuntesCajaActivity.class)).setup().get();
		ListView l = (ListView) a.findViewById(R.id.list_resultado);
		a.findViewById(R.id.btn_editar).performClick();
		assertEquals(a.getString(R.string.txt_eliga_opcion), toast());

		a.findViewById(R.id.btn_nuevo).performClick();
		entry("", "5", R.id.radio_entrada, R.id.btn_guardar);
		assertEquals(a.getString(R.string.txt_datos_invalidos), toast());
		entry("Cambio", "50", R.id.radio_entrada, R.id.btn_guardar);
		a.findViewById(R.id.btn_nuevo).performClick();
		entry("Proveedor", "20.5", R.id.radio_salida, R.id.btn_guardar_imp);
		String t = printed("\u001dV");
		assertTrue(t, t.contains("APUNTES DE CAJA") && t.contains("Proveedor") && t.contains("-20,50"));
		assertEquals(2, l.getAdapter().getCount());
		assertEquals("50,00", ((TextView) a.findViewById(R.id.txt_total_entradas)).getText().toString());
		assertEquals("20,50", ((TextView) a.findViewById(R.id.txt_total_salidas)).getText().toString());

		// edit the first entry
		check(l, 0);
		a.findViewById(R.id.btn_editar).performClick();
		entry("Cambio inicial", "60", R.id.radio_entrada, R.id.btn_guardar);
		assertEquals("60,00", ((TextView) a.findViewById(R.id.txt_total_entradas)).getText().toString());
		assertEquals("Cambio inicial,6000,1;Proveedor,2050,0;", q("SELECT Descripcion, Total, Es_Positivo FROM Apuntes_De_Caja ORDER BY _id"));

		// delete the second one after confirming
		check(l, 1);
		a.findViewById(R.id.btn_borrar).performClick();
		AlertDialog c = (AlertDialog) ShadowDialog.getLatestDialog();
		c.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, l.getAdapter().getCount());
		assertEquals("0,00", ((TextView) a.findViewById(R.id.txt_total_salidas)).getText().toString());

		// print the list
		out.delete();
		a.findViewById(R.id.btn_reimp).performClick();
		t = printed("\u001dV");
		assertTrue(t, t.contains("Cambio inicial") && t.contains("+60,00") && t.contains("Total entradas"));
		a.findViewById(R.id.btn_cerrar).performClick();
		assertEquals(VentasActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
