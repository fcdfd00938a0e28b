package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvovik.tpv.data.*;
import com.solvovik.tpv.informes.InformesActivity;
import com.solvovik.tpv.mantenimientos.MantenimientosActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import printer.StandInPrinter;

// The helpers every test shares: caches, screens reached from MainActivity, dialogs, the database and the stand-in printer
public class TestApp {

	public static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	// The DAOs cache rows in static fields: drop them so each test reads its own database
	public static Context reset() {
		Context ctx = ctx();
		new DatabaseManager(ctx);
		new LocalInfoDao(ctx).clear4();
		TableRepository.getInstance(ctx).clearCaches();
		new FamiliaZonaRepository(ctx).clearCache();
		new ShiftRepository(ctx).invalidateCache();
		new UserDao(ctx).clearCache();
		new ConfigGeneralRepository(ctx).clearCache();
		new ProductManager(ctx).clearCache();
		new ShiftDao(ctx).clearShift();
		new IvaVentasDao(ctx).clearCache();
		new FormaDePagoRepository(ctx).clearCache();
		new ImpresorasDao(ctx).clearCache();
		new FamiliaArticuloRepository(ctx).clearCache();
		new ClienteRepository(ctx).clearCache();
		ArticuloRepository a = new ArticuloRepository(ctx);
		a.clearCaches();
		a.clearSizes();
		a.clearGradedMenus();
		new MenuGruposDao(ctx).clearCache();
		new MenuGradientesDao(ctx).clearCache();
		new ArticleSizeDao(ctx).clearArticles();
		new ClosedShiftStore(ctx).clearCache();
		new CashLedgerDao(ctx).clearCache();
		new FormaCubrarRepository(ctx).clearCache();
		PaymentRepository.getInstance(ctx).clearPayments();
		PaymentRepository.getInstance(ctx).clearDetails();
		OpenPaymentDao.getInstance(ctx).clearDetails();
		return ctx;
	}

	public static void close() {
		new DatabaseManager(ctx()).close();
	}

	// Resets the caches before each test (and its @Before) and closes the database after it
	public static TestRule rule() {
		return new ExternalResource() {
			@Override
			protected void before() {
				reset();
			}

			@Override
			protected void after() {
				close();
			}
		};
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	// --- screens ---

	public static MainActivity main() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return m;
	}

	// The screen the activity started, built from its intent
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		return a;
	}

	public static <T extends Activity> T click(Activity from, int button, Class<T> cls) {
		from.findViewById(button).performClick();
		return next(from, cls);
	}

	// Class name of the next screen the activity started
	public static String nextName(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	public static MantenimientosActivity mant() {
		return click(main(), R.id.btn_main_mantenemientos, MantenimientosActivity.class);
	}

	// MainActivity > Mantenimientos > button: the screen it opens
	public static <T extends Activity> T mant(int button, Class<T> cls) {
		return click(mant(), button, cls);
	}

	// MainActivity > Informes > button; the menu shows the demo label
	public static <T extends Activity> T informe(int button, Class<T> cls) {
		InformesActivity inf = click(main(), R.id.btn_main_informes, InformesActivity.class);
		assertEquals("Demo", text(inf, R.id.txt_tbar_licencia));
		return click(inf, button, cls);
	}

	public static TurnoActivity turno() {
		return click(main(), R.id.btn_main_venta, TurnoActivity.class);
	}

	// Opens the shift and enters the sales screen
	public static VentasActivity enter(TurnoActivity t) {
		t.findViewById(R.id.btn_turno_abrir).performClick();
		t.findViewById(R.id.btn_turno_entrar).performClick();
		return next(t, VentasActivity.class);
	}

	public static VentasActivity sales() {
		return enter(turno());
	}

	// The table picker answers with the table's index in getAllTables (the bar first, then tables 1..4)
	public static void openTable(VentasActivity v, int index) {
		v.findViewById(R.id.btn_ventas_abrir).performClick();
		Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
		shadowOf(v).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("numIndiceArrayMesas", index));
	}

	public static void tap(VentasActivity v, int pos) {
		clickRow((GridView) v.findViewById(R.id.grid_ventas_articulos), pos);
	}

	public static void clickRow(AdapterView<?> l, int pos) {
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
		idle();
	}

	public static ListView ticket(VentasActivity v) {
		return (ListView) v.findViewById(R.id.list_ventas_pedidos);
	}

	public static String row(VentasActivity v, int i) {
		ListView l = ticket(v);
		View r = l.getAdapter().getView(i, null, l);
		return text(r, R.id.textView_ventas_pedidos_unidades) + " " + text(r, R.id.textView_ventas_pedidos_descripcion) + " "
				+ text(r, R.id.textView_ventas_pedidos_info_total);
	}

	// The rows reuse the total's id, so the bar's total is found by its text
	public static String total(VentasActivity v) {
		ArrayList<View> out = new ArrayList<View>();
		v.getWindow().getDecorView().findViewsWithText(out, v.getString(R.string.txt_total) + ":", View.FIND_VIEWS_WITH_TEXT);
		return ((TextView) out.get(0)).getText().toString();
	}

	// Opens the table, taps the articles and charges it without a receipt: paid typed as the amount, or a 5 euro note when null
	public static void sell(VentasActivity v, int table, String paid, int... articles) {
		openTable(v, table);
		for (int a : articles) tap(v, a);
		charge(v, paid);
	}

	public static void charge(VentasActivity v, String paid) {
		v.findViewById(R.id.btn_ventas_factura).performClick();
		idle();
		if (paid == null) dialog().findViewById(R.id.btn_fact_5).performClick();
		else type(R.id.editText_ventas_dialog_precio_total, paid);
		press(R.id.btn_ok_sin_imp);
	}

	// The close dialog: choose shift or day, accept, then Yes
	public static void closeBy(VentasActivity v, int radio) {
		v.findViewById(R.id.btn_ventas_cerrar_caja).performClick();
		press(radio, R.id.btn_ok_imp);
		yes();
	}

	// Context menu entry on row pos
	public static void item(Activity a, int item, final int pos) {
		a.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, pos, pos);
			}
		});
		idle();
	}

	// The rows of a report's list: a text each, or the article report's columns
	public static String reportRows(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.list_resultado);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View r = l.getAdapter().getView(i, null, l);
			if (r instanceof TextView) b.append(((TextView) r).getText());
			else for (int id : new int[] { R.id.textView_articulo_des, R.id.textView_articulo_numventas, R.id.textView_articulo_precioventa, R.id.textView_articulo_totalventas })
				b.append(text(r, id)).append(" ");
			b.append("|");
		}
		return b.toString();
	}

	// Prints the report and waits until the stand-in printer has written the ticket
	public static String printReport(Activity a, File out) throws Exception {
		a.findViewById(R.id.btn_info_impremir).performClick();
		return printed(out, "\u001dV");
	}

	// --- maintenance lists ---

	public static void nueva(Activity a) {
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		idle();
	}

	public static void search(Activity a, String s) {
		((EditText) a.findViewById(R.id.edit_config_todos_buscar)).setText(s);
		idle();
	}

	public static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list_config_todos);
	}

	// --- dialogs and views ---

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	// Clicks the views of the dialog in turn
	public static Dialog press(Dialog d, int... ids) {
		for (int id : ids) d.findViewById(id).performClick();
		idle();
		return d;
	}

	public static Dialog press(int... ids) {
		return press(dialog(), ids);
	}

	public static void yes() {
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	public static void type(int id, String text) {
		((EditText) dialog().findViewById(id)).setText(text);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// Chooses the spinner's entry that starts with label
	public static void pick(Spinner s, String label) {
		for (int i = 0; i < s.getCount(); i++)
			if (s.getItemAtPosition(i).toString().startsWith(label)) {
				s.setSelection(i);
				idle();
				return;
			}
		throw new AssertionError(label + " is not in the spinner");
	}

	// Answers the gallery the activity opened with an image at path (its uri and the path the app reads)
	public static void gallery(Activity a, String path) {
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri img = Uri.parse("content://galeria/imagenes/1");
		RoboCursor c = new RoboCursor();
		c.setColumnNames(java.util.Arrays.asList(MediaStore.Images.Media.DATA));
		c.setResults(new Object[][] {{ path }});
		shadowOf(a.getContentResolver()).setCursor(img, c);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(img));
	}

	public static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	public static void drag(View v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		touch(v, MotionEvent.ACTION_MOVE, x1, y1);
		idle();
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String str(int id) {
		return ctx().getString(id);
	}

	// Runs r and waits up to 5 s for the process to exit: the exit status, or null
	@SuppressWarnings("removal")
	public static Integer exitStatus(Runnable r) {
		SecurityManager before = System.getSecurityManager();
		final int[] status = new int[1];
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission p) { }
			@Override public void checkExit(int s) { status[0] = s; throw new SecurityException("exit " + s); }
		});
		try {
			r.run();
			for (int i = 0; i < 100; i++) {
				idle();
				Thread.sleep(50);
			}
			return null;
		} catch (SecurityException e) {
			return status[0];
		} catch (InterruptedException e) {
			return null;
		} finally {
			System.setSecurityManager(before);
		}
	}

	// --- database ---

	// First column of the first row, or null
	public static String sql(String query, String... args) {
		Cursor c = new DatabaseManager(ctx()).getDatabase().rawQuery(query, args);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	// Every row as "a,b;"
	public static String rows(String query) {
		Cursor c = new DatabaseManager(ctx()).getDatabase().rawQuery(query, null);
		StringBuilder b = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) b.append(i > 0 ? "," : "").append(c.getString(i));
			b.append(";");
		}
		c.close();
		return b.toString();
	}

	public static long insert(String table, String[] cols, Object... vals) {
		ContentValues c = new ContentValues();
		for (int i = 0; i < cols.length; i++) c.put(cols[i], String.valueOf(vals[i]));
		return new DatabaseManager(ctx()).getDatabase().insert(table, null, c);
	}

	// Articulos row of the first family (id 1), 10 % VAT: price 1 in cents (tariff p at p times it), the flag columns set to 1
	public static long article(String name, int price, String... flags) {
		ContentValues a = new ContentValues();
		a.put("Descripcion", name);
		a.put("ID_IVA", 2);
		a.put("ID_Familia", 1);
		a.put("Coste_Total_Compra", 0);
		a.put("Icono", "");
		a.put("Descripcion_Buton", name);
		a.put("Descripcion_Ticket", name);
		a.put("Descripcion_Impresora_Auxiliar", name);
		a.put("Numero_De_Orden", 0);
		for (int p = 1; p <= 5; p++) a.put("Precio_Venta_" + p, price * p);
		a.put("Impresoras", "1:");
		a.put("Es_Visible", 1);
		for (String f : new String[] { "Es_Menu", "Es_Menu_Grad", "Es_Con_Tamanyo", "Es_Tamanyo" }) a.put(f, 0);
		for (String f : flags) a.put(f, 1);
		a.put("Aux_Imp_Nivel", 1);
		return new DatabaseManager(ctx()).getDatabase().insert("Articulos", null, a);
	}

	// --- stand-in printer ---

	public static StandInPrinter startPrinter(File out) throws Exception {
		StandInPrinter p = new StandInPrinter(0, out);
		new Thread(p).start();
		return p;
	}

	// Starts the stand-in on out and points Impresoras row 1 (kitchen and tickets) at it
	public static StandInPrinter standIn(File out) throws Exception {
		StandInPrinter p = startPrinter(out);
		new DatabaseManager(ctx()).getDatabase().execSQL("UPDATE Impresoras SET Puerto=? WHERE _id=1", new Object[] { String.valueOf(p.getPort()) });
		new ImpresorasDao(ctx()).clearCache();
		return p;
	}

	// Waits for the stand-in to write what it got, then reads it
	public static String printed(File out, String expected) throws Exception {
		String s = "";
		for (int i = 0; i < 50 && !s.contains(expected); i++) {
			Thread.sleep(100);
			s = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
		}
		return s;
	}

	// Waits for the first bytes on out and reads them
	public static String printedBytes(File out) throws Exception {
		for (int i = 0; i < 50 && out.length() == 0; i++) Thread.sleep(100);
		return java.util.Arrays.toString(Files.readAllBytes(out.toPath()));
	}
}
