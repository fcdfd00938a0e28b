package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovik.tpv.data.DatabaseManager;
import com.solvovik.tpv.informes.InformesActivity;
import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The start: first-launch install, licence label, and every entry of the main menu.
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

	Context ctx;

	@Before
	public void open() {
		ctx = RuntimeEnvironment.getApplication();
		StartMesasTest.reset(ctx);
	}

	@After
	public void close() {
		new DatabaseManager(ctx).close();
	}

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String sql(Context ctx, String query) {
		Cursor c = new DatabaseManager(ctx).getDatabase().rawQuery(query, null);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	static String label(android.app.Activity a) {
		return ((TextView) a.findViewById(R.id.txt_tbar_licencia)).getText().toString();
	}

	@Test
	public void firstLaunchInstallsTheRowsOnceAndShowsDemo() {
		String counts = "SELECT (SELECT count(*) FROM IVA_Ventas)||','||(SELECT count(*) FROM Local_Info)||','||"
				+ "(SELECT count(*) FROM Configuracion_General)||','||(SELECT count(*) FROM Formas_De_Pago)||','||"
				+ "(SELECT count(*) FROM Impresoras)||','||(SELECT count(*) FROM Familias_Articulos)||','||"
				+ "(SELECT count(*) FROM Familias_Zonas)||','||(SELECT count(*) FROM Mesas)||','||"
				+ "(SELECT count(*) FROM Usuarios)||','||(SELECT count(*) FROM Turnos)";
		MainActivity a = launch();
		assertEquals("Demo", label(a));
		assertEquals("6,1,1,3,1,1,2,5,1,2", sql(ctx, counts));
		assertEquals("1,2,3,4,5,6", sql(ctx, "SELECT group_concat(_id) FROM IVA_Ventas"));
		assertEquals("Demo", sql(ctx, "SELECT Licencia FROM Local_Info"));
		assertEquals("0", sql(ctx, "SELECT Numero FROM Mesas m JOIN Familias_Zonas z ON z._id=m.ID_Familia WHERE z.Es_Barra=1"));

		launch();
		assertEquals("6,1,1,3,1,1,2,5,1,2", sql(ctx, counts));
	}

	@Test
	public void aTypedLicenceKeyNeverActivates() {
		MainActivity a = launch();
		a.findViewById(R.id.btn_main_mantenemientos).performClick();
		MantenimientosActivity m = Robolectric.buildActivity(MantenimientosActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		m.findViewById(R.id.btn_mant_licen).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_licencia)).setText("ABCD-1234-EFGH");
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertEquals(m.getString(R.string.txt_no_activado_correctamente), ShadowToast.getTextOfLatestToast());
		assertEquals("ABCD-1234-EFGH", sql(ctx, "SELECT Licencia FROM Local_Info"));
		assertEquals("Demo", label(launch()));
		assertFalse(ActivationManager.getInstance(ctx).isLicensed());
		assertFalse(ActivationManager.getInstance(ctx).demo);
	}

	void assertOpens(int id, Class<?> target) {
		MainActivity a = launch();
		a.findViewById(id).performClick();
		assertEquals(target.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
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
		MainActivity a = launch();
		a.findViewById(R.id.img_tbar_logo).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	@SuppressWarnings("removal")
	public void exitIconQuitsTheProcess() {
		MainActivity a = launch();
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission p) { }
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			a.findViewById(R.id.img_exit).performClick();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(a.isFinishing());
	}
}
