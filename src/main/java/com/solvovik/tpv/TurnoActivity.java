/*
 * Runs the screen where a user opens or resumes a shift. onCreate sets up the window and then runs
 * bindViews, initData and bindListeners in that order. initData picks the date and the shift list
 * from the open days kept by productManager. When shiftDao reports a current shift, it restores
 * that shift's cash, shift and user and leaves only the enter button active. saveShift stores a
 * new shift under the first open day, creating that day first when none is open and needsNewDay
 * accepts the typed date.
 */
package com.solvovik.tpv;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.data.ConfigGeneralRepository;
import com.solvovik.tpv.data.LabeledOption;
import com.solvovik.tpv.data.NamedCount;
import com.solvovik.tpv.data.OpenPaymentDao;
import com.solvovik.tpv.data.PaymentRecord;
import com.solvovik.tpv.data.ProductManager;
import com.solvovik.tpv.data.ProductRow;
import com.solvovik.tpv.data.ShiftDao;
import com.solvovik.tpv.data.ShiftRepository;
import com.solvovik.tpv.data.UserDao;
import com.solvovik.tpv.informes.DatePickerFragment;

import java.util.Calendar;
import java.util.Locale;

public class TurnoActivity extends FragmentActivity {

	// ***** data *****
	int shiftId;
	/**
	 * Nothing here sets shiftId, shiftName, employeeName or employeeId. saveShift reads whatever the
	 * listeners stored last.
	 */
	String shiftName, employeeName;
	int employeeId;
	// ***** widgets *****
	private Spinner userSpinner, shiftSpinner;
	TextView dateText;
	private TextView licenseText;
	EditText cashInput;
	private Button openButton, enterButton, closeButton;
	private ImageView logoImage;
	// ****** management *****
	FormatHelper formatHelper = new FormatHelper();
	ArrayAdapter userAdapter, shiftAdapter;
	Intent intent;
	private ProductManager productManager;
	private ShiftRepository shiftRepository;
	private ConfigGeneralRepository configStore;
	private UserDao userStore;
	ShiftDao shiftDao;
	private OpenPaymentDao openPaymentStore;

	@Override
	public void onBackPressed() {
		// Previne del retorn del botó d'android
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom title to be requested before setContentView, and its layout
		// to be set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_turnos);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);		
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);		
		// bindViews must come first because initData writes into the widgets it finds, and
		// listeners are attached only after the initial values and selections are in place.
		bindViews();
		initData();
		bindListeners();
	}

	private void bindViews() {
		userSpinner = (Spinner) findViewById(R.id.spinner_turno_usuarios);
		shiftSpinner = (Spinner) findViewById(R.id.spinner_turno_turnos);
		dateText = (TextView) findViewById(R.id.txt_turno_fecha);
		licenseText = (TextView) findViewById(R.id.txt_tbar_licencia);
		cashInput = (EditText) findViewById(R.id.edit_turno_cambio);
		openButton = (Button) findViewById(R.id.btn_turno_abrir);
		enterButton = (Button) findViewById(R.id.btn_turno_entrar);
		closeButton = (Button) findViewById(R.id.btn_turno_cerrar);
		logoImage = (ImageView) findViewById(R.id.img_tbar_logo);
	}
		
	private void initData() {
		// ****** instantiate storage ********
		// ***********************************
		shiftRepository = new ShiftRepository(this);
		userStore = new UserDao(this);
		shiftDao = new ShiftDao(this);
		// The open-payment store comes from getInstance, while the other stores are created anew
		// for each onCreate.
		openPaymentStore = OpenPaymentDao.getInstance(this);
		configStore = new ConfigGeneralRepository(this);
		productManager = new ProductManager(this);
		
		// ****** initialize transmutable state ********
		// ***********************************
		if (ActivationManager.getInstance(this).checkActivation()) {
			licenseText.setText(R.string.Licenciada);
		} else {
			licenseText.setText(R.string.Demo);
		}
		if (userStore.getAll() != null) {
			userAdapter = new ArrayAdapter(this, R.layout.spinner_layout,
					userStore.getAll());
			userSpinner.setAdapter(userAdapter);
		}
		// With no open day, the date is editable, starts at today, and every shift is offered.
		// With an open day, the date is fixed to that day and only the shifts from
		// getAvailableShifts for that date are listed.
		if (productManager.getOpenDays().size() == 0) {
			// ****** if first shift => init date ********
			dateText.setEnabled(true);
			dateText.setText(formatHelper.getCurrentDate());
			shiftAdapter = new ArrayAdapter(this, R.layout.spinner_layout,
					shiftRepository.getShifts());
			shiftSpinner.setAdapter(shiftAdapter);
		} else {
			// ****** if any other shift => fix date ********
			dateText.setEnabled(false);
			dateText.setText(formatHelper.formatDate(productManager
					.getOpenDays().get(0).getOpenDate()));
			shiftAdapter = new ArrayAdapter(this, R.layout.spinner_layout,
					shiftRepository.getAvailableShifts(productManager
							.getOpenDays().get(0).getOpenDate()));
			shiftSpinner.setAdapter(shiftAdapter);
		}

		if (shiftDao.getCurrentShift() != null) {
			// Restores the stored cash with a dot decimal, so a formatted 12,50 shows as 12.50.
			cashInput.setText(formatHelper.formatTwoDecimals(
					shiftDao.getCurrentShift().getAmount()).replace(",", "."));
			// Selects the position whose shift id equals the current shift's closing id. The list
			// is fetched again on each step for the first open day, so this branch relies on an
			// open day existing. No match leaves the default selection.
			for (int i = 0; i < shiftAdapter.getCount(); i++) {
				if ((((NamedCount) shiftRepository
						.getAvailableShifts(productManager.getOpenDays().get(0)
								.getOpenDate()).get(i)).getId()) == shiftDao
						.getCurrentShift().getClosingId()) {
					shiftSpinner.setSelection(i);
					break;
				}
			}
			// Same search for the user: the item whose id equals the current shift's quantity
			// value is selected.
			for (int i = 0; i < userAdapter.getCount(); i++) {
				if (((LabeledOption) userStore.getAll().get(i)).getId() == shiftDao
						.getCurrentShift().getQuantity()) {
					userSpinner.setSelection(i);
					break;
				}
			}
			// A shift that is already open can only be entered; it cannot be opened again or
			// changed here.
			openButton.setEnabled(false);
			enterButton.setEnabled(true);
			shiftSpinner.setEnabled(false);
		} else {
			// With no current shift, the open-payment sequences are reset before a new shift can
			// be opened.
			openPaymentStore.resetSequences();
			enterButton.setEnabled(false);
			shiftSpinner.setEnabled(true);
			openButton.setEnabled(true);
			// Open stays enabled only when both users and shifts exist. It is disabled when either
			// list is empty.
			if ((userStore.getAll().size() == 0)
					|| (shiftRepository.getShifts().size() == 0)) {
				openButton.setEnabled(false);
			}

			// The first general-config row supplies the defaults: its width value becomes the
			// starting cash and its height value is the user id to preselect.
			if (configStore.getAll() != null
					&& configStore.getAll().size() > 0) {
				cashInput.setText(formatHelper.formatTwoDecimals(
						configStore.getAll().get(0).getWidth()).replace(",",
						"."));
				for (int i = 0; i < userAdapter.getCount(); i++) {
					if (((LabeledOption) userStore.getAll().get(i)).getId() == configStore
							.getAll().get(0).getHeight()) {
						userSpinner.setSelection(i);
						break;
					}
				}
			}

		}
	}

	private void bindListeners() {
		dateText.setOnClickListener(new DateSubmitListener(this));
		shiftSpinner
				.setOnItemSelectedListener(new CurrencyItemSelectedListener(
						this));
		userSpinner.setOnItemSelectedListener(new CashierItemSelectedListener(
				this));
		openButton.setOnClickListener(new OpenRegisterListener(this));
		enterButton.setOnClickListener(new StartSalesListener(this));
		closeButton.setOnClickListener(new GoToMainListener(this));
		logoImage.setOnClickListener(new TurnoActionListener(this));
	}

	/**
	 * A single listener is shared by every date picker this screen opens.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickedListener(this);

	/**
	 * Turns the text date into picker arguments. Calendar months start at 0, hence the -1, and
	 * reading the fields back returns normalized values, so a month of 3 in the text becomes the
	 * argument 2.
	 */
	final void showDatePicker(String date) {
		DatePickerFragment newFragment = new DatePickerFragment();
		Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
		calendar.set(formatHelper.getYear(date),
				formatHelper.getMonth(date) - 1, formatHelper.getDay(date));
		Bundle args = new Bundle();
		args.putInt("year", calendar.get(Calendar.YEAR));
		args.putInt("month", calendar.get(Calendar.MONTH));
		args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
		newFragment.setArguments(args);
		newFragment.setDateListener(dateSetListener);
		newFragment.show(this.getSupportFragmentManager(), "Date Picker");
	}

	final void showDialog() {
		formatHelper.showCercadeDialog(this);
	}

	/**
	 * Builds the shift from the fields the listeners set, plus today's date and time and the cash
	 * field in cents. A comma in the cash text is turned into a dot first, so 12,50 becomes 12.50
	 * before toCents.
	 */
	final void saveShift() {
		ProductRow newShift;
		PaymentRecord day;

		// When a day is already open, the shift joins the first open day and the date field is
		// left unchanged.
		if (productManager.getOpenDays().size() > 0) {
			newShift = new ProductRow(0, shiftId,
					formatHelper.getCurrentDateLong(), employeeId,
					formatHelper.toCents(cashInput.getText().toString().replace(",", ".")),
					formatHelper.getCurrentTime(), shiftName, employeeName,
					productManager.getOpenDays().get(0).getId(),
					productManager.getOpenDays().get(0).getOpenDate());
			shiftDao.insertShift(newShift);
			openButton.setEnabled(false);
			enterButton.setEnabled(true);
			shiftSpinner.setEnabled(false);
		} else {
			// With no open day, the typed date must pass needsNewDay. A new day record built from
			// that date and the current time is then added, and getOpenDays is read again so the
			// shift links to whatever it lists first afterwards.
			if (productManager.needsNewDay(formatHelper.parseDateToLong(dateText.getText().toString()))) {
				day = new PaymentRecord(0, formatHelper.parseDateToLong(dateText.getText().toString()), formatHelper.getCurrentTime(), 0L, 0L, 1);
				productManager.addDayClosure(day);
				newShift = new ProductRow(0, shiftId,
						formatHelper.getCurrentDateLong(), employeeId,
						formatHelper.toCents(cashInput.getText().toString().replace(",", ".")),
						formatHelper.getCurrentTime(), shiftName, employeeName,
						productManager.getOpenDays().get(0).getId(),
						productManager.getOpenDays().get(0).getOpenDate());
				shiftDao.insertShift(newShift);
				openButton.setEnabled(false);
				enterButton.setEnabled(true);
				// Once the day exists, its date can no longer be edited.
				dateText.setEnabled(false);
				shiftSpinner.setEnabled(false);
			} else {
				// needsNewDay refused the date, so nothing is stored and only the toast is shown.
				showToast(getResources().getString(R.string.txt_existe_venta_cerrada));
			}
		}
	}
	
	final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}

}
