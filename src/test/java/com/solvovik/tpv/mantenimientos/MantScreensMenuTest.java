/*
 * Covers menu groups, menu composition and sizes, each built from rows inserted directly: article
 * adds a flagged article in family 1 and id reads its _id back. Menu groups go through the usual
 * create, refuse, edit and delete flow. For menus and sizes, the test opens the edit dialog of the
 * listed article and moves items between the available and assigned lists. It checks the link
 * tables Menu_Gradientes and Tamanyos, then deletes the article's entry to empty its links after
 * confirmation. The size dialog is rebuilt after each change and fetched again with
 * ShadowDialog.getLatestDialog, while the menu test keeps using its first dialog.
 */
package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TabHost;

import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;
import com.solvovik.tpv.data.DatabaseManager;
import com.solvovik.tpv.data.ProductRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Grupos de menú, composición de menús y tamaños, desde MainActivity > Mantenimientos.
@RunWith(RobolectricTestRunner.class)
public class MantScreensMenuTest {

	@Rule
	public final TestRule app = TestApp.rule();

	// Artículo de la familia 1 con la marca flag (Es_Menu, Es_Menu_Grad, Es_Con_Tamanyo, Es_Tamanyo)
	static void article(String name, String flag) {
		// The flag is used as a column name, so it must be an Articulos column; the other values
		// give a visible article of order 1 with VAT 1.
		ContentValues v = new ContentValues();
		v.put("Descripcion", name);
		v.put("ID_Familia", 1);
		v.put("ID_IVA", 1);
		v.put("Numero_De_Orden", 1);
		v.put("Es_Visible", 1);
		v.put(flag, 1);
		new DatabaseManager(ctx()).getDatabase().insert("Articulos", null, v);
	}

	static String id(String name) {
		// The name is bound as a parameter, so accents and spaces need no quoting; no matching row
		// gives null.
		return sql("SELECT _id FROM Articulos WHERE Descripcion=?", name);
	}

	@Test
	public void gruposMenu() {
		ConfigMenuGruposActivity a = mant(R.id.btn_mant_menu_grupos, ConfigMenuGruposActivity.class);
		ListView list = (ListView) a.findViewById(R.id.list_config_todos);
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		// The dialog is held and passed to press so the clicks go to this dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		type(R.id.edit_grupo_desc, "Primeros");
		type(R.id.edit_grupo_orden, "1");
		press(d, R.id.btn_grupo_guardar);
		assertEquals("1", sql("SELECT Num_Orden FROM Menu_Grupos WHERE Descripcion='Primeros'"));
		assertEquals("Primeros", list.getItemAtPosition(0).toString());

		// Nombre repetido u orden vacío: rechazados
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		d = ShadowDialog.getLatestDialog();
		// Lower-case primeros still clashes with Primeros, so the name check ignores case.
		type(R.id.edit_grupo_desc, "primeros");
		type(R.id.edit_grupo_orden, "2");
		press(d, R.id.btn_grupo_guardar);
		assertEquals(a.getString(R.string.txt_datos_invalidos_duplicados), toast());
		type(R.id.edit_grupo_desc, "Segundos");
		type(R.id.edit_grupo_orden, "");
		// An empty order is refused too, so only one group remains.
		press(d, R.id.btn_grupo_guardar);
		assertEquals("1", sql("SELECT count(*) FROM Menu_Grupos"));
		d.dismiss();

		item(a, R.id.item_config_editar, 0);
		d = ShadowDialog.getLatestDialog();
		type(R.id.edit_grupo_desc, "Entrantes");
		type(R.id.edit_grupo_orden, "3");
		press(d, R.id.btn_grupo_guardar);
		assertEquals("3", sql("SELECT Num_Orden FROM Menu_Grupos WHERE Descripcion='Entrantes'"));

		item(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals("0", sql("SELECT count(*) FROM Menu_Grupos"));
		assertEquals(0, list.getCount());
	}

	@Test
	public void menus() {
		// Only Es_Menu articles are listed as menus; Es_Menu_Grad articles are what can be put in
		// one.
		article("Menú del día", "Es_Menu");
		article("Sopa", "Es_Menu_Grad");
		ContentValues g = new ContentValues();
		g.put("Descripcion", "Primeros");
		g.put("Num_Orden", 1);
		new DatabaseManager(ctx()).getDatabase().insert("Menu_Grupos", null, g);
		// The group _id is kept as a string because it serves as the tab tag and as a query
		// argument.
		String menu = id("Menú del día"), sopa = id("Sopa"), grupo = sql("SELECT _id FROM Menu_Grupos");

		ConfigMenuActivity a = mant(R.id.btn_mant_menu, ConfigMenuActivity.class);
		assertEquals("Menú del día", ((ListView) a.findViewById(R.id.list_config_todos)).getItemAtPosition(0).toString());
		item(a, R.id.item_config_editar, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView disponibles = (ListView) d.findViewById(R.id.list_menu_disponibles);
		ListView asignados = (ListView) d.findViewById(R.id.list_menu_asignados);
		assertEquals("Sopa", disponibles.getItemAtPosition(0).toString());
		((TabHost) d.findViewById(R.id.tabhost_config_menu)).setCurrentTabByTag(grupo);
		// idle lets the tab switch finish before items are assigned.
		idle();

		// Añadir la sopa al grupo (dos veces: sin duplicado), quitarla
		disponibles.setItemChecked(0, true);
		press(d, R.id.btn_menu_asignar);
		disponibles.setItemChecked(0, true);
		// Assigning the same item again must not add a second row, as the count of 1 checks.
		press(d, R.id.btn_menu_asignar);
		String where = "SELECT count(*) FROM Menu_Gradientes WHERE ID_Menu=? AND ID_Grad_Grupo=? AND ID_Gradiente=?";
		assertEquals("1", sql(where, menu, grupo, sopa));
		// Assigned entries are ProductRecord objects whose id is the article _id.
		assertEquals(sopa, String.valueOf(((ProductRecord) asignados.getItemAtPosition(0)).getId()));
		asignados.setItemChecked(0, true);
		press(d, R.id.btn_menu_quitar);
		assertEquals("0", sql(where, menu, grupo, sopa));
		assertEquals(0, asignados.getCount());

		// Vaciar el menú tras confirmar
		disponibles.setItemChecked(0, true);
		press(d, R.id.btn_menu_asignar);
		press(d, R.id.btn_menu_cerrar);
		item(a, R.id.item_config_borrar, 0);
		yes();
		// Deleting the menu clears all its Menu_Gradientes rows.
		assertEquals("0", sql("SELECT count(*) FROM Menu_Gradientes"));
	}

	@Test
	public void tamanyos() {
		article("Café", "Es_Con_Tamanyo");
		// Café can come in sizes; Grande is a size.
		article("Grande", "Es_Tamanyo");
		String cafe = id("Café"), grande = id("Grande");

		ConfigTamanyosActivity a = mant(R.id.btn_mant_tamanyos, ConfigTamanyosActivity.class);
		// Only the article that takes sizes is listed, and the size shows among the available
		// items.
		assertEquals("Café", ((ListView) a.findViewById(R.id.list_config_todos)).getItemAtPosition(0).toString());
		item(a, R.id.item_config_editar, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView disponibles = (ListView) d.findViewById(R.id.list_tam_disponibles);
		assertEquals("Grande", disponibles.getItemAtPosition(0).toString());
		disponibles.setItemChecked(0, true);
		press(d, R.id.btn_tam_asignar);
		// ID_Es_Tamayo holds the size and ID_Con_Tamanyo the article that has it.
		String where = "SELECT count(*) FROM Tamanyos WHERE ID_Es_Tamayo=? AND ID_Con_Tamanyo=?";
		assertEquals("1", sql(where, grande, cafe));

		// El diálogo se rehace con el tamaño asignado; quitarlo
		d = ShadowDialog.getLatestDialog();
		ListView asignados = (ListView) d.findViewById(R.id.list_tam_asignados);
		assertEquals("Grande", asignados.getItemAtPosition(0).toString());
		asignados.setItemChecked(0, true);
		press(d, R.id.btn_tam_quitar);
		assertEquals("0", sql(where, grande, cafe));

		// Quitar todos los tamaños tras confirmar
		d = ShadowDialog.getLatestDialog();
		disponibles = (ListView) d.findViewById(R.id.list_tam_disponibles);
		disponibles.setItemChecked(0, true);
		press(d, R.id.btn_tam_asignar);
		// Assigning rebuilt the dialog again, so Cerrar is pressed on the newest one.
		press(ShadowDialog.getLatestDialog(), R.id.btn_tam_cerrar);
		item(a, R.id.item_config_borrar, 0);
		yes();
		// Deleting Café's entry removes every Tamanyos row.
		assertEquals("0", sql("SELECT count(*) FROM Tamanyos"));
	}
}
