package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.solvovik.tpv.AbrirMesaMapaActivity;
import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;
import com.solvovik.tpv.TurnoActivity;
import com.solvovik.tpv.VentasActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import printer.StandInPrinter;

// Un usuario nuevo lo configura todo desde MainActivity > Mantenimientos y vende con ello
@RunWith(RobolectricTestRunner.class)
public class MantSetupFlowTest {

	@Rule
	public final TestRule app = TestApp.rule();

	StandInPrinter printer;
	File out;

	@Before
	public void open() throws Exception {
		// A new file per test keeps one test's tickets out of the other's output.
		out = File.createTempFile("printer", ".bin");
		printer = startPrinter(out);
	}

	@After
	public void close() throws Exception {
		printer.close();
	}

	/**
	 * Looks the spinner up in the currently shown dialog, so it only works while a maintenance
	 * dialog is open.
	 */
	static Spinner spin(int id) {
		return (Spinner) dialog().findViewById(id);
	}

	// Artículo de la familia, IVA y precio dados (la tarifa 2 a 3,00)
	static void articulo(String name, int orden, String familia, String iva, String precio, int flag) {
		// Every article is created through the dialog opened from the maintenance menu, the same
		// path a user takes.
		ConfigArticuloActivity a = mant(R.id.btn_mant_articulos, ConfigArticuloActivity.class);
		nueva(a);
		type(R.id.edit_config_arti_dialgo_desc, name);
		type(R.id.edit_config_arti_dialgo_numord, String.valueOf(orden));
		type(R.id.edit_config_arti_dialgo_imp_nivel, "1");
		// All price tiers except tier 2 and the total cost field get the given price, so only a
		// zone on tariff 2 sells at 3.00.
		for (int id : new int[] {R.id.edit_config_arti_dialgo_prc1, R.id.edit_config_arti_dialgo_prc3, R.id.edit_config_arti_dialgo_prc4,
				R.id.edit_config_arti_dialgo_prc5, R.id.edit_config_arti_dialgo_prc_tot_comp})
			type(id, precio);
		type(R.id.edit_config_arti_dialgo_prc2, "3.00");
		type(R.id.edit_config_arti_dialgo_impsras_auxs, "0");
		pick(spin(R.id.spin_config_arti_dialgo_fam), familia);
		pick(spin(R.id.spin_config_arti_dialgo_iva), iva);
		// performClick toggles the box, so this marks the article visible only if the dialog opens
		// with it unchecked.
		dialog().findViewById(R.id.check_visible).performClick();
		// A flag of 0 means no extra check box; otherwise it is the view id of the box to toggle,
		// such as the menu or size options.
		if (flag != 0) dialog().findViewById(flag).performClick();
		press(R.id.btn_config_arti_dialgo_guardar);
	}

	// MainActivity > Ventas: abre el turno elegido y entra en ventas
	static VentasActivity ventas(String turno) {
		// Selection is by the shift's label; the menu test passes an empty string.
		TurnoActivity t = turno();
		pick((Spinner) t.findViewById(R.id.spinner_turno_turnos), turno);
		return enter(t);
	}

	// Abre la mesa desde el mapa de mesas: zona, luego la mesa
	static AbrirMesaMapaActivity mesa(VentasActivity v, int zona, String numero) {
		v.findViewById(R.id.btn_ventas_abrir).performClick();
		// The open button starts the map through an intent, which Robolectric records instead of
		// launching, so the map activity is built here from that intent.
		Intent toMap = shadowOf(v).getNextStartedActivity();
		AbrirMesaMapaActivity m = Robolectric.buildActivity(AbrirMesaMapaActivity.class, toMap).setup().get();
		idle();
		((AdapterView) m.findViewById(R.id.listView_zonas)).performItemClick(null, zona, 0);
		idle();
		// The table buttons on the map use the table's database _id as their view id, so the id is
		// looked up by table number.
		m.findViewById(Integer.parseInt(sql("SELECT _id FROM Mesas WHERE Numero=?", numero))).performClick();
		// Robolectric does not return results on its own; the map's result intent is handed back
		// to the sales screen so it can take the chosen table.
		shadowOf(v).receiveResult(toMap, Activity.RESULT_OK, shadowOf(m).getResultIntent());
		idle();
		return m;
	}

	@Test
	public void configurarYVender() throws Exception {
		// Zona con la tarifa 2 y una mesa en ella
		nueva(mant(R.id.btn_mant_zonas, ConfigZonasActivity.class));
		type(R.id.edit_config_zona_dialgo_desc, "Terraza");
		pick(spin(R.id.spin_config_zona_dialgo_tarifa), "Tarifa 2");
		press(R.id.btn_config_zona_dialgo_guardar);
		nueva(mant(R.id.btn_mant_mesas, ConfigMesasActivity.class));
		type(R.id.edit_mesa_desc, "T1");
		type(R.id.edit_mesa_numero, "21");
		pick(spin(R.id.spin_mesa_zona), "Terraza");
		press(R.id.btn_mesa_guardar);

		nueva(mant(R.id.btn_mant_turnos, ConfigTurnosActivity.class));
		type(R.id.edit_config_desc, "Noche");
		type(R.id.edit_config_num_orden, "3");
		press(R.id.btn_config_guardar);
		nueva(mant(R.id.btn_mant_usuarios, ConfigUsuariosActivity.class));
		type(R.id.edit_config_usuario_dialgo_desc, "Camarero");
		type(R.id.edit_config_usuario_dialgo_user, "pepe");
		type(R.id.edit_config_usuario_dialgo_pass, "11");
		press(R.id.btn_config_usuario_dialgo_guardar);
		nueva(mant(R.id.btn_mant_imprisoras, ConfigImpresorasActivity.class));
		type(R.id.edit_config_impsras_dialgo_desc, "Tickets");
		type(R.id.edit_config_impsras_dialgo_ip, "127.0.0.1");
		type(R.id.edit_config_impsras_dialgo_puerto, String.valueOf(printer.getPort()));
		type(R.id.edit_config_impsras_dialgo_numimp, "2");
		press(R.id.btn_config_impsras_dialgo_guardar);
		// Forma de pago con icono de la galería: se simula la respuesta que la app espera (uri y su ruta)
		ConfigFormaPagosActivity fp = mant(R.id.btn_mant_formas_pago, ConfigFormaPagosActivity.class);
		nueva(fp);
		type(R.id.edit_config_fpago_dialgo_desc, "Bizum");
		press(R.id.btn_config_fpago_dialgo_icono);
		// Feeds the icon dialog the gallery answer it waits for; the stored icon is the path given
		// here, as the next assertion checks.
		gallery(fp, "/sdcard/DCIM/bizum.png");
		press(R.id.btn_config_fpago_dialgo_guardar);
		assertEquals("/sdcard/DCIM/bizum.png", sql("SELECT Icono FROM Formas_De_Pago WHERE Descripcion='Bizum'"));
		nueva(mant(R.id.btn_mant_familia_articulos, ConfigFamiliaArticuloActivity.class));
		type(R.id.edit_config_farticulo_dialgo_desc, "Bebidas");
		type(R.id.edit_config_farticulo_dialgo_btndesc, "BEB");
		type(R.id.edit_config_farticulo_dialgo_numorden, "2");
		dialog().findViewById(R.id.check_visible).performClick();
		press(R.id.btn_config_farticulo_dialgo_guardar);
		// Passing 0 as the flag leaves the article a plain one, neither menu nor size.
		articulo("Cerveza", 1, "Bebidas", "IVA 21", "2.00", 0);
		nueva(mant(R.id.btn_mant_clientes, ConfigClientesActivity.class));
		type(R.id.edit_config_clint_dialgo_nob, "Bar Pepe");
		type(R.id.edit_config_clint_dialgo_nif, "B123");
		type(R.id.edit_config_clint_dialgo_tel, "600");
		press(R.id.btn_config_clint_dialgo_guardar);

		// Configuración general: impresora de tickets, usuario por defecto e imprimir cuenta
		ConfigConfigGeneralActivity g = mant(R.id.btn_mant_config_gen, ConfigConfigGeneralActivity.class);
		// These selections need the printer and user created above, since the spinners list saved
		// rows by description.
		pick((Spinner) g.findViewById(R.id.spin_config_gen_imprs_defct), "Tickets");
		pick((Spinner) g.findViewById(R.id.spin_config_gen_usuaro_defct), "Camarero");
		g.findViewById(R.id.check_config_gen_imp_cuenta).performClick();
		g.findViewById(R.id.btn_config_gen_guardar).performClick();

		// Venta: turno Noche con el camarero, mesa de la terraza, la cerveza a tarifa 2, cobro con Bizum
		VentasActivity v = ventas("Noche");
		assertEquals("Noche", text(v, R.id.textView_ventas_pedidos_info_turno));
		assertEquals("Camarero", text(v, R.id.textView_ventas_pedidos_info_empleado));
		// Position 2 of the zone list is expected to be the new Terraza zone, as the info text
		// asserted next confirms.
		mesa(v, 2, "21");
		assertEquals("Terraza : 21", text(v, R.id.textView_ventas_pedidos_info_mesa));
		((AdapterView) v.findViewById(R.id.gallery_ventas_familia_articulos)).performItemClick(null, 1, 0);
		tap(v, 0);
		// The row shows the price before tax: 3.00 at tariff 2 with 21% IVA gives 3.00 / 1.21 =
		// 2.479, shown as 2,48.
		assertEquals("1 Cerveza 2,48", row(v, 0));
		v.findViewById(R.id.btn_ventas_factura).performClick();
		idle();
		Dialog d = dialog();
		pick((Spinner) d.findViewById(R.id.spin_fact_fpago1), "Bizum");
		pick((Spinner) d.findViewById(R.id.spin_fact_clientes), "Bar Pepe");
		// Hands over 50.00 for a 3.00 bill; the stored amount below is the bill, not the cash
		// handed over.
		d.findViewById(R.id.btn_fact_50).performClick();
		d.findViewById(R.id.btn_ok_imp).performClick();
		idle();
		// 300 is the 3.00 total kept in hundredths, linked to the Bizum payment form.
		assertEquals("Bizum|300", sql("SELECT f.Descripcion || '|' || c.Cantidad FROM Formas_Cubrar c JOIN Formas_De_Pago f ON f._id=c.ID_Forma_Pago"));
		// El ticket llega a la impresora sustituta: cliente, artículo con su IVA, forma de pago y camarero
		String s = printed(out, "Camarero");
		// The quantity is followed by padding before the article name, so "1    Cerveza" checks
		// the ticket's column layout.
		for (String line : new String[] {"Bar Pepe", "B123", "1    Cerveza", "Bizum: 50.00", "Le ha atendido: Camarero"})
			assertTrue(s, s.contains(line));
		// Checks the tax line: rate 21 with either decimal separator, base 2,48 and tax 0,52,
		// which add up to the 3.00 paid.
		assertTrue(s, s.matches("(?s).* 21[.,]00 +2,48 +0,52.*"));
	}

	@Test
	public void menuTamanyosYDatosDelLocal() throws Exception {
		// Grupo de menú, artículos menú, de menú, con tamaño y tamaño, en la primera familia
		nueva(mant(R.id.btn_mant_menu_grupos, ConfigMenuGruposActivity.class));
		type(R.id.edit_grupo_desc, "Primeros");
		type(R.id.edit_grupo_orden, "1");
		press(R.id.btn_grupo_guardar);
		// An empty family name is passed to the family spinner for all four articles; each gets a
		// different role flag.
		articulo("Menu del dia", 1, "", "IVA 10", "10.00", R.id.check_es_menu);
		articulo("Sopa", 2, "", "IVA 10", "0.00", R.id.check_menu_gradiente);
		articulo("Refresco", 3, "", "IVA 10", "2.00", R.id.check_con_tamanyo);
		articulo("Refresco grande", 4, "", "IVA 10", "3.00", R.id.check_es_tamanyo);

		// La sopa en los primeros del menú; el refresco grande como tamaño del refresco
		ConfigMenuActivity cm = mant(R.id.btn_mant_menu, ConfigMenuActivity.class);
		// Row 0 of the menu list is edited to give the menu its first course.
		item(cm, R.id.item_config_editar, 0);
		// El TabHost de Robolectric no elige la primera pestaña al añadirla, como hace el aparato: se toca
		((TabHost) dialog().findViewById(R.id.tabhost_config_menu)).setCurrentTab(0);
		idle();
		((ListView) dialog().findViewById(R.id.list_menu_disponibles)).setItemChecked(0, true);
		press(R.id.btn_menu_asignar);
		press(R.id.btn_menu_cerrar);
		ConfigTamanyosActivity ct = mant(R.id.btn_mant_tamanyos, ConfigTamanyosActivity.class);
		item(ct, R.id.item_config_editar, 0);
		((ListView) dialog().findViewById(R.id.list_tam_disponibles)).setItemChecked(0, true);
		press(R.id.btn_tam_asignar);
		press(R.id.btn_tam_cerrar);

		// Impresora de tickets de la instalación apuntada a la sustituta; nombre nuevo del local
		ConfigImpresorasActivity ci = mant(R.id.btn_mant_imprisoras, ConfigImpresorasActivity.class);
		item(ci, R.id.item_config_editar, 0);
		// Edits the installation's first printer rather than adding one, keeping its other
		// settings and changing only the port.
		type(R.id.edit_config_impsras_dialgo_puerto, String.valueOf(printer.getPort()));
		press(R.id.btn_config_impsras_dialgo_guardar);
		ConfigLocalInfoActivity li = mant(R.id.btn_mant_local_info, ConfigLocalInfoActivity.class);
		((EditText) li.findViewById(R.id.edit_local_nombre)).setText("Bar Nuevo");
		li.findViewById(R.id.btn_local_guardar).performClick();

		// Ventas: el menú ofrece la sopa, el refresco su tamaño; el ticket lleva el nombre nuevo
		VentasActivity v = ventas("");
		mesa(v, 1, "1");
		tap(v, 0);
		ListView elegir = (ListView) dialog().findViewById(R.id.list_selecionados);
		// The choice dialog's title joins the prompt text and the group name with " - ".
		assertEquals(str(R.string.txt_selecione_articulos) + " - Primeros", ((TextView) dialog().findViewById(R.id.txt_to_select)).getText().toString());
		java.util.ArrayList<View> sopa = new java.util.ArrayList<View>();
		// The adapter row is inflated directly to confirm it holds a view showing Sopa.
		elegir.getAdapter().getView(0, null, elegir).findViewsWithText(sopa, "Sopa", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, sopa.size());
		elegir.performItemClick(null, 0, 0);
		dialog().findViewById(R.id.btn_guardar).performClick();
		// Position 2 is expected to be the article with sizes, whose only size is then offered in
		// the grid.
		tap(v, 2);
		GridView tamanyos = (GridView) dialog().findViewById(R.id.grid_ventas_articulos);
		assertEquals(1, tamanyos.getCount());
		tamanyos.performItemClick(null, 0, 0);
		assertTrue(row(v, 0), row(v, 0).startsWith("1 Menu del dia "));
		// The order row shows the chosen size, not the base article.
		assertTrue(row(v, 1), row(v, 1).startsWith("1 Refresco grande "));
		v.findViewById(R.id.btn_ventas_factura).performClick();
		idle();
		dialog().findViewById(R.id.btn_fact_50).performClick();
		dialog().findViewById(R.id.btn_ok_imp).performClick();
		String s = printed(out, "Refresco grande");
		// The shop name was saved as "Bar Nuevo" but is expected upper-cased on the ticket; the
		// menu's course is printed as its own line.
		for (String line : new String[] {"BAR NUEVO", "1    Menu del dia", "1    Sopa", "1    Refresco grande"})
			assertTrue(s, s.contains(line));
	}
}
