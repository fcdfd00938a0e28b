package com.solvovik.tpv.mantenimientos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.solvovik.tpv.AbrirMesaMapaActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// Mesas y mapa de mesas, abiertos desde MainActivity > Mantenimientos sobre los datos de la primera instalación.
@RunWith(RobolectricTestRunner.class)
public class MantScreensMesasTest {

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
		new MenuGruposDao(ctx).clearCache();
		ArticuloRepository a = new ArticuloRepository(ctx);
		a.clearCaches();
		a.clearSizes();
		a.clearGradedMenus();
	}

	@After
	public void close() {
		new DatabaseManager(ctx).close();
	}

	// MainActivity > Mantenimientos > botón: la pantalla que abre
	static <T extends Activity> T open(int button, Class<T> cls) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_main_mantenemientos).performClick();
		MantenimientosActivity mant = Robolectric.buildActivity(MantenimientosActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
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

	// Opción del menú contextual (config_todos_menu) sobre la fila pos
	static void menu(Activity a, int item, final int pos) {
		a.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, pos, 0);
			}
		});
		idle();
	}

	static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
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

	@Test
	public void mesas() {
		ConfigMesasActivity a = open(R.id.btn_mant_mesas, ConfigMesasActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list_config_todos);
		assertEquals(5, list.getCount());

		// Alta en el salón con el icono redondo
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.edit_mesa_desc, "Terraza");
		type(d, R.id.edit_mesa_numero, "7");
		((Spinner) d.findViewById(R.id.spin_mesa_zona)).setSelection(1);
		((Spinner) d.findViewById(R.id.spin_mesa_icono)).setSelection(1);
		idle();
		click(d, R.id.btn_mesa_guardar);
		assertEquals("7", q("SELECT Numero FROM Mesas WHERE Descripcion='Terraza'"));
		assertEquals("2", q("SELECT ID_Familia FROM Mesas WHERE Descripcion='Terraza'"));
		assertEquals("drawable/mesa_redonda", q("SELECT Icono_Libre FROM Mesas WHERE Descripcion='Terraza'"));
		assertEquals(6, list.getCount());

		// Número repetido en el salón: rechazado
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		d = ShadowDialog.getLatestDialog();
		type(d, R.id.edit_mesa_desc, "Otra");
		type(d, R.id.edit_mesa_numero, "7");
		((Spinner) d.findViewById(R.id.spin_mesa_zona)).setSelection(1);
		click(d, R.id.btn_mesa_guardar);
		assertEquals(a.getString(R.string.txt_datos_invalidos_duplicados), toast());
		assertEquals("1", q("SELECT count(*) FROM Mesas WHERE Numero=7"));
		d.dismiss();

		// Modificar: nombre e icono
		int pos = 5;
		assertEquals("Terraza", ((Reservation) list.getItemAtPosition(pos)).getCustomerName());
		menu(a, R.id.item_config_editar, pos);
		d = ShadowDialog.getLatestDialog();
		type(d, R.id.edit_mesa_desc, "Terraza 7");
		((Spinner) d.findViewById(R.id.spin_mesa_icono)).setSelection(0);
		idle();
		click(d, R.id.btn_mesa_guardar);
		assertEquals("drawable/mesa_cuadrada", q("SELECT Icono_Libre FROM Mesas WHERE Descripcion='Terraza 7'"));

		// La mesa 0 (barra) no se borra; la nueva sí
		menu(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals(a.getString(R.string.txt_no_puede_borrar) + " Barra", toast());
		menu(a, R.id.item_config_borrar, pos);
		yes();
		assertEquals("0", q("SELECT count(*) FROM Mesas WHERE Numero=7"));
		assertEquals(5, list.getCount());
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void mapaMesas() {
		ConfigMapasMesasActivity a = open(R.id.btn_mant_mapas, ConfigMapasMesasActivity.class);
		ListView zonas = (ListView) a.findViewById(R.id.list_mapas_zonas);
		zonas.performItemClick(null, 1, 0);
		idle();
		RelativeLayout mapa = (RelativeLayout) a.findViewById(R.id.relative_layout_mapas_mesas);
		ImageView mesa1 = (ImageView) mapa.getChildAt(0);
		assertNotNull(mesa1);

		// Arrastrar la mesa 1 y guardar: su posición queda en Mesas
		touch(mesa1, MotionEvent.ACTION_DOWN, 100, 100);
		touch(mesa1, MotionEvent.ACTION_MOVE, 300, 200);
		idle();
		touch(mesa1, MotionEvent.ACTION_UP, 300, 200);
		a.findViewById(R.id.btn_mapas_guardar).performClick();
		assertEquals(a.getString(R.string.txt_guardado), toast());
		assertEquals("240", q("SELECT Ubicacion_Mapa_X FROM Mesas WHERE Numero=1"));
		assertEquals("163", q("SELECT Ubicacion_Mapa_Y FROM Mesas WHERE Numero=1"));

		// Salir con cambios sin guardar pregunta; "No" descarta y vuelve al menú
		mesa1 = (ImageView) mapa.getChildAt(0);
		touch(mesa1, MotionEvent.ACTION_DOWN, 300, 200);
		touch(mesa1, MotionEvent.ACTION_MOVE, 200, 300);
		idle();
		touch(mesa1, MotionEvent.ACTION_UP, 200, 300);
		a.findViewById(R.id.btn_mapas_salir).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(MantenimientosActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("240", q("SELECT Ubicacion_Mapa_X FROM Mesas WHERE Numero=1"));

		// El mapa de mesas de ventas la muestra allí
		AbrirMesaMapaActivity m = Robolectric.buildActivity(AbrirMesaMapaActivity.class).setup().get();
		idle();
		((ListView) m.findViewById(R.id.listView_zonas)).performItemClick(null, 1, 0);
		idle();
		View v = m.findViewById(Integer.parseInt(q("SELECT _id FROM Mesas WHERE Numero=1")));
		assertEquals(240, ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin);
		assertEquals(163, ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin);
	}
}
