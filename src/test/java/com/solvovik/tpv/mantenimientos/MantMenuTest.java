/*
 * Runs the maintenance menu's one-off jobs and checks their effects in storage: reopening a shift,
 * clearing and installing demo data, and backup and restore. Jobs that end the process run inside
 * exitStatus, which returns non-null when the exit was caught. A fresh DatabaseManager is then
 * made before reading, and where the database file itself was replaced the old one is closed
 * first. Files the jobs write are looked up under Environment.getExternalStorageDirectory.
 */
package com.solvovik.tpv.mantenimientos;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;

import com.solvovik.tpv.R;
import com.solvovik.tpv.TestApp;
import com.solvovik.tpv.data.DatabaseManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Trabajos del menú de mantenimiento (la licencia, en StartMainTest): reabrir turno, borrar e instalar prueba, copia y restauración
@RunWith(RobolectricTestRunner.class)
public class MantMenuTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void reabrirTurnoSinCerrado() {
		mant().findViewById(R.id.btn_mant_reabrir_turno).performClick();
		// With no closed shift to reopen, the button only shows this message.
		assertEquals(str(R.string.txt_no_existe_turno_cerrado), toast());
	}

	// Los trabajos que terminan el proceso se prueban por lo que guardan: la salida se intercepta (exitStatus)
	@Test
	public void borrarPrueba() {
		final MantenimientosActivity m = mant();
		// A cash entry and occupied tables give the clear job something to remove.
		new DatabaseManager(ctx()).getDatabase().execSQL("INSERT INTO Apuntes_De_Caja (_id) VALUES (1)");
		new DatabaseManager(ctx()).getDatabase().execSQL("UPDATE Mesas SET Estado_Ocupada=1");
		m.findViewById(R.id.btn_mant_borrar_prueba).performClick();
		// The confirmation is answered inside exitStatus because accepting it ends the process.
		assertNotNull(exitStatus(new Runnable() { public void run() { yes(); } }));
		new DatabaseManager(ctx());
		assertEquals("0", sql("SELECT COUNT(*) FROM Apuntes_De_Caja"));
		assertEquals("0", sql("SELECT COUNT(*) FROM Mesas WHERE Estado_Ocupada=1"));
		// Clearing leaves exactly one file in the backup folder.
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "SolvoVik/BD/Backup").list().length);
	}

	@Test
	public void instalarPrueba() {
		final MantenimientosActivity m = mant();
		// Emptying Articulos shows that the demo install puts articles back.
		new DatabaseManager(ctx()).getDatabase().execSQL("DELETE FROM Articulos");
		m.findViewById(R.id.btn_mant_instalar_prueba).performClick();
		assertNotNull(exitStatus(new Runnable() { public void run() { yes(); } }));
		// The connection is closed before reopening so the query reads the installed database, not
		// one opened before it.
		new DatabaseManager(ctx()).close();
		new DatabaseManager(ctx());
		assertEquals("Café", sql("SELECT Descripcion FROM Articulos WHERE _id=1"));
		// The install also places the demo picture under DCIM.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/cafe.png").exists());
	}

	@Test
	public void copiaYRestauracion() {
		final BackupRestorActivity b = mant(R.id.btn_mant_basededatos, BackupRestorActivity.class);
		final ListView files = (ListView) b.findViewById(R.id.list_backup_filelist);
		b.findViewById(R.id.btn_backup_backup).performClick();
		// The backup finishes in the background, so the loop polls up to 60 rounds of 50 ms, about
		// 3 s, with idle between, until the file list fills.
		for (int i = 0; i < 60 && files.getCount() == 0; i++) {
			try { Thread.sleep(50); } catch (InterruptedException e) { }
			idle();
		}
		assertEquals(1, files.getCount());
		assertTrue(((String) files.getItemAtPosition(0)).endsWith("_2_tpv.db"));

		// Tras la copia se cambia un dato; restaurar la copia lo devuelve
		new DatabaseManager(ctx()).getDatabase().execSQL("UPDATE Local_Info SET Nombre_Comercial='Otro'");
		files.setItemChecked(0, true);
		// Restore ends the process too, so its click runs inside exitStatus.
		assertNotNull(exitStatus(new Runnable() { public void run() { b.findViewById(R.id.btn_backup_restor).performClick(); } }));
		new DatabaseManager(ctx()).close();
		new DatabaseManager(ctx());
		// Mi Local, the name from before the change, shows the restored copy replaced the edited
		// database.
		assertEquals("Mi Local", sql("SELECT Nombre_Comercial FROM Local_Info"));
	}
}
