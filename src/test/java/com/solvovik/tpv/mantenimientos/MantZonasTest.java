/*
 * Checks the zone maintenance screen end to end: adding, rejecting a duplicate name, searching,
 * editing, deleting, refusing to delete a zone that has tables, and closing back to the
 * maintenance menu. Each step reads the list count or queries the database to confirm the change.
 * The steps share one activity and run in order, since later searches find rows created earlier.
 */
package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Zonas, abiertas desde MainActivity > Mantenimientos
@RunWith(RobolectricTestRunner.class)
public class MantZonasTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void zonas() {
		ConfigZonasActivity a = mant(R.id.btn_mant_zonas, ConfigZonasActivity.class);
		// Starting row count; the add and delete steps are measured against it.
		int n = list(a).getCount();

		// Alta: zona de barra con la tarifa 2; un nombre repetido se rechaza
		nueva(a);
		type(R.id.edit_config_zona_dialgo_desc, "Terraza");
		((android.widget.Spinner) dialog().findViewById(R.id.spin_config_zona_dialgo_tarifa)).setSelection(1);
		press(R.id.check_config_zona_dialgo_esbarra);
		press(R.id.btn_config_zona_dialgo_guardar);
		assertEquals(n + 1, list(a).getCount());
		// Expects tariff 2 and the bar flag 1 concatenated, for example "2|1".
		assertEquals("2|1", sql("SELECT Tarifa || '|' || Es_Barra FROM Familias_Zonas WHERE Descripcion='Terraza'"));
		nueva(a);
		// The same name in lower case is refused, so the duplicate check ignores letter case.
		type(R.id.edit_config_zona_dialgo_desc, "terraza");
		press(R.id.btn_config_zona_dialgo_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());

		// Búsqueda y edición de la fila encontrada
		search(a, "Terr");
		assertEquals(1, list(a).getCount());
		item(a, R.id.item_config_editar, 0);
		type(R.id.edit_config_zona_dialgo_desc, "Terraza sur");
		press(R.id.btn_config_zona_dialgo_guardar);
		assertEquals("1", sql("SELECT COUNT(*) FROM Familias_Zonas WHERE Descripcion='Terraza sur'"));

		// Borrado: la zona vacía se borra; una zona con mesas se niega
		search(a, "Terraza sur");
		item(a, R.id.item_config_borrar, 0);
		yes();
		// A missing row comes back as null from the query helper.
		assertEquals(null, sql("SELECT _id FROM Familias_Zonas WHERE Descripcion='Terraza sur'"));
		assertEquals(n, list(a).getCount());
		// Takes any zone that a table refers to, which gives a zone that cannot be deleted.
		String conMesas = sql("SELECT Descripcion FROM Familias_Zonas WHERE _id IN (SELECT ID_Familia FROM Mesas)");
		search(a, conMesas);
		item(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals(str(R.string.txt_no_borrar_zona_mesas), toast());
		assertTrue(sql("SELECT _id FROM Familias_Zonas WHERE Descripcion=?", conMesas) != null);

		// Cerrar vuelve al menú
		a.findViewById(R.id.btn_config_todos_cerrar).performClick();
		// Closing starts the maintenance menu activity, checked through the next started intent.
		assertEquals(MantenimientosActivity.class.getName(), nextName(a));
	}
}
