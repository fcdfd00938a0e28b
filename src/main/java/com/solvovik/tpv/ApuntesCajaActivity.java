package com.solvovik.tpv;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.data.CashLedgerDao;
import com.solvovik.tpv.data.ImpresorasDao;
import com.solvovik.tpv.data.MovementEntry;
import com.solvovik.tpv.data.ShiftDao;
import com.solvovik.tpv.informes.DatePickerFragment;

import java.util.Calendar;
import java.util.Locale;

/**
 * Pantalla de apuntes de caja.
 */
public class ApuntesCajaActivity extends android.support.v4.app.FragmentActivity {

	private TextView licenseText;
	// Controles de filtro superior.
	TextView fromDateText;
	TextView toDateText;
	private TextView totalEntriesText, totalExitsText;

	// Resultados y selección actual.
	ListView resultList;
	private ArrayAdapter resultAdapter;
	/**
	 * Holds the position of the chosen entry, which is shared with the listeners created below.
	 */
	int selectedPosition;

	Dialog entryDialog;
	Intent intent;
	// Recursos compartidos por listeners y dialogo modal.
	private ShiftDao shiftDao;
	CashLedgerDao entryStore;
	ImpresorasDao printerDao;
	// Conversor centralizado para importes y fechas.
	FormatHelper dateHelper = new FormatHelper();

	private Button newButton;
	private Button closeButton;
	private Button searchButton;
	private Button editButton;
	private Button deleteButton;
	private Button reprintButton;

	// La tecla atras se ignora en esta pantalla.
	@Override
	public void onBackPressed()
	{
	}
	
	AlertDialog.Builder confirmDialogBuilder;
	// Dialogos de fecha para acotar las consultas.
	DatePickerDialog.OnDateSetListener fromDateListener = new ApuntesCajaDateSetListener(
			this);
	DatePickerDialog.OnDateSetListener toDateListener = new ApunteDateSetListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Activa el layout propio y la barra superior compartida.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_apuntes_caja);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_general);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Fuerza orientacion horizontal.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


		// bindViews must run first because initData writes into the views. bindListeners runs last
		// because it configures confirmDialogBuilder, which is created in initData.
		bindViews();
		initData();
		bindListeners();

	}

	/**
	 * Localiza todos los controles visuales del acceso a apuntes de caja.
	 */
	private void bindViews() {
		// Fechas activas del filtro.
		fromDateText = (TextView) findViewById(R.id.txt_fecha_de);
		toDateText = (TextView) findViewById(R.id.txt_fecha_a);
		// Totales consolidados visibles en pantalla
		totalEntriesText = (TextView) findViewById(R.id.txt_total_entradas);
		totalExitsText = (TextView) findViewById(R.id.txt_total_salidas);
		// Muestra la licencia activa dentro de la barra comun.
		licenseText = (TextView) findViewById(R.id.txt_tbar_licencia);

		// Navegacion y acciones sobre los apuntes seleccionados.
		newButton = (Button) findViewById(R.id.btn_nuevo);
		closeButton = (Button) findViewById(R.id.btn_cerrar);
		searchButton = (Button) findViewById(R.id.btn_buscar);
		editButton = (Button) findViewById(R.id.btn_editar);
		deleteButton = (Button) findViewById(R.id.btn_borrar);
		reprintButton = (Button) findViewById(R.id.btn_reimp);

		resultList = (ListView) findViewById(R.id.list_resultado);
	}

	/**
	 * Inicializa repositorios, el dialogo de confirmacion y la tabla principal.
	 */
	private void initData() {
		shiftDao=new ShiftDao (ApuntesCajaActivity.this);		
		// Repositorio de apuntes de caja
		entryStore = new CashLedgerDao(ApuntesCajaActivity.this);
		// Repositorio de impresoras.
		printerDao = new ImpresorasDao(ApuntesCajaActivity.this);

		//Fecha del turno por defecto
		fromDateText.setText(dateHelper.formatDate(shiftDao.getCurrentShift().getDateMillis()));
		toDateText.setText(dateHelper.formatDate(shiftDao.getCurrentShift().getDateMillis()));
		
		
		
		resultList.setItemsCanFocus(true);
		resultList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Every load here and in refreshList is preceded by clearCache.
		entryStore.clearCache();	
		//Carga los apuntes de la fecha del turno
		entryStore.loadEntries(shiftDao.getCurrentShift().getDateMillis(), shiftDao.getCurrentShift().getDateMillis());

		// The raw ArrayAdapter shows each entry's toString() over the list returned by
		// getEntries().
		resultAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_checked,
				entryStore.getEntries());
		resultList.setAdapter(resultAdapter);

		confirmDialogBuilder = new AlertDialog.Builder(ApuntesCajaActivity.this);
		confirmDialogBuilder.setTitle(getResources().getString(R.string.txt_confirmacion));
		// The totals are read only after loadEntries, so they match the listed range.
		totalEntriesText.setText(dateHelper.formatTwoDecimals(entryStore.getTotalIncome()));
		totalExitsText.setText(dateHelper.formatTwoDecimals(entryStore.getTotalExpense()));

		
		//LLena el Campo con el estado de la licencia
		 //ACTIVADA/DEMO
		if (ActivationManager.getInstance(this).checkActivation()) {
			licenseText.setText(R.string.Licenciada);
		} else {
			licenseText.setText(R.string.Demo);
		}
		
	}

	/**
	 * Conecta filtros, listado y botones de accion.
	 */
	private void bindListeners() {
		// Filtros de fecha del listado.
		toDateText.setOnClickListener(new DatePickerFromClickListener(this));
		fromDateText.setOnClickListener(new DatePickerToClickListener(this));

		newButton.setOnClickListener(new ApuntesCajaRefreshListener(this));
		editButton.setOnClickListener(new ApuntesCajaEditListener(this));
		deleteButton
				.setOnClickListener(new ApuntesCajaDeleteListener(this));
		reprintButton
				.setOnClickListener(new ApuntesCajaSaveListener(this));
		// Recarga el listado con el rango de fechas actual.
		searchButton
				.setOnClickListener(new ApuntesCajaDateRangeListener(this));
		closeButton.setOnClickListener(new ApuntesCajaOpenSalesListener(this));
		// Confirmar borrado de apunte caja
		confirmDialogBuilder
				.setPositiveButton(
						getResources().getString(R.string.txt_si),
						new ApuntesCajaDeleteConfirmListener(this));
		// The confirmation dialog is only configured here. Its buttons delete or cancel the
		// selected entry.
		confirmDialogBuilder.setNegativeButton(
				getResources().getString(R.string.txt_no),
				new ApuntesCajaCancelListener(this));
	}

	/**
	 * Vuelve a consultar el repositorio y sincroniza la tabla con el filtro activo.
	 */
	final void refreshList() {
		// The list is rebuilt from the dates shown in the text fields, not from any stored range.
		entryStore.clearCache();

		// Recalcula el listado completo contra el rango de fechas visible.
		entryStore.loadEntries(dateHelper.parseDateToLong(fromDateText.getText().toString()),
				dateHelper.parseDateToLong(toDateText.getText().toString()));

		resultAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_checked,
				entryStore.getEntries());
		resultList.setAdapter(resultAdapter);

		resultAdapter.notifyDataSetChanged();
		totalEntriesText.setText(dateHelper.formatTwoDecimals(entryStore
				.getTotalIncome()));
		totalExitsText.setText(dateHelper.formatTwoDecimals(entryStore
				.getTotalExpense()));

		// Controla que no haya rangos incorrectos
		if (!dateHelper.isOrderedDates(fromDateText.getText().toString(),
				toDateText.getText().toString())) {
			Toast.makeText(
					this,
					getResources().getString(R.string.txt_fecha_invalida),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Abre el dialogo modal para crear un nuevo apunte.
	 */
	final void openNewEntryDialog() {
		entryDialog = new Dialog(ApuntesCajaActivity.this);
		entryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		entryDialog.setContentView(R.layout.dialogo_apunte_caja);
		// Touching outside the dialog does not close it, so it is closed only through its own
		// buttons.
		entryDialog.setCanceledOnTouchOutside(false);

		TextView dialogTitle = (TextView) entryDialog
				.findViewById(R.id.txt_titulo);
		Button dialogClose = (Button) entryDialog
				.findViewById(R.id.btn_cerrar);
		Button dialogAdd = (Button) entryDialog
				.findViewById(R.id.btn_guardar);
		Button dialogAddAndPrint = (Button) entryDialog
				.findViewById(R.id.btn_guardar_imp);
		EditText editDescriptionText = (EditText) entryDialog
				.findViewById(R.id.edit_desc);
		EditText editTotalText = (EditText) entryDialog
				.findViewById(R.id.edit_total);
		RadioGroup entryTypeRadio = (RadioGroup) entryDialog
				.findViewById(R.id.radiogroup);

		dialogTitle.setText(getResources().getString(
				R.string.txt_apunte_caja_nuevo));

		dialogClose.setOnClickListener(new ApuntesCajaDismissListener(this));

		dialogAdd.setOnClickListener(new ApuntesCajaSaveListener2(this,
				editDescriptionText, editTotalText, entryTypeRadio));

		dialogAddAndPrint.setOnClickListener(new ApuntesCajaSaveAndCloseListener(this,
				editDescriptionText, editTotalText, entryTypeRadio));

		entryDialog.show();

	}

	/**
	 * Abre el dialogo modal para editar el apunte de la posicion indicada.
	 */
	final void openEditDialog(int entryPosition) {
		entryDialog = new Dialog(ApuntesCajaActivity.this);
		entryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		entryDialog.setContentView(R.layout.dialogo_apunte_caja);
		entryDialog.setCanceledOnTouchOutside(false);

		TextView dialogTitle = (TextView) entryDialog
				.findViewById(R.id.txt_titulo);
		Button dialogClose = (Button) entryDialog
				.findViewById(R.id.btn_cerrar);
		Button dialogSave = (Button) entryDialog
				.findViewById(R.id.btn_guardar);
		Button dialogSaveAndPrint = (Button) entryDialog
				.findViewById(R.id.btn_guardar_imp);
		EditText editDescriptionText = (EditText) entryDialog
				.findViewById(R.id.edit_desc);
		EditText editTotalText = (EditText) entryDialog
				.findViewById(R.id.edit_total);
		RadioGroup entryTypeRadio = (RadioGroup) entryDialog
				.findViewById(R.id.radiogroup);
		RadioButton entryRadio = (RadioButton) entryDialog
				.findViewById(R.id.radio_entrada);
		RadioButton exitRadio = (RadioButton) entryDialog
				.findViewById(R.id.radio_salida);

		dialogTitle.setText(getResources().getString(
				R.string.txt_editar_apunte_caja));

		// Rellena el dialogo con los datos del apunte
		editDescriptionText.setText(entryStore.getEntries().get(entryPosition).getConcept());
		// The comma is replaced with a dot so the field always shows a dot as decimal separator,
		// for example "12,50" becomes "12.50".
		editTotalText.setText(dateHelper.formatTwoDecimals(
				entryStore.getEntries().get(entryPosition).getAmount()).replace(",", "."));

		// 1-entrada 0-salida
		if (entryStore.getEntries().get(entryPosition).getType() == 1) {
			entryRadio.setChecked(true);
		} else {
			exitRadio.setChecked(true);
		}

		dialogClose.setOnClickListener(new DismissDialogClickListener(this));

		dialogSave.setOnClickListener(new ApunteInsertClickListener(this,
				editDescriptionText, editTotalText, entryTypeRadio, entryPosition));

		dialogSaveAndPrint.setOnClickListener(new ApunteUpdateClickListener(this,
				editDescriptionText, editTotalText, entryTypeRadio, entryPosition));

		entryDialog.show();
	}

	/**
	 * Imprime el listado activo.
	 */
	final synchronized void printList() {
		// run() ejecuta el Runnable en el hilo actual
		new Thread(new PrintCajaRunnable(ApuntesCajaActivity.this)).run();
	}

	/**
	 * Guarda un nuevo apunte validando tipo, concepto e importe.
	 */
	final void saveNewEntry(int checkedRadioButton, String concept, String total,
			boolean shouldPrint) {
		// type stays empty when no radio button is checked. Then a toast is shown and the dialog
		// stays open.
		String type = "";

		// Comprueba se ha seleccionado un tipo de movimieno
		switch (checkedRadioButton) {
		case R.id.radio_salida:
			type = "Salida";
			break;
		case R.id.radio_entrada:
			type = "Entrada";
			break;
		}

		if (!type.isEmpty()) {
			int intType;

			// 1-entrada 0-salida
			if (type.compareTo("Entrada") == 0) {
				intType = 1;
			} else {
				intType = 0;
			}

			// Inserta el nuevo apunte en la BBDD
			MovementEntry auxEntry = new MovementEntry(0, dateHelper.getCurrentDateLong(),
					dateHelper.getCurrentTime(), shiftDao.getCurrentShift().getDateMillis(),shiftDao.getCurrentShift().getClosingId(),shiftDao.getCurrentShift().getQuantity(),intType,
					dateHelper.toCents(total), concept,shiftDao.getCurrentShift().getName(),shiftDao.getCurrentShift().getDescription());
			// Se guarda y se actualiza el listado
			entryStore.saveEntry(auxEntry);
			// Printing runs on this thread, so the list refresh and the dialog dismissal wait
			// until the print call returns.
			if (shouldPrint) {
				printEntry(auxEntry);
			}

			refreshList();
			entryDialog.dismiss();
		} else {

			showToast(getResources().getString(R.string.txt_eliga_opcion));
		}

	}

	/**
	 * Guarda los cambios sobre un apunte existente.
	 */
	final void saveEditedEntry(int checkedRadioButton, String concept, String total,
			boolean shouldPrint, int entryPosition) {
		String type = "";

		// Comprueba se ha seleccionado un tipo de movimieno
		switch (checkedRadioButton) {
		case R.id.radio_salida:
			type = "Salida";
			break;
		case R.id.radio_entrada:
			type = "Entrada";
			break;
		}

		if (!type.isEmpty()) {
			// 1-entrada 0-salida
			int intType;
			if (type.compareTo("Entrada") == 0) {
				intType = 1;
			} else {
				intType = 0;
			}

			// Actualiza los datos de la entrada (memoria)
			entryStore.getEntries().get(entryPosition).setConcept(concept);
			entryStore.getEntries().get(entryPosition).setAmount(dateHelper.toCents(total));
			entryStore.getEntries().get(entryPosition).setType(intType);

			// Guarda cambios en la BBDD
			entryStore.updateEntry(entryPosition);
			// Se imprime si procede y se actualiza el listado
			if (shouldPrint) {
				printEntry(entryStore.getEntries().get(entryPosition));
			}

			// refreshList clears and reloads the cache, so the list objects edited above are
			// replaced.
			refreshList();
			entryDialog.dismiss();
		} else {

			Toast.makeText(
					ApuntesCajaActivity.this,
					getResources().getString(R.string.txt_eliga_opcion),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Actualiza el listado principal cuando cambia algun rango de fecha.
	 */
	final void reloadEntries(long fromCa, long toCa) {
		// refreshList loads again from the text fields, so the final list follows the visible
		// dates, not fromCa and toCa.
		entryStore.clearCache();
		entryStore.loadEntries(fromCa, toCa);
		refreshList();
	}

	/**
	 * Imprime un apunte.
	 */
	private synchronized void printEntry(MovementEntry entry) {
		// run() ejecuta el Runnable en el hilo actual
		new Thread(new PrintApunteRunnable(ApuntesCajaActivity.this, entry)).run();
	}

	/**
	 * Muestra el selector de fecha de inicio o fin del filtro.
	 */
	final void showDatePicker(String date, boolean isFromDate) {
		DatePickerFragment datePicker = new DatePickerFragment();

		// Fija la fecha
		Calendar calendar = Calendar.getInstance(Locale.ENGLISH);		
		calendar.set(dateHelper.getYear(date), dateHelper.getMonth(date) - 1, dateHelper.getDay(date));


		// Usa la fecha indicada como fecha por defecto
		Bundle args = new Bundle();
		args.putInt("year", calendar.get(Calendar.YEAR));
		args.putInt("month", calendar.get(Calendar.MONTH));
		args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
		datePicker.setArguments(args);

		// Setea el date setter con el adecuado
		if (isFromDate) {
			// isFromDate decides which end of the range the chosen date updates.
			datePicker.setDateListener(fromDateListener);
		} else {
			datePicker.setDateListener(toDateListener);
		}

		// Show dialog
		datePicker.show(getSupportFragmentManager(), "Date Picker");
	}

	final void showToast(String message) {
		Toast.makeText(ApuntesCajaActivity.this, message, Toast.LENGTH_SHORT).show();
	}

}
