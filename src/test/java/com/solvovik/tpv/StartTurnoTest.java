/*
 * Drives TurnoActivity, reached through TestApp's turno helper on first-launch data, and checks
 * both the screen and the rows it writes. Opening a shift stores it in Turno_Abierto and records
 * an open day in Cierre_Dias. From then on the date and the open button are locked and enter is
 * unlocked, and a fresh screen after reset reads the same values back. A day already closed in
 * Cierre_Dias blocks opening.
 */
package com.solvovik.tpv;

import static com.solvovik.tpv.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.solvovik.tpv.data.DatabaseManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Shift opening, reached from the main menu's sales button.
@RunWith(RobolectricTestRunner.class)
public class StartTurnoTest {

	@Rule
	public final TestRule app = TestApp.rule();

	@Test
	public void newShiftShowsTodayTheShiftsAndTheDefaults() {
		TurnoActivity t = turno();
		// The date field starts on today, in the format FormatHelper gives.
		assertEquals(new FormatHelper().getCurrentDate(), text(t, R.id.txt_turno_fecha));
		assertTrue(t.findViewById(R.id.txt_turno_fecha).isEnabled());
		assertEquals(2, ((Spinner) t.findViewById(R.id.spinner_turno_turnos)).getCount());
		assertEquals("Administrador", ((Spinner) t.findViewById(R.id.spinner_turno_usuarios)).getSelectedItem().toString());
		// The default float is 100.00, and entering sales stays off until a shift is open.
		assertEquals("100.00", text(t, R.id.edit_turno_cambio));
		assertTrue(t.findViewById(R.id.btn_turno_abrir).isEnabled());
		assertFalse(t.findViewById(R.id.btn_turno_entrar).isEnabled());
		assertEquals("Demo", text(t, R.id.txt_tbar_licencia));
	}

	@Test
	public void datePickerWritesThePickedDate() {
		TurnoActivity t = turno();
		t.findViewById(R.id.txt_turno_fecha).performClick();
		ShadowLooper.idleMainLooper();
		DatePickerDialog d = (DatePickerDialog) dialog();
		// DatePicker months count from 0, so 11 is December and the field shows 24/12/2031.
		d.updateDate(2031, 11, 24);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("24/12/2031", text(t, R.id.txt_turno_fecha));

		// Opening on a December date shows December of that year
		t.findViewById(R.id.txt_turno_fecha).performClick();
		ShadowLooper.idleMainLooper();
		DatePickerDialog again = (DatePickerDialog) dialog();
		// Reopening the picker starts from the date in the field, not from today.
		assertEquals(2031, again.getDatePicker().getYear());
		assertEquals(11, again.getDatePicker().getMonth());
	}

	@Test
	public void openingStoresTheChosenShiftAndDayThenRestoresIt() {
		TurnoActivity t = turno();
		((Spinner) t.findViewById(R.id.spinner_turno_turnos)).setSelection(1);
		((EditText) t.findViewById(R.id.edit_turno_cambio)).setText("55.50");
		ShadowLooper.idleMainLooper();
		t.findViewById(R.id.btn_turno_abrir).performClick();
		// The float 55.50 is stored in cents as 5550, along with the second shift, Tarde, and the
		// admin user.
		assertEquals("2|Tarde|1|Administrador|5550",
				sql("SELECT ID_Turno||'|'||Descripcion_Turno||'|'||ID_Empleado||'|'||Descripcion_Empleado||'|'||Cambio_De_Caja FROM Turno_Abierto"));
		// One open day is recorded, dated with FormatHelper's long value for today.
		assertEquals("1", sql("SELECT count(*) FROM Cierre_Dias WHERE Esta_Abierto=1 AND Fecha_Abrir="
				+ new FormatHelper().getCurrentDateLong()));
		assertFalse(t.findViewById(R.id.btn_turno_abrir).isEnabled());
		assertTrue(t.findViewById(R.id.btn_turno_entrar).isEnabled());

		reset();
		TurnoActivity again = turno();
		assertEquals("55.50", text(again, R.id.edit_turno_cambio));
		// After reset the spinner shows the stored shift by its name, with its id in brackets.
		assertEquals("Tarde (2)", ((Spinner) again.findViewById(R.id.spinner_turno_turnos)).getSelectedItem().toString());
		// Once a shift is open, the date can no longer change.
		assertFalse(again.findViewById(R.id.txt_turno_fecha).isEnabled());
		assertFalse(again.findViewById(R.id.btn_turno_abrir).isEnabled());
		assertTrue(again.findViewById(R.id.btn_turno_entrar).isEnabled());
	}

	@Test
	public void aDayAlreadyClosedIsRefused() {
		TurnoActivity t = turno();
		ContentValues day = new ContentValues();
		day.put("Fecha_Abrir", new FormatHelper().getCurrentDateLong());
		day.put("Esta_Abierto", 0);
		// A closed day row for today makes opening refuse with a toast and store no shift.
		new DatabaseManager(ctx()).getDatabase().insert("Cierre_Dias", null, day);
		t.findViewById(R.id.btn_turno_abrir).performClick();
		assertEquals(t.getString(R.string.txt_existe_venta_cerrada), toast());
		assertEquals("0", sql("SELECT count(*) FROM Turno_Abierto"));
		assertTrue(t.findViewById(R.id.btn_turno_abrir).isEnabled());
	}

	@Test
	public void enterCloseAndLogoLeadOn() {
		TurnoActivity t = turno();
		t.findViewById(R.id.btn_turno_entrar).performClick();
		assertEquals(VentasActivity.class.getName(), nextName(t));
		// Entering sales finishes the shift screen.
		assertTrue(t.isFinishing());

		TurnoActivity u = turno();
		u.findViewById(R.id.btn_turno_cerrar).performClick();
		// Closing goes back to the main menu and finishes the shift screen.
		assertEquals(MainActivity.class.getName(), nextName(u));
		assertTrue(u.isFinishing());

		TurnoActivity v = turno();
		v.findViewById(R.id.img_tbar_logo).performClick();
		Dialog d = dialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_ok_imp).performClick();
		assertFalse(d.isShowing());
	}
}
