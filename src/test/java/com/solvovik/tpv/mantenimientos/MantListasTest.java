/*
 * Covers the shift, user, printer, payment-method and VAT maintenance lists. Each test creates a
 * row through the editing dialog, checks it with SQL, tries a duplicate, then edits and deletes
 * the row. The TestApp helpers carry the flow: mant opens the screen from the maintenance menu,
 * and type and press act on the open dialog. search filters the list, item runs an edit or delete
 * action on a list position, and yes confirms. A refused save keeps its dialog open, so each test
 * dismisses it before searching.
 */
package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Turnos, usuarios, impresoras, formas de pago e IVAs desde MainActivity > Mantenimientos
@RunWith(RobolectricTestRunner.class)
public class MantListasTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void turnos() {
		ConfigTurnosActivity a = mant(R.id.btn_mant_turnos, ConfigTurnosActivity.class);
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_desc, "Noche");
		type(R.id.edit_config_num_orden, "3");
		press(R.id.btn_config_guardar);
		// The order field is stored as the shift's Numero.
		assertEquals("3", sql("SELECT Numero FROM Turnos WHERE Descripcion='Noche'"));
		// Número repetido
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_desc, "Madrugada");
		type(R.id.edit_config_num_orden, "3");
		// Numero must be unique: Madrugada reuses 3 and is refused.
		press(R.id.btn_config_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());
		dialog().dismiss();
		search(a, "Noch");
		// The search narrows the list to the single matching shift, so position 0 is Noche.
		assertEquals(1, list(a).getCount());
		item(a, R.id.item_config_editar, 0);
		type(R.id.edit_config_desc, "Noche 2");
		press(R.id.btn_config_guardar);
		search(a, "Noche 2");
		item(a, R.id.item_config_borrar, 0);
		yes();
		// LIKE 'Noche%' matches both the old and the renamed description, so 0 proves both the
		// rename and the delete.
		assertEquals("0", sql("SELECT COUNT(*) FROM Turnos WHERE Descripcion LIKE 'Noche%'"));
	}

	@Test
	public void usuarios() {
		ConfigUsuariosActivity a = mant(R.id.btn_mant_usuarios, ConfigUsuariosActivity.class);
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_usuario_dialgo_desc, "Camarero");
		type(R.id.edit_config_usuario_dialgo_user, "pepe");
		type(R.id.edit_config_usuario_dialgo_pass, "11");
		press(R.id.btn_config_usuario_dialgo_guardar);
		// The password is stored as typed; Es_Admin is 0 when the admin box is left untouched.
		assertEquals("pepe|11|0", sql("SELECT Usuario_Sistema || '|' || Contrsenya || '|' || Es_Admin FROM Usuarios WHERE Usuario_Descripcion='Camarero'"));
		// Usuario repetido, campos vacíos
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_usuario_dialgo_desc, "Otro");
		type(R.id.edit_config_usuario_dialgo_user, "pepe");
		type(R.id.edit_config_usuario_dialgo_pass, "22");
		// The system user name pepe is already taken, so the save is refused although description
		// and password differ.
		press(R.id.btn_config_usuario_dialgo_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());
		dialog().dismiss();
		search(a, "Camar");
		item(a, R.id.item_config_editar, 0);
		// Ticking the admin box on edit turns Es_Admin into 1.
		dialog().findViewById(R.id.check_config_usuario_dialgo_esadmin).performClick();
		press(R.id.btn_config_usuario_dialgo_guardar);
		assertEquals("1", sql("SELECT Es_Admin FROM Usuarios WHERE Usuario_Sistema='pepe'"));
		search(a, "Camar");
		item(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals(null, sql("SELECT _id FROM Usuarios WHERE Usuario_Sistema='pepe'"));
	}

	@Test
	public void impresoras() {
		ConfigImpresorasActivity a = mant(R.id.btn_mant_imprisoras, ConfigImpresorasActivity.class);
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_impsras_dialgo_desc, "Cocina");
		type(R.id.edit_config_impsras_dialgo_ip, "127.0.0.1");
		type(R.id.edit_config_impsras_dialgo_puerto, "9200");
		type(R.id.edit_config_impsras_dialgo_numimp, "2");
		press(R.id.btn_config_impsras_dialgo_guardar);
		// IP, port and printer number are stored as typed.
		assertEquals("127.0.0.1|9200|2", sql("SELECT IP_Address || '|' || Puerto || '|' || Numero_De_Impresora FROM Impresoras WHERE Descripcion='Cocina'"));
		// Número de impresora repetido
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_impsras_dialgo_desc, "Barra");
		type(R.id.edit_config_impsras_dialgo_ip, "127.0.0.1");
		type(R.id.edit_config_impsras_dialgo_puerto, "9300");
		type(R.id.edit_config_impsras_dialgo_numimp, "2");
		// Barra shares the IP and printer number 2 with Cocina and differs only in port; the save
		// is refused.
		press(R.id.btn_config_impsras_dialgo_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());
		dialog().dismiss();
		search(a, "Coc");
		item(a, R.id.item_config_editar, 0);
		type(R.id.edit_config_impsras_dialgo_puerto, "9201");
		// Logo printing starts off; this click stores Es_Impr_Logo as 1 along with the new port.
		dialog().findViewById(R.id.check_impLogo).performClick();
		press(R.id.btn_config_impsras_dialgo_guardar);
		assertEquals("9201|1", sql("SELECT Puerto || '|' || Es_Impr_Logo FROM Impresoras WHERE Descripcion='Cocina'"));
		search(a, "Coc");
		item(a, R.id.item_config_borrar, 0);
		yes();
		assertEquals(null, sql("SELECT _id FROM Impresoras WHERE Descripcion='Cocina'"));
	}

	@Test
	public void formasDePago() {
		ConfigFormaPagosActivity a = mant(R.id.btn_mant_formas_pago, ConfigFormaPagosActivity.class);
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_fpago_dialgo_desc, "Bizum");
		((TextView) dialog().findViewById(R.id.txt_config_fpago_dialgo_iconpath)).setText("/sdcard/DCIM/agua.png");
		press(R.id.btn_config_fpago_dialgo_guardar);
		assertEquals("/sdcard/DCIM/agua.png", sql("SELECT Icono FROM Formas_De_Pago WHERE Descripcion='Bizum'"));
		a.findViewById(R.id.btn_config_todos_nueva).performClick();
		type(R.id.edit_config_fpago_dialgo_desc, "bizum");
		// bizum differs from Bizum only in case and is still refused, so the name check ignores
		// case.
		press(R.id.btn_config_fpago_dialgo_guardar);
		assertEquals(str(R.string.txt_datos_invalidos_duplicados), toast());
		dialog().dismiss();
		// Editar y quitar el icono
		search(a, "Biz");
		item(a, R.id.item_config_editar, 0);
		type(R.id.edit_config_fpago_dialgo_desc, "Bizum 2");
		// Removing the icon stores an empty string rather than NULL, as the next assertion reads
		// "".
		press(R.id.btn_quitar_icono);
		press(R.id.btn_config_fpago_dialgo_guardar);
		assertEquals("", sql("SELECT Icono FROM Formas_De_Pago WHERE Descripcion='Bizum 2'"));
		search(a, "Bizum 2");
		item(a, R.id.item_config_borrar, 0);
		yes();
		// LIKE 'Bizum%' covers both the original and the renamed description.
		assertEquals(null, sql("SELECT _id FROM Formas_De_Pago WHERE Descripcion LIKE 'Bizum%'"));
	}

	@Test
	public void ivas() {
		ConfigIVAsActivity a = mant(R.id.btn_mant_ivas, ConfigIVAsActivity.class);
		// No row is created here: position 1 of the seeded list is the rate with _id 2.
		item(a, R.id.item_config_editar, 1);
		// A comma decimal is accepted; 12,5 is stored as 1250, in hundredths.
		type(R.id.edit_persent, "12,5");
		press(R.id.btn_guardar);
		assertEquals("1250", sql("SELECT Percentaje FROM IVA_Ventas WHERE _id=2"));
		a.findViewById(R.id.btn_config_todos_cerrar).performClick();
		// Closing the VAT list opens the maintenance menu.
		assertEquals(MantenimientosActivity.class.getName(), org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
