package com.solvovik.tpv.mantenimientos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ContextMenu.ContextMenuInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.solvovik.tpv.MainActivity;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.*;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Zonas, abiertas desde MainActivity > Mantenimientos; aquí viven también los ayudantes de los Mant*Test
@RunWith(RobolectricTestRunner.class)
public class MantZonasTest {

	static Context ctx;

	// Los DAO guardan filas en campos estáticos: se vacían para que cada test lea su base de datos
	@Before
	public void reset() {
		ctx = RuntimeEnvironment.getApplication();
		new DatabaseManager(ctx);
		TableRepository.getInstance(ctx).clearCaches();
		new FamiliaZonaRepository(ctx).clearCache();
		new LocalInfoDao(ctx).clear4();
		new ShiftRepository(ctx).invalidateCache();
		new UserDao(ctx).clearCache();
		new ConfigGeneralRepository(ctx).clearCache();
		new IvaVentasDao(ctx).clear2();
		new FormaDePagoRepository(ctx).clearCache();
		new ImpresorasDao(ctx).clear3();
		new FamiliaArticuloRepository(ctx).clearCache();
		new ClienteRepository(ctx).clearCache();
		ArticuloRepository a = new ArticuloRepository(ctx);
		a.clearCaches();
		a.clearSizes();
		a.clearGradedMenus();
	}

	@After
	public void close() {
		new DatabaseManager(ctx).close();
	}

	static MantenimientosActivity menu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(R.id.btn_main_mantenemientos).performClick();
		return Robolectric.buildActivity(MantenimientosActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	// MainActivity > Mantenimientos > botón: la pantalla que abre
	static <T extends Activity> T open(int button, Class<T> cls) {
		MantenimientosActivity mant = menu();
		mant.findViewById(button).performClick();
		Intent i = shadowOf(mant).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	// Opción del menú contextual sobre la fila pos
	static void item(Activity a, int item, final int pos) {
		a.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, pos, 0);
			}
		});
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void type(int id, String text) {
		((EditText) dialog().findViewById(id)).setText(text);
	}

	static void click(int id) {
		dialog().findViewById(id).performClick();
		idle();
	}

	static void yes() {
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void search(Activity a, String s) {
		((EditText) a.findViewById(R.id.edit_config_todos_buscar)).setText(s);
		idle();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list_config_todos);
	}

	// Primera columna de la primera fila, o null
	static String q(String sql, String... args) {
		Cursor c = new DatabaseManager(ctx).getDatabase().rawQuery(sql, args);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String str(int id) {
		return ctx.getString(id);
	}

	@Test
	public void zonas() {
		ConfigZonasActivity a = open(R.id.btn_mant_zonas, ConfigZonasActivity.class);
		int n = list(a).getCount();

		// Alta: zona de barra con la tarifa 2; un nombre repetido se rechaza
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_zona_dialgo_desc, "Terraza");
		((android.widget.Spinner) dialog().findViewById(R.id.spin_config_zona_dialgo_tarifa)).setSelection(1);
		dialog().findViewById(R.id.check_config_zona_dialgo_esbarra).performClick();
		idle();
		click(R.id.btn_config_zona_dialgo_guardar);
		assertEquals(n + 1, list(a).getCount());
		assertEquals("2|1", q("SELECT Tarifa || '|' || Es_Barra FROM Familias_Zonas WHERE Descripcion='Terraza'"));
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_zona_dialgo_desc, "terraza");
		click(R.id.btn_config_zona_dialgo_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());

		// Búsqueda y edición de la fila encontrada
		search(a, "Terr");
		assertEquals(1, list(a).getCount());
		item(a, R.id.item_config_editar, 0);
		type(R.id.edit_config_zona_dialgo_desc, "Terraza sur");
		click(R.id.btn_config_zona_dialgo_guardar);
		assertEquals("1", q("SELECT COUNT(*) FROM Familias_Zonas WHERE Descripcion='Terraza sur'"));

		// Borrado: la zona vacía se borra; una zona con mesas se niega
		search(a, "Terraza sur");
		item(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals(null, q("SELECT _id FROM Familias_Zonas WHERE Descripcion='Terraza sur'"));
		assertEquals(n, list(a).getCount());
		String conMesas = q("SELECT Descripcion FROM Familias_Zonas WHERE _id IN (SELECT ID_Familia FROM Mesas)");
		search(a, conMesas);
		item(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals(str(R.string.txt_no_borrar_zona_mesas), toast());
		assertTrue(q("SELECT _id FROM Familias_Zonas WHERE Descripcion=?", conMesas) != null);

		// Cerrar vuelve al menú
		a.findViewById(R.id.btn_config_todos_cerrar).performClick();
		assertEquals(MantenimientosActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
