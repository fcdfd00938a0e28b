/*
 * Follows a first user from the sales screen through both ways of picking a table, checking the
 * table label after each. Activities are built one by one, so each started intent is read from the
 * shadow. Each result is handed back to the sales screen by hand with receiveResult, and the
 * looper is then idled so the label updates.
 */
package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// From the start: a new user opens a shift, enters sales and opens a table from the map, then by number.
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void newUserOpensAShiftAndATableFromMapAndNumber() {
		VentasActivity v = TestApp.sales();
		TextView mesa = (TextView) v.findViewById(R.id.textView_ventas_pedidos_info_mesa);

		v.findViewById(R.id.btn_ventas_abrir).performClick();
		Intent toMap = shadowOf(v).getNextStartedActivity();
		AbrirMesaMapaActivity map = Robolectric.buildActivity(AbrirMesaMapaActivity.class, toMap).setup().get();
		ShadowLooper.idleMainLooper();
		((RelativeLayout) map.findViewById(R.id.relative_layout_mesas)).getChildAt(4).performClick();
		shadowOf(v).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("Salón : 3", mesa.getText().toString());

		v.findViewById(R.id.btn_ventas_abrir).performClick();
		Intent toMap2 = shadowOf(v).getNextStartedActivity();
		AbrirMesaMapaActivity map2 = Robolectric.buildActivity(AbrirMesaMapaActivity.class, toMap2).setup().get();
		ShadowLooper.idleMainLooper();
		map2.findViewById(R.id.btn_abrirmesa_num).performClick();
		AbrirMesaNumeroActivity num = Robolectric.buildActivity(AbrirMesaNumeroActivity.class,
				shadowOf(map2).getNextStartedActivity()).setup().get();
		num.findViewById(R.id.btn_calc_2).performClick();
		num.findViewById(R.id.btn_abrirmesa_numero_ok).performClick();
		// The number screen's result goes back to the sales screen, since the map passes its
		// result on to the screen it was started for.
		shadowOf(v).receiveResult(toMap2, Activity.RESULT_OK, shadowOf(num).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("Salón : 2", mesa.getText().toString());
	}
}
