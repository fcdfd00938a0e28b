/*
 * Shows units sold and sales amount per article, filtered by shift, by article and by a date
 * range. onCreate looks up the views first. setupData then creates the data objects, fills both
 * spinners with an "all" entry at position 0 and runs a first query for today. bindListeners then
 * attaches listener objects that each receive this activity. Every query goes through the shared
 * salesReport object, and the two total labels are refreshed from it afterwards. The
 * package-visible methods showDatePicker, refreshReport and loadReport can be called from other
 * classes in this package.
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
import com.solvovik.tpv.data.ArticleSummaryDao;
import com.solvovik.tpv.data.ArticuloRepository;
import com.solvovik.tpv.data.ImpresorasDao;
import com.solvovik.tpv.data.LocalInfoDao;
import com.solvovik.tpv.data.NamedCount;
import com.solvovik.tpv.data.ProductRecord;
import com.solvovik.tpv.data.ShiftRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class InfoAbcArtiActivity extends FragmentActivity {

    private Button btnCerrar;
    private Button btnBuscar;
    private Button btnImprimir;

    Spinner spinTurnos;
    Spinner spinArticulos;
    TextView txtFechaDe;
    TextView txtFechaA;

    private TextView txtTotalNumVentas;
    private TextView txtTotalVentas;
    private ListView listResultado;
    private TextView txtLicencia;

    Intent intent;
    FormatHelper formatter = new FormatHelper();
    /* Tinken para Consulta */
    ShiftRepository turnoStore;
    ImpresorasDao printerDao;
    LocalInfoDao localInfoDao;
    ArticuloRepository articuloStore;
    ArticleSummaryDao salesReport;
    ArticleSalesAdapter resultAdapter;

    /**
     * These start as empty lists. setupData replaces them with the lists returned by the
     * repositories and inserts a placeholder at index 0.
     */
    private ArrayList turnos = new ArrayList();
    private ArrayList articulos = new ArrayList();

    private ArrayAdapter turnoAdapter;
    private ArrayAdapter articuloAdapter;

    /**
     * These are created once per activity and handed to each new DatePickerFragment, so the
     * start-date and end-date pickers report to separate listeners.
     */
    DatePickerDialog.OnDateSetListener dateFromListener = new FromDateListener(this);
    DatePickerDialog.OnDateSetListener dateToListener = new ToDateListener(this);

    /**
     * Opens a picker preset to orderedDate, a date string that FormatHelper can split into year,
     * month and day. selectingStartDate decides whether the chosen date goes to the "from"
     * listener or the "to" listener.
     */
    final void showDatePicker(String orderedDate, boolean selectingStartDate) {
        // Parse the given date
        DatePickerFragment newFragment = new DatePickerFragment();
        final Calendar c = Calendar.getInstance(Locale.ENGLISH);
        // Subtracting 1 converts to Calendar's zero-based month, so March (3) is stored as 2, and
        // DatePickerDialog also expects that zero-based value. Calendar is lenient by default, so
        // an out-of-range day such as 31 in a 30-day month rolls into the next month when it is
        // read back below.
        c.set(formatter.getYear(orderedDate),formatter.getMonth(orderedDate) - 1, formatter.getDay(orderedDate));
        Bundle args = new Bundle();
        args.putInt("year", c.get(Calendar.YEAR));
        args.putInt("month", c.get(Calendar.MONTH));
        args.putInt("day", c.get(Calendar.DAY_OF_MONTH));
        // This must run before show. DatePickerFragment copies the three keys inside setArguments,
        // and onCreateDialog then uses those copies.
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
        spinArticulos = (Spinner)findViewById(R.id.spin_info_articulos);
        txtFechaA = (TextView)findViewById(R.id.txt_fecha_a);
        txtFechaDe = (TextView)findViewById(R.id.txt_fecha_de);

        txtTotalNumVentas = (TextView)findViewById(R.id.txt_total_num_ventas);
        txtTotalVentas = (TextView)findViewById(R.id.txt_total_ventas);
        txtLicencia = (TextView)findViewById(R.id.txt_tbar_licencia);
        listResultado = (ListView)findViewById(R.id.list_resultado);
    }

    private void setupData() {
        turnoStore = new ShiftRepository(this);
        printerDao = new ImpresorasDao(this);
        localInfoDao = new LocalInfoDao(this);
        articuloStore = new ArticuloRepository(this);
        salesReport = new ArticleSummaryDao(this);

        // Placeholder "all" entries with id 0. refreshReport turns id 0 into an empty name,
        // meaning no filter. Inserting them at index 0 makes them the spinners' first selection.
        NamedCount selectTurno = new NamedCount(0,this.getResources().getString(R.string.txt_todos) ,0);
        ProductRecord selectArticulo = new ProductRecord(0,this.getResources().getString(R.string.txt_todos),0,0,0,"0","0","0","0",0,0,0,0,0,0,"0","0",0,0,0,0,0,0,0);

        ActivationManager activationManager = ActivationManager.getInstance(this);

        // The title bar shows the licensed or the demo label, depending on the activation check.
        if (activationManager.checkActivation()) {
            txtLicencia.setText(R.string.Licenciada);
        } else txtLicencia.setText(R.string.Demo);


        turnos.clear();
        articulos.clear();
        turnoStore.getShifts().clear();
        articuloStore.clearCaches();

        turnos = turnoStore.getShifts();
        articulos = articuloStore.loadAllArticles();

        // The placeholder has to be inserted before the adapters are built so it appears as the
        // first spinner row.
        turnos.add(0,selectTurno);
        articulos.add(0,selectArticulo);

        turnoAdapter = new ArrayAdapter(this, R.layout.spinner_layout, turnos);
        spinTurnos.setAdapter(turnoAdapter);
        articuloAdapter = new ArrayAdapter(this, R.layout.spinner_layout, articulos);
        spinArticulos.setAdapter(articuloAdapter);

        // The first query uses empty shift and article names, as refreshReport does for "all", and
        // today as both date bounds, so the screen opens on today's figures.
        salesReport.loadSummaries("", "", formatter.getCurrentDateLong(), formatter.getCurrentDateLong());
        resultAdapter = new ArticleSalesAdapter(this);

        listResultado.setAdapter(resultAdapter);

        // Both date fields start at today. refreshReport parses this text back with
        // parseDateToLong, so any value written here must use the format that getCurrentDate
        // produces.
        txtFechaDe.setText(formatter.getCurrentDate());
        txtFechaA.setText(formatter.getCurrentDate());

        txtTotalNumVentas.setText(String.valueOf(salesReport.getTotalUnits()));
        // The totals are read from salesReport after the query. The amount gets two decimals and a
        // euro sign.
        txtTotalVentas.setText(formatter.formatTwoDecimals(salesReport.getTotalSales())+"€");
    }

    /* Metodo que actualiza los datos y hace la consulta*/
    final void refreshReport() {

        // The selected items are cast to the types setupData placed in the adapters. An entry with
        // id 0 becomes an empty name, meaning no filter; any other entry filters by its name.
        NamedCount selectedShift = (NamedCount) spinTurnos.getSelectedItem();
        String turnoName = selectedShift.getName();
        //sino es TODOS, es decir el Id es != de 0
        if (selectedShift.getId() != 0) {
        } else {
            turnoName = "";
        }
        //Articulos
        ProductRecord selectedArticulo = (ProductRecord) spinArticulos.getSelectedItem();
        String articuloName = selectedArticulo.getName();
        //sino es TODOS, es decir el Id es != de 0
        if (selectedArticulo.getId() != 0) {
        } else {
            articuloName = "";
        }

        // The date bounds come from the text shown in the date fields, so the query always matches
        // what the user sees.
        salesReport.loadSummaries(turnoName, articuloName, formatter.parseDateToLong(txtFechaDe.getText().toString()), formatter.parseDateToLong(txtFechaA.getText().toString()));
        // A new adapter is created and set after each query instead of reusing the previous one.
        resultAdapter = new ArticleSalesAdapter(this);
        listResultado.setAdapter(resultAdapter);

        // Reading the totals after loadSummaries keeps them in step with the query that just ran.
        txtTotalNumVentas.setText(String.valueOf(salesReport.getTotalUnits()));
        txtTotalVentas.setText(formatter.formatTwoDecimals(salesReport.getTotalSales())+"€");
    }




    /**
     * Each listener receives this activity so it can call back into it.
     */
    private void bindListeners() {
        btnBuscar.setOnClickListener(new SearchClickListener(this));
        btnImprimir.setOnClickListener(new PrintClickListener(this));
        btnCerrar.setOnClickListener(new BackClickListener(this));
        txtFechaA.setOnClickListener(new ReportToClickListener(this));
        txtFechaDe.setOnClickListener(new ReportFromClickListener(this));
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
     * Otherwise the method returns without any message.
     */
    final void loadReport() {
        if ((localInfoDao.getLocalInfos().size()>0) &&(printerDao.getSelectedImpresora()!=null)) {
            Thread thread = new Thread(new PrintReportTask(this));
            thread.run();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Pedimos un título personalizado
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
        // the custom title bar to take effect.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_abc_arti);

        //Modificamos el titulo
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);

        //Vaciamos la barra de estado
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Fijamos la orientacion a LANDSCAPE
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // setupData writes to the views that bindViews looks up. bindListeners runs last, so no
        // click is handled before the spinners and data objects exist.
        bindViews();
        setupData();
        bindListeners();
    }

}
