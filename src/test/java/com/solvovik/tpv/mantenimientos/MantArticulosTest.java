/*
 * Drives the family, article, client and general-settings maintenance screens through the TestApp
 * helpers and checks each result in the database with SQL. Each test opens its screen from the
 * maintenance menu with mant, fills the editing dialog with type and saves with press. It then
 * reads the stored row back, so every assertion follows the save that produced it. A refused save
 * leaves the same dialog open, so a test can retype fields and press again, or must dismiss it
 * before going on. Prices and amounts typed with two decimals come back from the database as whole
 * hundredths.
 */
package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.solvovik.tpv.AbrirMesaNumeroActivity;
import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;
import com.solvovik.tpv.VentasActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Familias, artículos, clientes y configuración general desde MainActivity > Mantenimientos
@RunWith(RobolectricTestRunner.class)
public class MantArticulosTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void familias() {
		// General tiene un artículo oculto
		new com.solvovik.tpv.data.DatabaseManager(ctx()).getDatabase().execSQL("INSERT INTO Articulos (Descripcion, ID_IVA, ID_Familia, Es_Visible) VALUES ('Pan', 1, 1, 0)");
		ConfigFamiliaArticuloActivity a = mant(R.id.btn_mant_familia_articulos, ConfigFamiliaArticuloActivity.class);
		for (String f : new String[] { "Bebidas", "Postres" }) {
			a.findViewById(R.id.btn_config_todos_nueva).performClick();
			type(R.id.edit_config_farticulo_dialgo_desc, f);
			// The button code is the first three letters upper-cased, so Bebidas gives BEB, as the
			// assertion below expects.
			type(R.id.edit_config_farticulo_dialgo_btndesc, f.substring(0, 3).toUpperCase());
			type(R.id.edit_config_farticulo_dialgo_numorden, "2");
			// Visible starts unticked in a new family dialog, so this click is what stores
			// Es_Visible as 1.
			dialog().findViewById(R.id.check_visible).performClick();
			((TextView) dialog().findViewById(R.id.txt_config_farticulo_dialgo_iconpath)).setText("/sdcard/DCIM/agua.png");
			press(R.id.btn_config_farticulo_dialgo_guardar);
		}
		// Concatenating with || puts button code, order, visibility and icon path in one string,
		// here BEB, 2, 1 and the path set in the dialog.
		assertEquals("BEB|2|1|/sdcard/DCIM/agua.png", sql("SELECT Descripcion_Buton || '|' || Numero_De_Orden || '|' || Es_Visible || '|' || Icono FROM Familias_Articulos WHERE Descripcion='Bebidas'"));
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_farticulo_dialgo_desc, "Otra");
		// Only the description is filled, and the save is refused with the duplicates message; the
		// dialog stays open for the retry below.
		press(R.id.btn_config_farticulo_dialgo_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());
		// Un nombre que ya existe, aunque con otro código, también se rechaza
		type(R.id.edit_config_farticulo_dialgo_desc, "Bebidas");
		type(R.id.edit_config_farticulo_dialgo_btndesc, "XYZ");
		type(R.id.edit_config_farticulo_dialgo_numorden, "3");
		press(R.id.btn_config_farticulo_dialgo_guardar);
		// A count of 1 proves the second Bebidas was not inserted, even with a different code and
		// order.
		assertEquals("1", sql("SELECT COUNT(*) FROM Familias_Articulos WHERE Descripcion='Bebidas'"));
		// Cerrar del diálogo solo lo cierra
		press(R.id.btn_config_farticulo_dialgo_cerrar);
		assertFalse(dialog().isShowing());
		// No next activity means Cerrar did not navigate away from the family list.
		assertNull(shadowOf(a).getNextStartedActivity());
		// Editar y quitar el icono
		search(a, "Beb");
		item(a, R.id.item_config_editar, 0);
		type(R.id.edit_config_farticulo_dialgo_numorden, "5");
		// press clicks each given id in turn, so the icon is removed before the save.
		press(R.id.btn_quitar_icono, R.id.btn_config_farticulo_dialgo_guardar);
		// In SQLite, concatenating NULL yields NULL, so getting "5|" rather than null shows the
		// icon is stored as an empty string.
		assertEquals("5|", sql("SELECT Numero_De_Orden || '|' || Icono FROM Familias_Articulos WHERE Descripcion='Bebidas'"));
		// Las familias vacías se borran, sin y con búsqueda; la que tiene artículos, aunque ocultos, no
		item(a, R.id.item_config_borrar, 2);
		yes();
		assertEquals(null, sql("SELECT _id FROM Familias_Articulos WHERE Descripcion='Bebidas'"));
		search(a, "Postres");
		item(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals(null, sql("SELECT _id FROM Familias_Articulos WHERE Descripcion='Postres'"));
		// With both empty families gone, the list's first entry is General, the family used for
		// the refused delete.
		assertEquals("General", list(a).getItemAtPosition(0).toString());
		search(a, "General");
		item(a, R.id.item_config_borrar, 0);
		yes();
		// The refusal comes from the hidden Pan article inserted at the start.
		assertEquals(str(R.string.txt_no_borrar_familia_art), toast());
		a.findViewById(R.id.btn_config_todos_cerrar).performClick();
		// Closing the list opens the maintenance menu and finishes this activity.
		assertEquals(MantenimientosActivity.class.getName(), nextName(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void articulos() {
		ConfigArticuloActivity a = mant(R.id.btn_mant_articulos, ConfigArticuloActivity.class);
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_arti_dialgo_desc, "Cerveza");
		// The ticket description field is filled from the description as it is typed.
		assertEquals("Cerveza", ((TextView) dialog().findViewById(R.id.edit_config_arti_dialgo_desc_tick)).getText().toString());
		for (int id : new int[] {R.id.edit_config_arti_dialgo_numord, R.id.edit_config_arti_dialgo_imp_nivel})
			type(id, "1");
		// Every price and the composed total get 2.50; the stored Precio_Venta_1 of 250 shows the
		// value is kept in hundredths.
		for (int id : new int[] {R.id.edit_config_arti_dialgo_prc1, R.id.edit_config_arti_dialgo_prc2, R.id.edit_config_arti_dialgo_prc3,
				R.id.edit_config_arti_dialgo_prc4, R.id.edit_config_arti_dialgo_prc5, R.id.edit_config_arti_dialgo_prc_tot_comp})
			type(id, "2.50");
		type(R.id.edit_config_arti_dialgo_impsras_auxs, "0");
		// Los tipos se excluyen: marcar "es tamaño" desmarca "es menú"
		CheckBox menu = (CheckBox) dialog().findViewById(R.id.check_es_menu);
		// Menu is ticked first so that the next click has something to clear.
		menu.performClick();
		dialog().findViewById(R.id.check_es_tamanyo).performClick();
		assertFalse(menu.isChecked());
		dialog().findViewById(R.id.check_visible).performClick();
		press(R.id.btn_config_arti_dialgo_guardar);
		// Expected 250, 0, 1, 1: price in hundredths, menu cleared by the size click, size and
		// visible ticked.
		assertEquals("250|0|1|1", sql("SELECT Precio_Venta_1 || '|' || Es_Menu || '|' || Es_Tamanyo || '|' || Es_Visible FROM Articulos WHERE Descripcion='Cerveza'"));
		// Nombre repetido
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_arti_dialgo_desc, "Cerveza");
		// The repeated name is refused with the duplicates message and the dialog stays up, hence
		// the dismiss.
		press(R.id.btn_config_arti_dialgo_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());
		dialog().dismiss();
		search(a, "Cerv");
		item(a, R.id.item_config_editar, 0);
		// Typing 3 stores 300, following the same hundredths rule.
		type(R.id.edit_config_arti_dialgo_prc1, "3");
		press(R.id.btn_config_arti_dialgo_guardar);
		assertEquals("300", sql("SELECT Precio_Venta_1 FROM Articulos WHERE Descripcion='Cerveza'"));
		search(a, "Cerv");
		item(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals(null, sql("SELECT _id FROM Articulos WHERE Descripcion='Cerveza'"));
	}

	@Test
	public void clientes() {
		ConfigClientesActivity a = mant(R.id.btn_mant_clientes, ConfigClientesActivity.class);
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_clint_dialgo_nob, "Bar Pepe");
		// The next dialog repeats this NIF; a different name with the same NIF is still refused.
		type(R.id.edit_config_clint_dialgo_nif, "B123");
		type(R.id.edit_config_clint_dialgo_tel, "600");
		press(R.id.btn_config_clint_dialgo_guardar);
		assertEquals("B123|600", sql("SELECT NIF_CIF || '|' || Telefono FROM Clientes WHERE Nombre_Fiscal='Bar Pepe'"));
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_clint_dialgo_nob, "Otro");
		type(R.id.edit_config_clint_dialgo_nif, "B123");
		press(R.id.btn_config_clint_dialgo_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());
		// Cerrar del diálogo solo lo cierra
		press(R.id.btn_config_clint_dialgo_cerrar);
		assertFalse(dialog().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		search(a, "Bar P");
		item(a, R.id.item_config_editar, 0);
		type(R.id.edit_config_clint_dialgo_tel, "611");
		press(R.id.btn_config_clint_dialgo_guardar);
		assertEquals("611", sql("SELECT Telefono FROM Clientes WHERE Nombre_Fiscal='Bar Pepe'"));
		// No new search is run, so the edited client is still at position 0.
		item(a, R.id.item_config_borrar, 0);
		yes();
		// No _id at all in Clientes means the table started empty and its only client is now gone.
		assertEquals(null, sql("SELECT _id FROM Clientes"));
		assertEquals(0, list(a).getCount());
		a.findViewById(R.id.btn_config_todos_cerrar).performClick();
		assertEquals(MantenimientosActivity.class.getName(), nextName(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void configuracionGeneral() {
		ConfigConfigGeneralActivity a = mant(R.id.btn_mant_config_gen, ConfigConfigGeneralActivity.class);
		CheckBox mapa = (CheckBox) a.findViewById(R.id.check_config_gen_abrir_mapa);
		// The map option starts ticked, so opening tables goes to the map by default.
		assertTrue(mapa.isChecked());
		mapa.performClick();
		// Ticket printing starts unticked; this click turns it on.
		a.findViewById(R.id.check_config_gen_imp_cuenta).performClick();
		((TextView) a.findViewById(R.id.edit_config_gen_cambio_caja)).setText("50.00");
		a.findViewById(R.id.btn_config_gen_guardar).performClick();
		// Expected 0, 1, 5000, 1 and 1: map off, printing on, 50.00 in hundredths, and default
		// printer and user ids left at 1.
		assertEquals("0|1|5000|1|1", sql("SELECT Abrir_Mesa_Mapa || '|' || Impremir_Ticket || '|' || Cambio_De_Caja || '|' || ID_Impresora_Por_Defecto || '|' || ID_Usuario_Por_Defecto FROM Configuracion_General"));
		// Sin cambio de caja no se guarda
		((TextView) a.findViewById(R.id.edit_config_gen_cambio_caja)).setText("");
		// An empty cash float is refused with the invalid-data message.
		a.findViewById(R.id.btn_config_gen_guardar).performClick();
		assertEquals(str(R.string.txt_datos_invalidos), toast());
		// Cerrar sin guardar deja el ajuste guardado (mesas por número) y termina la pantalla
		a = mant(R.id.btn_mant_config_gen, ConfigConfigGeneralActivity.class);
		a.findViewById(R.id.check_config_gen_abrir_mapa).performClick();
		// Cerrar drops the tick just set, so the stored value stays 0.
		a.findViewById(R.id.btn_config_gen_cerrar).performClick();
		assertEquals(MantenimientosActivity.class.getName(), nextName(a));
		assertTrue(a.isFinishing());
		VentasActivity v = sales();
		v.findViewById(R.id.btn_ventas_abrir).performClick();
		// With the map option off, opening a table from sales goes to the number-entry screen.
		assertEquals(AbrirMesaNumeroActivity.class.getName(), nextName(v));
	}
}
