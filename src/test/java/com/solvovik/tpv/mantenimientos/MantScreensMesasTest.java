/*
 * Works the tables screen, the table-map editor and the zones screen over the data of the first
 * install. Table rows are checked in Mesas. Map positions are saved by dragging an icon and then
 * read both from Mesas and from the sales map, where each table view carries its _id as view id
 * and its position as layout margins. Spinner selections and list clicks post their work, so the
 * test calls idle before reading results.
 */
package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.solvovik.tpv.AbrirMesaMapaActivity;
import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;
import com.solvovik.tpv.data.Reservation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Mesas y mapa de mesas, abiertos desde MainActivity > Mantenimientos sobre los datos de la primera instalación.
@RunWith(RobolectricTestRunner.class)
public class MantScreensMesasTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void mesas() {
		ConfigMesasActivity a = mant(R.id.btn_mant_mesas, ConfigMesasActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list_config_todos);
		// The first install provides five tables.
		assertEquals(5, list.getCount());

		// Alta en el salón con el icono redondo
		nueva(a);
		Dialog d = dialog();
		type(R.id.edit_mesa_desc, "Terraza");
		type(R.id.edit_mesa_numero, "7");
		((Spinner) d.findViewById(R.id.spin_mesa_zona)).setSelection(1);
		((Spinner) d.findViewById(R.id.spin_mesa_icono)).setSelection(1);
		// idle delivers the spinner selections before the save reads them.
		idle();
		press(d, R.id.btn_mesa_guardar);
		assertEquals("7", sql("SELECT Numero FROM Mesas WHERE Descripcion='Terraza'"));
		assertEquals("2", sql("SELECT ID_Familia FROM Mesas WHERE Descripcion='Terraza'"));
		// Zone position 1 is stored as ID_Familia 2, and icon position 1 as drawable/mesa_redonda.
		assertEquals("drawable/mesa_redonda", sql("SELECT Icono_Libre FROM Mesas WHERE Descripcion='Terraza'"));
		assertEquals(6, list.getCount());

		// Número repetido en el salón: rechazado
		nueva(a);
		d = dialog();
		type(R.id.edit_mesa_desc, "Otra");
		type(R.id.edit_mesa_numero, "7");
		((Spinner) d.findViewById(R.id.spin_mesa_zona)).setSelection(1);
		press(d, R.id.btn_mesa_guardar);
		assertEquals(a.getString(R.string.txt_datos_invalidos_duplicados), toast());
		// Table number 7 already exists in this zone, so the count stays 1.
		assertEquals("1", sql("SELECT count(*) FROM Mesas WHERE Numero=7"));
		// Sin número: rechazado con el mismo aviso
		type(R.id.edit_mesa_numero, "");
		// Toasts are reset so the next assertion reads the toast from this press, not the earlier
		// one with the same text.
		org.robolectric.shadows.ShadowToast.reset();
		press(d, R.id.btn_mesa_guardar);
		// A missing number gets the same duplicates message.
		assertEquals(a.getString(R.string.txt_datos_invalidos_duplicados), toast());
		d.dismiss();

		// Modificar: nombre e icono
		int pos = 5;
		// The new table is the last of six, at position 5.
		assertEquals("Terraza", ((Reservation) list.getItemAtPosition(pos)).getCustomerName());
		item(a, R.id.item_config_editar, pos);
		d = dialog();
		type(R.id.edit_mesa_desc, "Terraza 7");
		((Spinner) d.findViewById(R.id.spin_mesa_icono)).setSelection(0);
		idle();
		press(d, R.id.btn_mesa_guardar);
		// Icon position 0 is stored as drawable/mesa_cuadrada.
		assertEquals("drawable/mesa_cuadrada", sql("SELECT Icono_Libre FROM Mesas WHERE Descripcion='Terraza 7'"));

		// La mesa 0 (barra) no se borra; la nueva sí
		item(a, R.id.item_config_borrar, 0);
		yes();
		// Position 0 is the bar table, number 0, and the refusal message names it.
		assertEquals(a.getString(R.string.txt_no_puede_borrar) + " Barra", toast());
		item(a, R.id.item_config_borrar, pos);
		yes();
		assertEquals("0", sql("SELECT count(*) FROM Mesas WHERE Numero=7"));
		assertEquals(5, list.getCount());
	}

	@Test
	public void mapaMesas() {
		ConfigMapasMesasActivity a = mant(R.id.btn_mant_mapas, ConfigMapasMesasActivity.class);
		ListView zonas = (ListView) a.findViewById(R.id.list_mapas_zonas);
		zonas.performItemClick(null, 1, 0);
		idle();
		RelativeLayout mapa = (RelativeLayout) a.findViewById(R.id.relative_layout_mapas_mesas);
		// The first child of the map layout is the icon of table 1, as the queries on Numero=1
		// below confirm.
		ImageView mesa1 = (ImageView) mapa.getChildAt(0);
		assertNotNull(mesa1);

		// Arrastrar la mesa 1 y guardar: su posición queda en Mesas
		drag(mesa1, 100, 100, 300, 200);
		a.findViewById(R.id.btn_mapas_guardar).performClick();
		assertEquals(a.getString(R.string.txt_guardado), toast());
		// The drag from (100, 100) to (300, 200) is saved as X 240 and Y 163.
		assertEquals("240", sql("SELECT Ubicacion_Mapa_X FROM Mesas WHERE Numero=1"));
		assertEquals("163", sql("SELECT Ubicacion_Mapa_Y FROM Mesas WHERE Numero=1"));

		// Salir con cambios sin guardar pregunta; "No" descarta y vuelve al menú
		mesa1 = (ImageView) mapa.getChildAt(0);
		drag(mesa1, 300, 200, 200, 300);
		a.findViewById(R.id.btn_mapas_salir).performClick();
		idle();
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(MantenimientosActivity.class.getName(), nextName(a));
		// X is still 240, so the second drag was discarded.
		assertEquals("240", sql("SELECT Ubicacion_Mapa_X FROM Mesas WHERE Numero=1"));

		// El mapa de mesas de ventas la muestra allí
		AbrirMesaMapaActivity m = Robolectric.buildActivity(AbrirMesaMapaActivity.class).setup().get();
		idle();
		((ListView) m.findViewById(R.id.listView_zonas)).performItemClick(null, 1, 0);
		idle();
		// The sales map gives each table view its _id as view id, so it is found by that id.
		View v = m.findViewById(Integer.parseInt(sql("SELECT _id FROM Mesas WHERE Numero=1")));
		// The margins match the stored position.
		assertEquals(240, ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin);
		assertEquals(163, ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin);
	}

	@Test
	public void zonaSinMesasNoMuestraLasDeOtra() {
		ConfigZonasActivity z = mant(R.id.btn_mant_zonas, ConfigZonasActivity.class);
		nueva(z);
		type(R.id.edit_config_zona_dialgo_desc, "Jardín");
		press(R.id.btn_config_zona_dialgo_guardar);

		// Editor de mapas: el salón tiene sus cuatro mesas, el jardín ninguna
		ConfigMapasMesasActivity a = mant(R.id.btn_mant_mapas, ConfigMapasMesasActivity.class);
		ListView zonas = (ListView) a.findViewById(R.id.list_mapas_zonas);
		// Position 1 is the existing dining-room zone.
		zonas.performItemClick(null, 1, 0);
		idle();
		RelativeLayout mapa = (RelativeLayout) a.findViewById(R.id.relative_layout_mapas_mesas);
		assertEquals(8, mapa.getChildCount());
		// Position 2 is the new Jardín zone, which has no tables.
		zonas.performItemClick(null, 2, 0);
		idle();
		assertEquals(0, mapa.getChildCount());

		// Mapa de ventas: igual
		AbrirMesaMapaActivity m = Robolectric.buildActivity(AbrirMesaMapaActivity.class).setup().get();
		idle();
		((ListView) m.findViewById(R.id.listView_zonas)).performItemClick(null, 2, 0);
		idle();
		// The sales map also shows nothing for Jardín.
		assertEquals(0, ((RelativeLayout) m.findViewById(R.id.relative_layout_mesas)).getChildCount());
	}
}
