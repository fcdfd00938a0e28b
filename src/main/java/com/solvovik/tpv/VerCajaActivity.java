/*
 * Lists the payments recorded between a from date and a to date, with their accumulated total.
 * onCreate sets up the window and then runs bindViews, initData and bindListeners in that order.
 * initData starts both dates at the current shift's date and loads that range, and reloadEntries
 * repeats the load for a new range. showDatePicker routes a picked date to one of two date
 * listeners. onLineSelected loads the details for a chosen line and then hands the line to
 * TicketPrinterTask.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.data.ArticleSummaryDao;
import com.solvovik.tpv.data.ClienteRepository;
import com.solvovik.tpv.data.ClosedShiftStore;
import com.solvovik.tpv.data.ConfigGeneralRepository;
import com.solvovik.tpv.data.DiscountDao;
import com.solvovik.tpv.data.FormaCubrarRepository;
import com.solvovik.tpv.data.ImpresorasDao;
import com.solvovik.tpv.data.LocalInfoDao;
import com.solvovik.tpv.data.OrderLine;
import com.solvovik.tpv.data.PaymentRepository;
import com.solvovik.tpv.data.PaymentSummaryDao;
import com.solvovik.tpv.data.RectifiedPaymentDao;
import com.solvovik.tpv.data.ShiftDao;
import com.solvovik.tpv.informes.DatePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class VerCajaActivity extends FragmentActivity {

	// ****** UI *****
	TextView fromDateText, toDateText;
	private TextView totalEntriesText;
	private TextView licenseText;
	private ArrayAdapter resultAdapter;
	private Button searchButton, closeButton, editButton, creditButton, reprintButton;
	ListView invoiceList;
	// ***** data *****
	OrderLine selectedOrder;
	// ***** helpers *****
	FormatHelper formatHelper = new FormatHelper();
	ArrayList selectedItems = new ArrayList();
	int selectedPosition;
	// ***** storage *****
	PaymentRepository paymentRepository;
	Intent intent;
	RectifiedPaymentDao rectifiedPaymentDao;
	LocalInfoDao localInfoDao;
	ImpresorasDao impresorasDao;
	ClienteRepository clienteRepository;
	FormaCubrarRepository formaCubrarRepository;
	private ShiftDao shiftDao;
	ArticleSummaryDao articleSummaryDao;
	DiscountDao discountDao;
	ClosedShiftStore closedShiftStore;
	PaymentSummaryDao paymentSummaryDao;
	ConfigGeneralRepository configStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom title to be requested before setContentView, and its layout
		// to be set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cuentas);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// initData writes into the views found by bindViews, so this order is required.
		bindViews();
		initData();
		bindListeners();
	}

	@Override
	public void onBackPressed() {
		// Previne del retorn del botó d'android
	}

	/**
	 * Both listeners are created together with the activity and handed to each picker by
	 * showDatePicker.
	 */
	DatePickerDialog.OnDateSetListener fromDateListener = new VerCajaDateSetListener(this);
	DatePickerDialog.OnDateSetListener toDateListener = new DatePickerListener(this);

	/**
	 * Clearing first keeps earlier search results out of the list. A new adapter is built over the
	 * reloaded payments, and the label shows getAccumulatedTotal for the range.
	 */
	final void reloadEntries(long from, long to) {
		paymentRepository.clearPayments();
		paymentRepository.loadPaymentsBetween(from, to);
		resultAdapter = new ArrayAdapter(this,
				R.layout.listview_vercaja_checked,
				paymentRepository.getPayments());
		invoiceList.setAdapter(resultAdapter);
		totalEntriesText.setText(getResources().getString(
				R.string.txt_total_ventas)
				+ ": "
				+ formatHelper.formatTwoDecimals(paymentRepository
						.getAccumulatedTotal()));
	}

	/**
	 * isFrom chooses which listener receives the picked date.
	 */
	final void showDatePicker(String date, boolean isFrom) {
		DatePickerFragment newFragment = new DatePickerFragment();
		Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

		// Calendar months start at 0, hence the -1, and the values read back are normalized before
		// they become picker arguments.
		calendar.set(formatHelper.getYear(date),
				formatHelper.getMonth(date) - 1, formatHelper.getDay(date));
		Bundle args = new Bundle();
		args.putInt("year", calendar.get(Calendar.YEAR));
		args.putInt("month", calendar.get(Calendar.MONTH));
		args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
		newFragment.setArguments(args);
		if (isFrom) {
			newFragment.setDateListener(fromDateListener);
		} else {
			newFragment.setDateListener(toDateListener);
		}
		newFragment.show(this.getSupportFragmentManager(), "Date Picker");
	}

	final void showMessage(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	private void bindViews() {
		fromDateText = (TextView) findViewById(R.id.txt_fecha_de);
		toDateText = (TextView) findViewById(R.id.txt_fecha_a);
		totalEntriesText = (TextView) findViewById(R.id.txt_total_entradas);
		licenseText = (TextView) findViewById(R.id.txt_tbar_licencia);
		closeButton = (Button) findViewById(R.id.btn_cerrar);
		searchButton = (Button) findViewById(R.id.btn_buscar);
		editButton = (Button) findViewById(R.id.btn_editar);
		creditButton = (Button) findViewById(R.id.btn_abonar);
		reprintButton = (Button) findViewById(R.id.btn_reimp);
		invoiceList = (ListView) findViewById(R.id.list_resultado);
	}

	private void initData() {
		// ****** instantiate storage ********
		// ***********************************
		paymentRepository = PaymentRepository.getInstance(this);
		rectifiedPaymentDao = new RectifiedPaymentDao(this);
		localInfoDao = new LocalInfoDao(this);
		impresorasDao = new ImpresorasDao(this);
		clienteRepository = new ClienteRepository(this);
		formaCubrarRepository = new FormaCubrarRepository(this);
		shiftDao = new ShiftDao(this);
		articleSummaryDao = new ArticleSummaryDao(this);
		discountDao = new DiscountDao(this);
		closedShiftStore = new ClosedShiftStore(this);
		paymentSummaryDao = new PaymentSummaryDao(this);
		configStore = new ConfigGeneralRepository(this);
		

		// ****** initialize transmutable state ********
		// ***********************************

		paymentRepository.clearPayments();
		// Both ends of the range start at the current shift's date, so the first listing covers
		// that single day. This step needs shiftDao to return a current shift.
		fromDateText.setText(formatHelper.formatDate(shiftDao.getCurrentShift()
				.getDateMillis()));
		toDateText.setText(formatHelper.formatDate(shiftDao.getCurrentShift()
				.getDateMillis()));
		paymentRepository.loadPaymentsBetween(formatHelper
				.parseDateToLong(fromDateText.getText().toString()),
				formatHelper.parseDateToLong(toDateText.getText().toString()));
		// Multiple choice lets several rows of the result list be checked at once.
		invoiceList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		resultAdapter = new ArrayAdapter(this,
				R.layout.listview_vercaja_checked,
				paymentRepository.getPayments());
		invoiceList.setAdapter(resultAdapter);
		totalEntriesText.setText(getResources().getString(
				R.string.txt_total_ventas)
				+ ": "
				+ formatHelper.formatTwoDecimals(paymentRepository
						.getAccumulatedTotal()));
		
		if (ActivationManager.getInstance(this).checkActivation()) {
			licenseText.setText(R.string.Licenciada);
		} else {
			licenseText.setText(R.string.Demo);
		}
	}

	/**
	 * Wires the date fields, the result list and the buttons to their listeners, each of which is
	 * given this activity.
	 */
	private void bindListeners() {
		invoiceList.setOnItemClickListener(new InvoiceSelectionListener(this));
		toDateText.setOnClickListener(new SearchClickListener(this));
		fromDateText.setOnClickListener(new SearchByDateClickListener(this));
		editButton.setOnClickListener(new EditInvoiceClickListener(this));
		creditButton.setOnClickListener(new RectifyInvoiceClickListener(this));
		reprintButton.setOnClickListener(new ViewInvoiceClickListener(this));
		searchButton.setOnClickListener(new ApplyDateFilterClickListener(this));
		closeButton.setOnClickListener(new GoToVentasListener(this));
	}

	/**
	 * Always clears the previously loaded details. New ones load only when at least one local-info
	 * record exists and the payment list is not empty; otherwise the method ends after clearing.
	 */
	public void onLineSelected(OrderLine line) {
		paymentRepository.clearDetails();
		if (localInfoDao.getLocalInfos().size() > 0
				&& paymentRepository.getPayments().size() > 0) {
			// The line's getExtraPrice value is the key for both loadDetails and getByPagoCerrado,
			// and the payment-method cache is cleared before that second lookup.
			paymentRepository.loadDetails(line.getExtraPrice());
			formaCubrarRepository.clearCache();
			formaCubrarRepository.getByPagoCerrado(line.getExtraPrice());
			// Calling run() instead of start() executes TicketPrinterTask on the calling thread,
			// after the details above have been loaded.
			new Thread(new TicketPrinterTask(this, line)).run();
		}
	}

}
