/*
 * Builds the table map and number screens directly, with the extras the sales screen gives them,
 * on the data the first launch installs. Setup runs MainActivity once to get that data, and
 * openMap idles the looper so the map is drawn. Results are read from the shadow: returnedIndex
 * checks RESULT_OK and reads the table's index in the list of all tables.
 */
package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovik.tpv.data.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// Table map and table-by-number screens, as the sales screen opens them, on the data of the first launch.
@RunWith(RobolectricTestRunner.class)
public class StartMesasTest {

	@Rule
	public final TestRule app = TestApp.rule();

	Context ctx;

	@Before
	public void install() {
		ctx = TestApp.ctx();
		TestApp.main();
	}

	AbrirMesaMapaActivity openMap(String title) {
		Intent i = new Intent(ctx, AbrirMesaMapaActivity.class);
		// NOMBRE_TITULO is added only when given, so null tests the screen's default title.
		if (title != null) i.putExtra("NOMBRE_TITULO", title);
		AbrirMesaMapaActivity a = Robolectric.buildActivity(AbrirMesaMapaActivity.class, i).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	AbrirMesaNumeroActivity openNumber(String title) {
		Intent i = new Intent(ctx, AbrirMesaNumeroActivity.class);
		if (title != null) i.putExtra("NOMBRE_TITULO", title);
		return Robolectric.buildActivity(AbrirMesaNumeroActivity.class, i).setup().get();
	}

	static int returnedIndex(Activity a) {
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// -1 shows up when the result has no index.
		return shadowOf(a).getResultIntent().getIntExtra("numIndiceArrayMesas", -1);
	}

	@Test
	public void mapListsZonesAndDrawsTheDiningTablesWithTheirState() {
		ContentValues busy = new ContentValues();
		busy.put("Estado_Ocupada", 1);
		// Table 2 is marked busy and table 3 awaits a pre-bill, so the map shows those two states
		// beside free tables.
		new DatabaseManager(ctx).getDatabase().update("Mesas", busy, "Numero=?", new String[] { "2" });
		ContentValues pre = new ContentValues();
		pre.put("Estado_PreCuenta", 1);
		new DatabaseManager(ctx).getDatabase().update("Mesas", pre, "Numero=?", new String[] { "3" });
		AbrirMesaMapaActivity a = openMap(null);

		ListView zones = (ListView) a.findViewById(R.id.listView_zonas);
		// Two zones, with the bar listed first.
		assertEquals(2, zones.getAdapter().getCount());
		assertEquals("Barra", ((TextView) zones.getAdapter().getView(0, null, zones)).getText().toString());
		assertEquals("Demo", ((TextView) a.findViewById(R.id.txt_tbar_licencia)).getText().toString());

		// The bar holds one table, so the dining zone is shown: four tables, image then number
		RelativeLayout map = (RelativeLayout) a.findViewById(R.id.relative_layout_mesas);
		// Four dining tables, each an image followed by a number label, give eight children.
		assertEquals(8, map.getChildCount());
		int[] colours = new int[4];
		for (int t = 0; t < 4; t++) {
			ImageView img = (ImageView) map.getChildAt(2 * t);
			assertEquals(String.valueOf(t + 1), ((TextView) map.getChildAt(2 * t + 1)).getText().toString());
			// Tables are spaced 150 apart starting at 20, so the margins are 20, 170, 320 and 470.
			assertEquals(20 + 150 * t, ((RelativeLayout.LayoutParams) img.getLayoutParams()).leftMargin);
			// A pixel near the image's top left corner gives the colour the table's state is drawn
			// in.
			colours[t] = ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(5, 5);
		}
		// Tables 1 and 4 are both free and share a colour, while busy table 2 and pre-bill table 3
		// each get their own.
		assertEquals(colours[0], colours[3]);
		assertEquals(0xFFC62828, colours[1]);
		assertEquals(0xFFE67800, colours[2]);
		assertEquals(0xFF2E7D32, colours[0]);
	}

	@Test
	public void tappingATableOrTheOneTableBarReturnsItsIndex() {
		AbrirMesaMapaActivity a = openMap(null);
		RelativeLayout map = (RelativeLayout) a.findViewById(R.id.relative_layout_mesas);
		// Child 4 is the image of the third dining table.
		map.getChildAt(4).performClick();
		assertTrue(a.isFinishing());
		// getAllTables: the bar table first, then tables 1..4
		assertEquals(3, returnedIndex(a));
		assertEquals(3, TableRepository.getInstance(ctx).getAllTables().get(3).getCovers());

		AbrirMesaMapaActivity b = openMap(null);
		ListView zones = (ListView) b.findViewById(R.id.listView_zonas);
		// Picking the bar zone, which holds a single table, returns that table at once.
		zones.performItemClick(zones.getChildAt(0), 0, 0);
		assertTrue(b.isFinishing());
		assertEquals(0, returnedIndex(b));
	}

	@Test
	public void mapSwitchesToNumberScreenOrCancels() {
		AbrirMesaMapaActivity a = openMap("TRASPASAR");
		a.findViewById(R.id.btn_abrirmesa_num).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AbrirMesaNumeroActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("TRASPASAR", next.getStringExtra("NOMBRE_TITULO"));
		// The number screen is started with FORWARD_RESULT, so its result goes back to the screen
		// that started the map, and the map stays open.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertFalse(a.isFinishing());

		a.findViewById(R.id.btn_cancelar).performClick();
		assertTrue(a.isFinishing());
		// Cancel finishes with RESULT_CANCELED and returns no table.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void keypadTypesTheNumberAndOkReturnsTheTable() {
		AbrirMesaNumeroActivity a = openNumber(null);
		EditText number = (EditText) a.findViewById(R.id.editText_abririmesa_numero_numeromesa);
		int[] keys = { R.id.btn_calc_0, R.id.btn_calc_1, R.id.btn_calc_2, R.id.btn_calc_3, R.id.btn_calc_4,
				R.id.btn_calc_5, R.id.btn_calc_6, R.id.btn_calc_7, R.id.btn_calc_8, R.id.btn_calc_9 };
		for (int k : keys) a.findViewById(k).performClick();
		// Each key appends its digit in order.
		assertEquals("0123456789", number.getText().toString());
		a.findViewById(R.id.btn_calc_del).performClick();
		// Delete clears the whole field, not only the last digit.
		assertEquals("", number.getText().toString());

		a.findViewById(R.id.btn_calc_4).performClick();
		a.findViewById(R.id.btn_abrirmesa_numero_ok).performClick();
		assertTrue(a.isFinishing());
		// Table 4 is at index 4, after the bar table at 0.
		assertEquals(4, returnedIndex(a));
	}

	@Test
	public void unknownNumberIsRefused() {
		AbrirMesaNumeroActivity a = openNumber(null);
		a.findViewById(R.id.btn_calc_9).performClick();
		a.findViewById(R.id.btn_abrirmesa_numero_ok).performClick();
		// Table 9 is not in the data, so a toast refuses it.
		assertEquals(a.getString(R.string.txt_mesa_no_existe), ShadowToast.getTextOfLatestToast());
		// Eleven digits are past an int: refused the same way
		for (int i = 0; i < 10; i++) a.findViewById(R.id.btn_calc_9).performClick();
		// Clears the earlier toast so the next assertion sees a new one.
		ShadowToast.reset();
		a.findViewById(R.id.btn_abrirmesa_numero_ok).performClick();
		assertEquals(a.getString(R.string.txt_mesa_no_existe), ShadowToast.getTextOfLatestToast());
		// A refused number keeps the screen open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void numberScreenSwitchesToMapCancelsAndNamesTheMove() {
		AbrirMesaNumeroActivity a = openNumber("TRASPASAR");
		// The TRASPASAR title switches the heading to the move text.
		assertEquals(a.getString(R.string.txt_traspasar_mesa_num),
				((TextView) a.findViewById(R.id.txt_mant_titulo)).getText().toString());
		a.findViewById(R.id.btn_abrirmesa_mapa).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AbrirMesaMapaActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("TRASPASAR", next.getStringExtra("NOMBRE_TITULO"));
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

		a.findViewById(R.id.btn_cancelar).performClick();
		assertTrue(a.isFinishing());
	}
}
