package com.solvovik.tpv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovik.tpv.data.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// From the start: a new user opens a shift, enters sales and opens a table from the map, then by number.
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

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

	@Test
	public void newUserOpensAShiftAndATableFromMapAndNumber() {
		TurnoActivity t = StartTurnoTest.openTurno();
		t.findViewById(R.id.btn_turno_abrir).performClick();
		t.findViewById(R.id.btn_turno_entrar).performClick();
		VentasActivity v = Robolectric.buildActivity(VentasActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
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
		shadowOf(v).receiveResult(toMap2, Activity.RESULT_OK, shadowOf(num).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("Salón : 2", mesa.getText().toString());
	}
}
