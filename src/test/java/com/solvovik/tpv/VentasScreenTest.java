package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import com.solvovik.tpv.data.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// Sales screen: opening, table, charge and the demo limit, reached from TurnoActivity.
@RunWith(RobolectricTestRunner.class)
public class VentasScreenTest {

	Context ctx;

	@Before
	public void install() {
		ctx = RuntimeEnvironment.getApplication();
		VentasLinesTest.reset(ctx);
		new InstallTask(ctx).run();
		VentasLinesTest.article(ctx, "Cafe", 120, 0, 0);
	}

	@After
	public void close() {
		new DatabaseManager(ctx).close();
	}

	static int count(Context ctx, String table) {
		Cursor c = new DatabaseManager(ctx).getDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	static String text(VentasActivity v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void opensWithShiftInfoAndFirstFamily() {
		VentasActivity v = VentasLinesTest.openSales(ctx);
		assertEquals(v.getString(R.string.Demo), text(v, R.id.txt_tbar_licencia));
		assertEquals(1, v.gridViewAr.getAdapter().getCount());
		assertTrue(text(v, R.id.textView_ventas_pedidos_info_total).startsWith(v.getString(R.string.txt_total)));
	}

	@Test
	public void openTableAddAndChargeStoresTheSale() {
		VentasActivity v = VentasLinesTest.openSales(ctx);
		VentasLinesTest.openTable(v, 1);
		VentasLinesTest.tap(v, 0);
		VentasLinesTest.tap(v, 0);
		assertEquals(1, VentasLinesTest.ticket(v).getAdapter().getCount());

		v.findViewById(R.id.btn_ventas_factura).performClick();
		ShadowLooper.idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_ok_sin_imp).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(v.getString(R.string.txt_faltan)));
		assertEquals(0, count(ctx, "Movimientos_Pagos_Cabecera"));
		d.findViewById(R.id.btn_fact_5).performClick();
		d.findViewById(R.id.btn_ok_sin_imp).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, count(ctx, "Movimientos_Pagos_Cabecera"));
		assertEquals(1, count(ctx, "Movimientos_Pagos_Detalles"));
		assertEquals(1, count(ctx, "Formas_Cubrar"));
	}

	@Test
	public void demoLimitRefusesTheCharge() {
		for (int i = 0; i < 50; i++)
			VentasLinesTest.insert(ctx, "Movimientos_Pagos_Cabecera", new String[]{"Pago_Total"}, 100);
		VentasActivity v = VentasLinesTest.openSales(ctx);
		VentasLinesTest.openTable(v, 1);
		VentasLinesTest.tap(v, 0);
		Dialog before = ShadowDialog.getLatestDialog();
		v.findViewById(R.id.btn_ventas_factura).performClick();
		assertEquals(v.getString(R.string.DemoLimit), ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(50, count(ctx, "Movimientos_Pagos_Cabecera"));
	}
}
