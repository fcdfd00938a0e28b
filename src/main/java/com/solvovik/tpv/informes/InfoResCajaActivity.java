/*
 * Summarises closed shifts for a date range and an optional shift, as a text list plus a net total
 * and a sales total. onCreate looks up the views and then runs setupData. setupData creates the
 * data objects, shows the license state, fills the shift spinner with an "all" entry first and
 * queries today. bindListeners then attaches listener objects that each receive this activity.
 * closedShiftStore is the single source for the list and both totals, and refreshReport reruns it
 * with the shown dates and the chosen shift.
 */
package com.solvovik.tpv.informes;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ClosedShiftStore;
import com.solvovik.tpv.data.DiscountDao;
import com.solvovik.tpv.data.ImpresorasDao;
import com.solvovik.tpv.data.IvaVentasDao;
import com.solvovik.tpv.data.LocalInfoDao;
import com.solvovik.tpv.data.NamedCount;
import com.solvovik.tpv.data.PaymentRepository;
import com.solvovik.tpv.data.PaymentSummaryDao;
import com.solvovik.tpv.data.ShiftRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class InfoResCajaActivity extends FragmentActivity {


    Intent intent;
    FormatHelper formatter = new FormatHelper();

    /**
     * This starts empty and is replaced by the shift list from turnoStore, with the "all"
     * placeholder inserted at index 0.
     */
    private ArrayList turnos = new ArrayList();
    private ArrayAdapter turnoAdapter;
    ArrayAdapter resCajaAdapter;
    /* Tinken para Consulta */
    ShiftRepository turnoStore;
    ImpresorasDao printerDao;
    LocalInfoDao localInfoDao;
    /**
     * Obtained through getInstance rather than constructed, unlike the other data objects in
     * setupData.
     */
    PaymentRepository cajaManager;
    IvaVentasDao ivaDao;
    PaymentSummaryDao paymentSummaryDao;
    DiscountDao resumenStore;
    ClosedShiftStore closedShiftStore;


    /* Campos y botones */
    private Button btnCerrar;
    private Button btnBuscar;
    private Button btnImprimir;

    Spinner spinTurnos;
    TextView txtFechaDe;
    TextView txtFechaA;

    private TextView txtTotalCaja;
    private TextView txtTotalVentas;
    private ListView listResultado;
    private TextView txtLicencia;


    /**
     * These are created once per activity and reused for every picker shown, one listener for the
     * start date and one for the end date.
     */
    DatePickerDialog.OnDateSetListener dateFromListener = new StartDateSetListener(this);
    DatePickerDialog.OnDateSetListener dateToListener = new EndDateSetListener(this);

    /**
     * Builds a DatePickerFragment preset to orderedDate and routes the result to the start-date
     * listener or the end-date listener, depending on selectingStartDate.
     */
    final void showDatePicker(String orderedDate, boolean selectingStartDate) {
        // Parse the given date
        DatePickerFragment newFragment = new DatePickerFragment();
        final Calendar c = Calendar.getInstance(Locale.ENGLISH);
        // The 1-based month from FormatHelper becomes Calendar's zero-based month, so January (1)
        // becomes 0. Reading it back through the lenient Calendar normalises out-of-range values.
        c.set(formatter.getYear(orderedDate),formatter.getMonth(orderedDate)-1 , formatter.getDay(orderedDate));
        Bundle args = new Bundle();
        args.putInt("year", c.get(Calendar.YEAR));
        args.putInt("month", c.get(Calendar.MONTH));
        args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
        // This must happen before show, since the fragment copies the date fields inside
        // setArguments.
        newFragment.setArguments(args);
        // Set listener
        if (selectingStartDate) {
            newFragment.setDateListener(dateFromListener);
        } else {
            newFragment.setDateListener(dateToListener);
        }
        // Show date picker
        newFragment.show(getSupportFragmentManager(),"Date Picker");
    }
    final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void bindViews() {
        btnCerrar = (Button)findViewById(R.id.btn_info_cerrar);
        btnBuscar = (Button)findViewById(R.id.btn_info_buscar);
        btnImprimir = (Button)findViewById(R.id.btn_info_impremir);
        spinTurnos = (Spinner)findViewById(R.id.spin_info_turnos);
        txtFechaA = (TextView)findViewById(R.id.txt_fecha_a);
        txtFechaDe = (TextView)findViewById(R.id.txt_fecha_de);
        txtTotalCaja = (TextView)findViewById(R.id.txt_total_caja);
        txtTotalVentas = (TextView)findViewById(R.id.txt_total_ventas);
        txtLicencia = (TextView)findViewById(R.id.txt_tbar_licencia);
        listResultado = (ListView)findViewById(R.id.list_resultado);
    }

    private void setupData() {
        turnoStore = new ShiftRepository(this);
        closedShiftStore = new ClosedShiftStore(this);
        printerDao = new ImpresorasDao(this);
        localInfoDao = new LocalInfoDao(this);
        cajaManager =  PaymentRepository.getInstance(this);
        ivaDao = new IvaVentasDao(this);
        paymentSummaryDao = new PaymentSummaryDao(this);
        resumenStore = new DiscountDao(this);

        ActivationManager activationManager = ActivationManager.getInstance(this);

        // The title bar shows the licensed or the demo label, depending on the activation check.
        if (activationManager.checkActivation()) {
            txtLicencia.setText(R.string.Licenciada);
        } else txtLicencia.setText(R.string.Demo);

        // The "all" placeholder has id 0, which refreshReport turns into an empty shift name,
        // meaning no filter. Inserting it at index 0 makes it the initial selection.
        NamedCount selectTurno = new NamedCount(0,this.getResources().getString(R.string.txt_todos) ,0);

        turnos.clear();
        turnoStore.getShifts().clear();

        turnos = turnoStore.getShifts();
        turnos.add(0,selectTurno);

        turnoAdapter = new ArrayAdapter(this, R.layout.spinner_layout, turnos);
        spinTurnos.setAdapter(turnoAdapter);

        // The first query runs from today to today with an empty shift name, so the screen opens
        // on today's closed shifts.
        closedShiftStore.queryClosedShifts(formatter.getCurrentDateLong(),formatter.getCurrentDateLong(),"");
        // Rows are shown with the platform's one-line text layout, using each result's toString.
        resCajaAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, closedShiftStore.getResults());

        listResultado.setAdapter(resCajaAdapter);

            // Both fields show today. refreshReport converts this text back with parseDateToLong,
            // so the format must match what getCurrentDate produces.
            txtFechaDe.setText(formatter.getCurrentDate());
            txtFechaA.setText(formatter.getCurrentDate());

        // The totals come from the same query as the list, each formatted to two decimals with a
        // euro sign.
        txtTotalCaja.setText(formatter.formatTwoDecimals(closedShiftStore.getTotalNet())+"€");
        txtTotalVentas.setText(formatter.formatTwoDecimals(closedShiftStore.getTotalSales())+"€");
    }



     final void refreshReport() {


        // The cast relies on setupData having put NamedCount items in the spinner. Id 0 gives an
        // empty name, meaning no filter; any other shift filters by its name.
        NamedCount selectedShift = (NamedCount) spinTurnos.getSelectedItem();
        String turnoName = selectedShift.getName();
        //sino es TODOS, es decir el Id es != de 0
        if (selectedShift.getId() != 0) {


        } else {
            turnoName = "";
        }

            // Queries again with the dates shown in the two text fields and the chosen shift. A
            // new adapter is then built and the totals are reread.
            closedShiftStore.queryClosedShifts( formatter.parseDateToLong(txtFechaDe.getText().toString()), formatter.parseDateToLong(txtFechaA.getText().toString()),turnoName);
            resCajaAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, closedShiftStore.getResults());
            listResultado.setAdapter(resCajaAdapter);
            txtTotalCaja.setText(formatter.formatTwoDecimals(closedShiftStore.getTotalNet())+"€");
            txtTotalVentas.setText(formatter.formatTwoDecimals(closedShiftStore.getTotalSales())+"€");


    }

    /**
     * Each listener receives this activity so it can call back into it. This runs last in
     * onCreate, after the data objects and the spinner adapter exist.
     */
    private void bindListeners() {
        btnBuscar.setOnClickListener(new ValidateDatesClickListener(this));
        btnImprimir.setOnClickListener(new PrintListClickListener(this));
        btnCerrar.setOnClickListener(new BackToInformesClickListener(this));
        txtFechaA.setOnClickListener(new EndDateLoadClickListener(this));
        txtFechaDe.setOnClickListener(new StartDateLoadClickListener(this));
    }

    /**
     * The hardware back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        //nothing
    }

    /**
     * Printing starts only when local info exists and a printer is selected. Otherwise the call
     * has no effect and shows no message.
     */
    final void loadReport() {

        if ((localInfoDao.getLocalInfos().size()>0) &&(printerDao.getSelectedImpresora()!=null)) {
            Thread thread = new Thread(new CajaPrintTask(this));
            thread.run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Pedimos un título personalizado
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
        // custom title bar is not applied.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_res_caja);

        //Modificamos el titulo
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);

        //Vaciamos la barra de estado
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Fijamos la orientacion a LANDSCAPE
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // setupData depends on the views that bindViews has looked up.
        bindViews();
        setupData();
        bindListeners();
    }

}
