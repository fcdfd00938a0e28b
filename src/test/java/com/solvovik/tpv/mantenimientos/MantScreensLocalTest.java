/*
 * Edits the local business data screen and checks the stored Local_Info row. A blank province is
 * refused, while name, fiscal name and province are saved and the screen returns to the
 * maintenance menu. When Local_Info has no row, a save inserts one. A second test checks that
 * removing a picked logo wins over the pick.
 */
package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;
import com.solvovik.tpv.data.DatabaseManager;
import com.solvovik.tpv.data.LocalInfoDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Datos del local, desde MainActivity > Mantenimientos.
@RunWith(RobolectricTestRunner.class)
public class MantScreensLocalTest {

	@Rule
	public final TestRule app = TestApp.rule();

	/**
	 * Unlike TestApp.type, this sets text on a view of the given activity rather than of the open
	 * dialog.
	 */
	static void type(ConfigLocalInfoActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void datosLocal() {
		ConfigLocalInfoActivity a = mant(R.id.btn_mant_local_info, ConfigLocalInfoActivity.class);
		assertEquals("Mi Local", ((EditText) a.findViewById(R.id.edit_local_nombre)).getText().toString());

		// Sin provincia: rechazado
		type(a, R.id.edit_local_provincia, " ");
		a.findViewById(R.id.btn_local_guardar).performClick();
		assertEquals(a.getString(R.string.txt_datos_invalidos), toast());

		type(a, R.id.edit_local_provincia, "Sevilla");
		type(a, R.id.edit_local_nombre, "Bar Pepe");
		type(a, R.id.edit_local_nombre_fiscal, "Pepe S.L.");
		a.findViewById(R.id.btn_local_guardar).performClick();
		assertEquals("Bar Pepe", sql("SELECT Nombre_Comercial FROM Local_Info"));
		assertEquals("Pepe S.L.", sql("SELECT Nombre_Fiscal FROM Local_Info"));
		assertEquals("Sevilla", sql("SELECT Provincia FROM Local_Info"));
		// A successful save leaves for the maintenance menu.
		assertEquals(MantenimientosActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Sin fila guardada, guardar crea una con licencia "Demo"
		new DatabaseManager(ctx()).getDatabase().delete("Local_Info", null, null);
		new LocalInfoDao(ctx()).clear4();
		a = mant(R.id.btn_mant_local_info, ConfigLocalInfoActivity.class);
		type(a, R.id.edit_local_nombre, "Nuevo");
		type(a, R.id.edit_local_direccion, "Calle 2");
		type(a, R.id.edit_local_telefono, "600");
		type(a, R.id.edit_local_provincia, "Cádiz");
		a.findViewById(R.id.btn_local_guardar).performClick();
		// The inserted row gets the licence value Demo.
		assertEquals("Demo", sql("SELECT Licencia FROM Local_Info WHERE Nombre_Comercial='Nuevo'"));
	}

	@Test
	public void quitarLogoNoGuardaElElegido() {
		ConfigLocalInfoActivity a = mant(R.id.btn_mant_local_info, ConfigLocalInfoActivity.class);
		a.findViewById(R.id.img_local_logo).performClick();
		// gallery hands the screen a picked image path, as the image picker would.
		gallery(a, "/sdcard/DCIM/logo.png");
		a.findViewById(R.id.btn_local_quitar_logo).performClick();
		a.findViewById(R.id.btn_local_guardar).performClick();
		// An empty Logotipo shows the removal discarded the picked path.
		assertEquals("", sql("SELECT Logotipo FROM Local_Info"));
	}
}
