/*
 * Lists closed shifts for a date range and an optional shift, and shows a total net amount and a
 * total sales amount. onCreate looks up the views, then setupData creates the data objects.
 * setupData also fills the shift spinner with an "all" entry at position 0 and queries today's
 * closed shifts. bindListeners then attaches listener objects that each receive this activity.
 * Every query goes through closedShiftStore. The list and both totals are rebuilt from its results
 * after each query.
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
import com.solvovik.tpv.data.ImpresorasDao;
import com.solvovik.tpv.data.IvaVentasDao;
import com.solvovik.tpv.data.LocalInfoDao;
import com.solvovik.tpv.data.NamedCount;
import com.solvovik.tpv.data.PaymentSummaryDao;
import com.solvovik.tpv.data.ShiftRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class InfoIVaActivity extends FragmentActivity {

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

    Intent intent;
    FormatHelper formatter = new FormatHelper();
    /* Tinken para Consulta */
    ShiftRepository turnoStore;
    ImpresorasDao printerDao;
    LocalInfoDao localInfoDao;
    IvaVentasDao ivaDao;
    PaymentSummaryDao paymentSummaryDao;

    ClosedShiftStore closedShiftStore;

    /**
     * This starts empty and is replaced in setupData by the shift list from turnoStore, with the
     * "all" placeholder at index 0.
     */
    private ArrayList turnos = new ArrayList();
    ArrayAdapter ivaAdapter;
    private ArrayAdapter turnoAdapter;

    /**
     * These are created once per activity and handed to each new DatePickerFragment, keeping
     * start-date and end-date results apart.
     */
    DatePickerDialog.OnDateSetListener dateFromListener = new IvaFromDateListener(this);
    DatePickerDialog.OnDateSetListener dateToListener = new IvaToDateListener(this);

    /**
     * Opens a picker preset to orderedDate, a date string that FormatHelper can split into its
     * parts. selectingStartDate chooses whether the result goes to the "from" listener or the "to"
     * listener.
     */
    final void showDatePicker(String orderedDate, boolean selectingStartDate) {
        // Parse the given date
        DatePickerFragment newFragment = new DatePickerFragment();
        final Calendar c = Calendar.getInstance(Locale.ENGLISH);
        // Calendar months are zero-based, so month 12 becomes 11. Reading the fields back through
        // the lenient Calendar normalises an impossible day before it reaches the dialog.
        c.set(formatter.getYear(orderedDate),formatter.getMonth(orderedDate)-1 , formatter.getDay(orderedDate));
        Bundle args = new Bundle();
        args.putInt("year", c.get(Calendar.YEAR));
        args.putInt("month", c.get(Calendar.MONTH));
        args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
        // The arguments must be set before show, because DatePickerFragment copies the date inside
        // setArguments for onCreateDialog to use.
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
        ivaDao = new IvaVentasDao(this);
        paymentSummaryDao = new PaymentSummaryDao(this);

        // Placeholder with id 0. refreshReport maps it to an empty shift name, meaning no filter,
        // and index 0 makes it the spinner's first selection.
        NamedCount selectTurno = new NamedCount(0,this.getResources().getString(R.string.txt_todos) ,0);

        turnos.clear();
        turnoStore.getShifts().clear();

        turnos = turnoStore.getShifts();
        turnos.add(0,selectTurno);

        turnoAdapter = new ArrayAdapter(this, R.layout.spinner_layout, turnos);
        spinTurnos.setAdapter(turnoAdapter);

        // The first query covers today only, with an empty shift name so that no shift filter
        // applies. Note that the arguments here are ordered start date, end date, shift name.
        closedShiftStore.queryClosedShifts(formatter.getCurrentDateLong(),formatter.getCurrentDateLong(),"");
        // Each row is rendered with a simple one-line text layout, so the text of each row comes
        // from the toString of its result object.
        ivaAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, closedShiftStore.getResults());

        listResultado.setAdapter(ivaAdapter);

        // Both date fields start at today. refreshReport parses this text back with
        // parseDateToLong, so it must keep the format that getCurrentDate writes.
        txtFechaDe.setText(formatter.getCurrentDate());
        txtFechaA.setText(formatter.getCurrentDate());

        // Both totals come from the query that just ran and are shown with two decimals and a euro
        // sign.
        txtTotalCaja.setText(formatter.formatTwoDecimals(closedShiftStore.getTotalNet())+"€");
        txtTotalVentas.setText(formatter.formatTwoDecimals(closedShiftStore.getTotalSales())+"€");

        ActivationManager activationManager = ActivationManager.getInstance(this);

        // The title bar shows the licensed or the demo label, depending on the activation check.
        if (activationManager.checkActivation()) {
            txtLicencia.setText(R.string.Licenciada);
        } else txtLicencia.setText(R.string.Demo);
    }


    final void refreshReport() {
        // The cast matches the NamedCount items placed in the adapter. The id-0 "all" entry
        // becomes an empty name; any other shift filters by its name.
        NamedCount selectedShift = (NamedCount) spinTurnos.getSelectedItem();
        String turnoName = selectedShift.getName();
        //sino es TODOS, es decir el Id es != de 0
        if (selectedShift.getId() != 0) {
        } else {
            turnoName = "";
        }

        // Reruns the query with the dates currently shown in the text fields and the chosen shift.
        closedShiftStore.queryClosedShifts( formatter.parseDateToLong(txtFechaDe.getText().toString()), formatter.parseDateToLong(txtFechaA.getText().toString()),turnoName);
        // A new adapter wraps the fresh results each time, and the totals below are read only
        // after the query.
        ivaAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1, closedShiftStore.getResults());
        listResultado.setAdapter(ivaAdapter);
        txtTotalCaja.setText(formatter.formatTwoDecimals(closedShiftStore.getTotalNet())+"€");
        txtTotalVentas.setText(formatter.formatTwoDecimals(closedShiftStore.getTotalSales())+"€");


    }

    /**
     * Each listener receives this activity so it can call back into it. This runs after setupData,
     * so no click arrives before the data objects exist.
     */
    private void bindListeners() {
        btnBuscar.setOnClickListener(new IvaSearchClickListener(this));
        btnImprimir.setOnClickListener(new IvaPrintClickListener(this));
        btnCerrar.setOnClickListener(new IvaBackClickListener(this));
        txtFechaA.setOnClickListener(new IvaReportToClickListener(this));
        txtFechaDe.setOnClickListener(new IvaReportFromClickListener(this));
    }

    /**
     * The hardware back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        //nothing
    }

    /**
     * Printing starts only when at least one local info record exists and a printer is selected.
     * Otherwise nothing happens and no message is shown.
     */
    final void loadReport() {

        if ((localInfoDao.getLocalInfos().size()>0) && (printerDao.getSelectedImpresora()!=null)) {
            Thread thread = new Thread(new IvaReportPrintTask(this));
            thread.run();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Pedimos un título personalizado
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The custom title bar is requested before setContentView and configured after it, which
        // is the order Android needs for that feature.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_iva);

        //Modificamos el titulo
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);

        //Vaciamos la barra de estado
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Fijamos la orientacion a LANDSCAPE
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // bindViews must come first because setupData writes to the labels and the spinner.
        // bindListeners comes last.
        bindViews();
        setupData();
        bindListeners();
    }

}
