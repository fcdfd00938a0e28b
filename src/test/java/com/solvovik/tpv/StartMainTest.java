/*
 * Checks what MainActivity sets up and where its buttons lead, each test on a fresh app from
 * TestApp's rule. The first test counts the rows of the installed tables twice to show that a
 * second launch adds none. The licence test types a key and checks that it is stored yet stays
 * inactive. The rest click each menu entry, the logo and the exit icon.
 */
package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.solvovik.tpv.data.DatabaseManager;
import com.solvovik.tpv.data.LocalInfoDao;
import com.solvovik.tpv.informes.InformesActivity;
import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: first-launch install, licence label, and every entry of the main menu.
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void firstLaunchInstallsTheRowsOnceAndShowsDemo() {
		String counts = "SELECT (SELECT count(*) FROM IVA_Ventas)||','||(SELECT count(*) FROM Local_Info)||','||"
				+ "(SELECT count(*) FROM Configuracion_General)||','||(SELECT count(*) FROM Formas_De_Pago)||','||"
				+ "(SELECT count(*) FROM Impresoras)||','||(SELECT count(*) FROM Familias_Articulos)||','||"
				+ "(SELECT count(*) FROM Familias_Zonas)||','||(SELECT count(*) FROM Mesas)||','||"
				+ "(SELECT count(*) FROM Usuarios)||','||(SELECT count(*) FROM Turnos)";
		MainActivity a = main();
		assertEquals("Demo", text(a, R.id.txt_tbar_licencia));
		// Expected row counts, in the order of the query from IVA_Ventas to Turnos.
		assertEquals("6,1,1,3,1,1,2,5,1,2", sql(counts));
		assertEquals("1,2,3,4,5,6", sql("SELECT group_concat(_id) FROM IVA_Ventas"));
		assertEquals("Demo", sql("SELECT Licencia FROM Local_Info"));
		// The table in the bar zone is numbered 0.
		assertEquals("0", sql("SELECT Numero FROM Mesas m JOIN Familias_Zonas z ON z._id=m.ID_Familia WHERE z.Es_Barra=1"));

		// A second launch must leave every count as it was.
		main();
		assertEquals("6,1,1,3,1,1,2,5,1,2", sql(counts));
	}

	@Test
	public void aTypedLicenceKeyNeverActivates() {
		MantenimientosActivity m = mant();
		m.findViewById(R.id.btn_mant_licen).performClick();
		assertEquals("Mi Local", text(dialog(), R.id.text_nombre));
		type(R.id.edit_licencia, "ABCD-1234-EFGH");
		press(R.id.btn_ok_imp);
		// A typed key is stored as it is but never activates, so the label stays Demo both here
		// and on a fresh main screen.
		assertEquals(m.getString(R.string.txt_no_activado_correctamente), toast());
		assertEquals("ABCD-1234-EFGH", sql("SELECT Licencia FROM Local_Info"));
		assertEquals("Demo", text(m, R.id.txt_tbar_licencia));
		assertEquals("Demo", text(main(), R.id.txt_tbar_licencia));
		assertFalse(ActivationManager.getInstance(ctx()).checkActivation());
		assertFalse(ActivationManager.getInstance(ctx()).demo);

		// Without the shop's data there is no dialog
		new DatabaseManager(ctx()).getDatabase().delete("Local_Info", null, null);
		new LocalInfoDao(ctx()).clear4();
		m.findViewById(R.id.btn_mant_licen).performClick();
		assertEquals(m.getString(R.string.txt_clmplete_info_local), toast());
	}

	void assertOpens(int id, Class<?> target) {
		MainActivity a = main();
		a.findViewById(id).performClick();
		// Each entry starts its own screen and finishes the main one.
		assertEquals(target.getName(), nextName(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void menuButtonsAndIconsOpenTheirScreens() {
		assertOpens(R.id.btn_main_venta, TurnoActivity.class);
		assertOpens(R.id.imageView_main_venta, TurnoActivity.class);
		assertOpens(R.id.btn_main_mantenemientos, MantenimientosActivity.class);
		assertOpens(R.id.imageView_main_mantenemientos, MantenimientosActivity.class);
		assertOpens(R.id.btn_main_informes, InformesActivity.class);
		assertOpens(R.id.imageView_main_informes, InformesActivity.class);
	}

	@Test
	public void logoShowsAboutAndItsButtonClosesIt() {
		MainActivity a = main();
		a.findViewById(R.id.img_tbar_logo).performClick();
		Dialog d = dialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void exitIconQuitsTheProcess() {
		final MainActivity a = main();
		// The click must end with exit status 0, as exitStatus captures it, and must finish the
		// activity.
		assertEquals(Integer.valueOf(0), exitStatus(new Runnable() { public void run() { a.findViewById(R.id.img_exit).performClick(); } }));
		assertTrue(a.isFinishing());
	}
}
