/*
 * Maintenance menu screen of the point-of-sale app. onCreate loads a full-screen landscape layout
 * with a custom title bar. It then calls initViews to bind every button and title-bar view,
 * initStores to build the data-access objects, the license label and four confirmation dialog
 * builders, and setListeners to attach one listener object per button and dialog button. The
 * package-visible actions (exportAndSyncData, importDatabase, showInfoDialog, reopenTurn,
 * saveTurn) are not called inside this class. Each listener object receives this activity in its
 * constructor. Those actions share the DAOs and turnData held in fields. The back key is ignored.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ArticleSummaryDao;
import com.solvovik.tpv.data.ClosedShift;
import com.solvovik.tpv.data.ClosedShiftStore;
import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.DiscountDao;
import com.solvovik.tpv.data.LocalInfoDao;
import com.solvovik.tpv.data.OpenPaymentDao;
import com.solvovik.tpv.data.PaymentRepository;
import com.solvovik.tpv.data.PaymentSummaryDao;
import com.solvovik.tpv.data.ProductManager;
import com.solvovik.tpv.data.ProductRow;
import com.solvovik.tpv.data.ShiftDao;

public class MantenimientosActivity extends Activity {
	
	private Button btnConfigGen, btnZonas, btnIvas, btnFormasPago, 
					btnImpresoras, btnFamiliaArticulos, btnTurnos,
            btnMesas, btnUsuarios, btnMapas, btnArticulos,
            btnClientes, btnLocalInfo, btnCerrar, btnBaseDatos,
            btnBorrarPrueba, btnInstalarPrueba, btnInstalarImagenes, btnMenu, btnMenuGrupos,btnTamanyos,
            btnLicencia, btnAcercaDe, btnReabrirTurno;
    private TextView inforText, ventasText;
    private ImageView logoImage;


    ActivationManager licenseManager;
    /**
     * All four builders get the same confirmation title, and setListeners gives each one its own
     * yes/no handlers. Only reopenDialogBuilder receives a message in this class, set in
     * reopenTurn.
     */
    AlertDialog.Builder confirmDialogBuilder, deleteDialogBuilder, cancelDialogBuilder;
    private AlertDialog.Builder reopenDialogBuilder;
    AlertDialog openTurnDialog;
    /**
     * The closed shift that saveTurn restores. It is not assigned in this class, so it must be set
     * before reopenTurn or saveTurn runs.
     */
    ClosedShift turnData;
    TextView licenseText;

	Intent launchIntent;
	Dialog infoDialog;
	private ShiftDao turnManager;
    ClosedShiftStore closedShiftStore;
    private ProductManager productManager;
    private ArticleSummaryDao articleSummaryDao;
    private DiscountDao discountManager;
    private PaymentSummaryDao paymentManager;
    private PaymentRepository closureManager;
    private OpenPaymentDao openPaymentDao;
	ClientesDatabaseManager backupHelper;
    LocalInfoDao userManager;
    /**
     * Used in this class for the about dialog in showSyncScreen and for exitApp at the end of
     * saveTurn.
     */
    FormatHelper syncManager;

    /**
     * Must run after setContentView and the custom title setup in onCreate, or findViewById
     * returns null for these ids.
     */
    private void initViews() {
        btnConfigGen = (Button) findViewById(R.id.btn_mant_config_gen);
        btnZonas = (Button) findViewById(R.id.btn_mant_zonas);
        btnIvas = (Button) findViewById(R.id.btn_mant_ivas);
        btnFormasPago = (Button) findViewById(R.id.btn_mant_formas_pago);
        btnImpresoras = (Button) findViewById(R.id.btn_mant_imprisoras);
        btnFamiliaArticulos = (Button) findViewById(R.id.btn_mant_familia_articulos);
        btnTurnos = (Button) findViewById(R.id.btn_mant_turnos);
        btnMesas = (Button) findViewById(R.id.btn_mant_mesas);
        btnUsuarios = (Button) findViewById(R.id.btn_mant_usuarios);
        btnMapas = (Button) findViewById(R.id.btn_mant_mapas);
        btnArticulos = (Button) findViewById(R.id.btn_mant_articulos);
        btnClientes = (Button) findViewById(R.id.btn_mant_clientes);
        btnLocalInfo = (Button) findViewById(R.id.btn_mant_local_info);
        btnCerrar = (Button) findViewById(R.id.btn_mant_cerrar);
        btnBaseDatos = (Button) findViewById(R.id.btn_mant_basededatos);
        btnBorrarPrueba = (Button) findViewById(R.id.btn_mant_borrar_prueba);
        btnInstalarPrueba = (Button) findViewById(R.id.btn_mant_instalar_prueba);
        btnLicencia = (Button) findViewById(R.id.btn_mant_licen);
        btnAcercaDe = (Button) findViewById(R.id.btn_mant_acercade);
        btnInstalarImagenes = (Button) findViewById(R.id.btn_mant_inst_imag_arti);
        btnMenu = (Button) findViewById(R.id.btn_mant_menu);
        btnMenuGrupos = (Button) findViewById(R.id.btn_mant_menu_grupos);
        btnTamanyos=(Button)findViewById(R.id.btn_mant_tamanyos);
        btnReabrirTurno = (Button) findViewById(R.id.btn_mant_reabrir_turno);

        inforText = (TextView)findViewById(R.id.txt_tbar_infor);
        ventasText = (TextView)findViewById(R.id.txt_tbar_ventas);
        licenseText = (TextView)findViewById(R.id.txt_tbar_licencia);

        logoImage = (ImageView)findViewById(R.id.img_tbar_logo);
    }

    /**
     * Empty override, so pressing the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {}

    final void showToast (String mensaje) {
        Toast.makeText(MantenimientosActivity.this, mensaje, Toast.LENGTH_SHORT).show();
    }

    /**
     * PaymentRepository, OpenPaymentDao and ActivationManager come from getInstance, while the
     * other stores are created fresh for this activity. licenseText must already be bound by
     * initViews, because the label is set here from checkActivation.
     */
    private void initStores() {
        turnManager = new ShiftDao(this);
        closedShiftStore = new ClosedShiftStore(this);
        productManager = new ProductManager(this);
        articleSummaryDao = new ArticleSummaryDao(this);
        discountManager = new DiscountDao(this);
        paymentManager = new PaymentSummaryDao(this);
        closureManager = PaymentRepository.getInstance(this);
        openPaymentDao = OpenPaymentDao.getInstance(this);
        backupHelper = new ClientesDatabaseManager(this);
        userManager = new LocalInfoDao(this);
        syncManager = new FormatHelper();
        licenseManager = ActivationManager.getInstance(this);
        if (licenseManager.checkActivation()) {
            licenseText.setText(R.string.Licenciada);
        }else {
            licenseText.setText(R.string.Demo);
        }
        confirmDialogBuilder = new AlertDialog.Builder(this);
        confirmDialogBuilder.setTitle(getResources().getString(R.string.txt_confirmacion));
        deleteDialogBuilder = new AlertDialog.Builder(this);
        deleteDialogBuilder.setTitle(getResources().getString(R.string.txt_confirmacion));
        cancelDialogBuilder = new AlertDialog.Builder(this);
        cancelDialogBuilder.setTitle(getResources().getString(R.string.txt_confirmacion));
        reopenDialogBuilder = new AlertDialog.Builder(this);
        reopenDialogBuilder.setTitle(getResources().getString(R.string.txt_confirmacion));
    }

    /**
     * Starts the database file backup (with fromRestoreActivity false, so no file list is
     * refreshed) and then an ExportDataTask. The method returns at once and waits for neither
     * task.
     */
    final void exportAndSyncData() {
        DatabaseBackupTask backup = new DatabaseBackupTask(MantenimientosActivity.this, false);
        backup.execute(new String[]{""});
        ExportDataTask export = new ExportDataTask(MantenimientosActivity.this);
        export.execute(new String[0]);
    }

    /**
     * Starts an ExportImagesTask with an empty argument array and returns without waiting.
     */
    final void importDatabase() {
        ExportImagesTask export = new ExportImagesTask(MantenimientosActivity.this);
        export.execute(new String[0]);
    }

    final void showSyncScreen() {
        syncManager.showCercadeDialog(MantenimientosActivity.this);
    }

    /**
     * Builds a title-less dialog that stays open when touched outside. It shows the name and
     * license key from the first local info record and this device's key, then wires the cancel
     * and activate buttons.
     */
    final void showInfoDialog() {
        infoDialog = new Dialog(MantenimientosActivity.this);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.dialogo_info);
        infoDialog.setCanceledOnTouchOutside(false);
        Button btnCancelar = (Button) infoDialog.findViewById(R.id.btn_ventas_dialog_cancelar);
        Button btnAceptar = (Button) infoDialog.findViewById(R.id.btn_ok_imp);
        TextView textCodigo = (TextView) infoDialog.findViewById(R.id.text_codigo);
        TextView textNombre = (TextView) infoDialog.findViewById(R.id.text_nombre);
        EditText textLicencia = (EditText) infoDialog.findViewById(R.id.edit_licencia);

        // With no local info record, all three fields keep their layout defaults. Any exception
        // while reading, including one from getDeviceKey, shows the txt_activa_wifi_ether toast
        // and blanks only the device code.
        try {
            if (userManager.getLocalInfos() != null && userManager.getLocalInfos().size() > 0) {
                textNombre.setText(((CompanyInfo) userManager.getLocalInfos().get(0)).getName().toString());
                textLicencia.setText(((CompanyInfo) userManager.getLocalInfos().get(0)).getLicenseKey());
                textCodigo.setText(licenseManager.getDeviceKey());
            }
        }catch (Exception e) {
            Toast.makeText(this, this.getResources().getString(R.string.txt_activa_wifi_ether), Toast.LENGTH_LONG).show();
            textCodigo.setText("");
        }

        btnCancelar.setOnClickListener(new MantenimientosDialogCloseListener(MantenimientosActivity.this));

        btnAceptar.setOnClickListener(new LicenseActivateListener(MantenimientosActivity.this, textLicencia));

        infoDialog.show();
    }

    /**
     * Reopens the closed shift held in turnData. It deletes that closure and its article, discount
     * and payment summaries, and replaces any current shift with a copy of turnData. It then calls
     * closeDay with its day closing id, points closure and open payment headers at the new current
     * shift, and exits the app.
     */
    final void saveTurn() {
        closedShiftStore.deleteClosedShift(turnData.getId());
        closedShiftStore.clearCache();
        articleSummaryDao.deleteByClosedShift(turnData.getId());
        discountManager.deleteByShift(turnData.getId());
        paymentManager.deleteByShift(turnData.getId());
        // clearShift is called after every change to the shift table and before each
        // getCurrentShift read in this method.
        turnManager.clearShift();
        ProductRow turnoActual= turnManager.getCurrentShift();
        // Only one current shift is kept, so an existing one is deleted before the copy is
        // inserted.
        if(turnoActual!=null){
            turnManager.deleteShift(turnoActual.getShiftId());
            turnManager.clearShift();
        }
        // The new row uses 0 as its first argument and copies every other value from turnData in
        // constructor order.
        turnoActual = new ProductRow(0,
                turnData.getShiftId(),
                turnData.getOpenDate(),
                turnData.getEmployeeId(),
                turnData.getCashFloat(),
                turnData.getOpenTime(),
                turnData.getShiftDescription(),
                turnData.getEmployeeDescription(),
                turnData.getDayClosingId(),
                turnData.getDayOpenDate());
        turnManager.insertShift(turnoActual);
        turnManager.clearShift();
        productManager.closeDay(turnData.getDayClosingId());
        // Relies on getCurrentShift returning the row just inserted, since its shift id is written
        // against turnData's id.
        closureManager.updateShiftStatus(turnData.getId(), turnManager.getCurrentShift().getShiftId());
        openPaymentDao.updateHeaderFromShift(turnManager.getCurrentShift());
        syncManager.exitApp();
    }

    /**
     * Chooses how to restore turnData. With no current shift, it restores at once. If a closure
     * exists for the current shift's id and sort order, it refuses with a toast. If open payments
     * still have details, it only shows the reopen dialog, whose yes handler is set in
     * setListeners. Otherwise it restores.
     */
    final void reopenTurn() {
        turnManager.clearShift();
        if (turnManager.getCurrentShift() == null) {
            saveTurn();
        } else {
            if (closureManager.existsClosure(turnManager.getCurrentShift().getShiftId(),turnManager.getCurrentShift().getSortOrder())) {
                showToast(getResources().getString(R.string.txt_no_puede_reabrirturno_cerrado));
            } else {
                if (openPaymentDao.hasDetails()) {
                    reopenDialogBuilder.setMessage(getResources().getString(R.string.txt_turno_abierto_tiene_productos));
                    openTurnDialog = reopenDialogBuilder.create();
                    openTurnDialog.show();
                } else {
                    saveTurn();
                }
            }
        }
    }

	/**
	 * requestWindowFeature must come before setContentView, and setFeatureInt must come after it.
	 * The three init calls must then run in this order, because each one uses fields set by the
	 * one before.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_mantenimientos);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_mant);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		initViews();
        initStores();
        setListeners();
	}

	/**
	 * Each view gets its own listener instance holding this activity. The builders get their
	 * buttons here, so a dialog created from a builder before this call would have none.
	 */
	private void setListeners() {
		btnConfigGen.setOnClickListener(new OpenGeneralConfigListener(MantenimientosActivity.this));
		btnZonas.setOnClickListener(new OpenZonasListener(MantenimientosActivity.this));
		btnIvas.setOnClickListener(new OpenIvasListener(MantenimientosActivity.this));
		btnFormasPago.setOnClickListener(new OpenFormaPagosConfigListener(MantenimientosActivity.this));
		btnImpresoras.setOnClickListener(new OpenPrinterConfigListener(MantenimientosActivity.this));
		btnFamiliaArticulos.setOnClickListener(new OpenFamiliaArticuloConfigListener(MantenimientosActivity.this));
		btnInstalarImagenes.setOnClickListener(new MantenimientosActionListener(MantenimientosActivity.this));
		btnTurnos.setOnClickListener(new OpenTurnosConfigListener(MantenimientosActivity.this));
        btnReabrirTurno.setOnClickListener(new ReopenShiftListener(MantenimientosActivity.this));
		btnMesas.setOnClickListener(new OpenMesasConfigListener(MantenimientosActivity.this));
		btnUsuarios.setOnClickListener(new OpenUsuariosListener(MantenimientosActivity.this));
		btnMapas.setOnClickListener(new OpenMapasMesasListener(MantenimientosActivity.this));
		btnArticulos.setOnClickListener(new OpenArticuloListener(MantenimientosActivity.this));
		btnMenuGrupos.setOnClickListener(new OpenMenuGruposListener(MantenimientosActivity.this));
		btnMenu.setOnClickListener(new OpenMenuListener(MantenimientosActivity.this));
		btnTamanyos.setOnClickListener(new OpenTamanyosListener(MantenimientosActivity.this));
		btnClientes.setOnClickListener(new OpenClientesListener(MantenimientosActivity.this));
		btnLocalInfo.setOnClickListener(new OpenLocalInfoListener(MantenimientosActivity.this));
		btnBaseDatos.setOnClickListener(new OpenBackupListener(MantenimientosActivity.this));
        btnBorrarPrueba.setOnClickListener(new ClearSalesPromptListener(MantenimientosActivity.this));
		btnInstalarPrueba.setOnClickListener(new ResetDatabasePromptListener(MantenimientosActivity.this));
		btnAcercaDe.setOnClickListener(new MantenimientosRunListener(MantenimientosActivity.this));
		btnLicencia.setOnClickListener(new ValidateLocalInfoListener(MantenimientosActivity.this));
		btnCerrar.setOnClickListener(new OpenMainListener(MantenimientosActivity.this));
        // The reports and sales texts in the title bar also act as buttons.
        inforText.setOnClickListener(new OpenInformesListener(MantenimientosActivity.this));
		ventasText.setOnClickListener(new OpenTurnoListener(MantenimientosActivity.this));
        confirmDialogBuilder.setPositiveButton(getResources().getString(R.string.txt_si), new ExitConfirmListener(MantenimientosActivity.this));
        confirmDialogBuilder.setNegativeButton(getResources().getString(R.string.txt_no), new MantenimientosCancelListener(MantenimientosActivity.this));
        deleteDialogBuilder.setPositiveButton(getResources().getString(R.string.txt_si), new ResetConfirmListener(MantenimientosActivity.this));
        deleteDialogBuilder.setNegativeButton(getResources().getString(R.string.txt_no), new MantenimientosDismissListener(MantenimientosActivity.this));
        // These handlers answer the dialog that reopenTurn shows when the open shift still has
        // payment details.
        reopenDialogBuilder.setNegativeButton(getResources().getString(R.string.txt_no), new MantenimientosCloseListener(MantenimientosActivity.this));
        reopenDialogBuilder.setPositiveButton(getResources().getString(R.string.txt_si), new MantenimientosDialogConfirmListener(MantenimientosActivity.this));
		logoImage.setOnClickListener(new MantenimientosViewActionListener(MantenimientosActivity.this));
		cancelDialogBuilder.setPositiveButton(getResources().getString(R.string.txt_si), new MantenimientosDialogSecondConfirmListener(MantenimientosActivity.this));
		cancelDialogBuilder.setNegativeButton(getResources().getString(R.string.txt_no), new MantenimientosDialogDismissListener(MantenimientosActivity.this));
	}
	

}
