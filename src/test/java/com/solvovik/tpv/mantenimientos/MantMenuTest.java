package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.mantenimientos.MantZonasTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.DatabaseManager;

import java.io.File;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Trabajos del menú de mantenimiento: licencia, reabrir turno, borrar e instalar prueba, copia y restauración
@RunWith(RobolectricTestRunner.class)
public class MantMenuTest {

	@Before
	public void reset() {
		new MantZonasTest().reset();
	}

	@After
	public void close() {
		new MantZonasTest().close();
	}

	// Los trabajos que terminan el proceso se prueban por lo que guardan: la salida se intercepta
	static boolean runUntilExit(Runnable r) {
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission p) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit"); }
		});
		try {
			r.run();
			for (int i = 0; i < 100; i++) {
				idle();
				Thread.sleep(50);
			}
			return false;
		} catch (SecurityException e) {
			return true;
		} catch (InterruptedException e) {
			return false;
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void licencia() {
		MantenimientosActivity m = menu();
		assertEquals(str(R.string.Demo), ((TextView) m.findViewById(R.id.txt_tbar_licencia)).getText().toString());
		m.findViewById(R.id.btn_mant_licen).performClick();
		assertEquals("Mi Local", ((TextView) dialog().findViewById(R.id.text_nombre)).getText().toString());
		type(R.id.edit_licencia, "ABCD-1234");
		click(R.id.btn_ok_imp);
		assertEquals("ABCD-1234", q("SELECT Licencia FROM Local_Info"));
		assertEquals(str(R.string.txt_no_activado_correctamente), toast());
		assertEquals(str(R.string.Demo), ((TextView) m.findViewById(R.id.txt_tbar_licencia)).getText().toString());

		// Sin datos del local no hay diálogo
		new DatabaseManager(ctx).getDatabase().delete("Local_Info", null, null);
		new com.solvovik.tpv.data.LocalInfoDao(ctx).clear4();
		m.findViewById(R.id.btn_mant_licen).performClick();
		assertEquals(str(R.string.txt_clmplete_info_local), toast());
	}

	@Test
	public void reabrirTurnoSinCerrado() {
		menu().findViewById(R.id.btn_mant_reabrir_turno).performClick();
		assertEquals(str(R.string.txt_no_existe_turno_cerrado), toast());
	}

	@Test
	public void borrarPrueba() {
		final MantenimientosActivity m = menu();
		new DatabaseManager(ctx).getDatabase().execSQL("INSERT INTO Apuntes_De_Caja (_id) VALUES (1)");
		new DatabaseManager(ctx).getDatabase().execSQL("UPDATE Mesas SET Estado_Ocupada=1");
		m.findViewById(R.id.btn_mant_borrar_prueba).performClick();
		assertTrue(runUntilExit(new Runnable() { public void run() { yes(); } }));
		new DatabaseManager(ctx);
		assertEquals("0", q("SELECT COUNT(*) FROM Apuntes_De_Caja"));
		assertEquals("0", q("SELECT COUNT(*) FROM Mesas WHERE Estado_Ocupada=1"));
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "SolvoVik/BD/Backup").list().length);
	}

	@Test
	public void instalarPrueba() {
		final MantenimientosActivity m = menu();
		new DatabaseManager(ctx).getDatabase().execSQL("DELETE FROM Articulos");
		m.findViewById(R.id.btn_mant_instalar_prueba).performClick();
		assertTrue(runUntilExit(new Runnable() { public void run() { yes(); } }));
		new DatabaseManager(ctx).close();
		new DatabaseManager(ctx);
		assertEquals("Café", q("SELECT Descripcion FROM Articulos WHERE _id=1"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/cafe.png").exists());
	}

	@Test
	public void copiaYRestauracion() {
		final BackupRestorActivity b = open(R.id.btn_mant_basededatos, BackupRestorActivity.class);
		final ListView files = (ListView) b.findViewById(R.id.list_backup_filelist);
		b.findViewById(R.id.btn_backup_backup).performClick();
		for (int i = 0; i < 60 && files.getCount() == 0; i++) {
			try { Thread.sleep(50); } catch (InterruptedException e) { }
			idle();
		}
		assertEquals(1, files.getCount());
		assertTrue(((String) files.getItemAtPosition(0)).endsWith("_2_tpv.db"));

		// Tras la copia se cambia un dato; restaurar la copia lo devuelve
		new DatabaseManager(ctx).getDatabase().execSQL("UPDATE Local_Info SET Nombre_Comercial='Otro'");
		files.setItemChecked(0, true);
		assertTrue(runUntilExit(new Runnable() { public void run() { b.findViewById(R.id.btn_backup_restor).performClick(); } }));
		new DatabaseManager(ctx).close();
		new DatabaseManager(ctx);
		assertEquals("Mi Local", q("SELECT Nombre_Comercial FROM Local_Info"));
	}
}
