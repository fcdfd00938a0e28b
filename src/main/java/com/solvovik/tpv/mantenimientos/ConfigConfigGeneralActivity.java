/*
 * Loads the general-settings row from ConfigGeneralRepository into five checkboxes, two spinners
 * and a cash-change field, then attaches listeners that react to edits. Every value comes from the
 * first entry returned by getAll. Each checkbox is checked only when its column equals 1, and each
 * spinner is preselected by matching an id against a stored number. onCreate has to call initViews
 * before initRepositories, which writes the licence label, and runs loadConfig last, once the
 * repositories exist.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ConfigGeneralRepository;
import com.solvovik.tpv.data.Dish;
import com.solvovik.tpv.data.ImpresorasDao;
import com.solvovik.tpv.data.LabeledOption;
import com.solvovik.tpv.data.TableRecord;
import com.solvovik.tpv.data.UserDao;

public class ConfigConfigGeneralActivity extends Activity{
	private Button btnGuardar;
	private Button btnCerrar;
	/**
	 * These widgets and repositories are package-private, so the listener classes in this package,
	 * which receive the activity, can read their current values.
	 */
	CheckBox checkImpCuenta;
	CheckBox checkDemostrarArtIva;
	CheckBox checkPrecioArtIva;
	CheckBox checkImpOido;
	CheckBox checkAbrirMapa;
	Spinner spinImpresoras;
	Spinner spinUsuarios;
	EditText cambioCajaEdit;
	private TextView licencia;
	ConfigGeneralRepository configRepo;
	ImpresorasDao impresoraRepo;
	UserDao usuarioRepo;
	FormatHelper formatter;
	Intent intent;
	ArrayAdapter impresorasAdapter;
	ArrayAdapter usuariosAdapter;
	
	private void initViews(){
		this.btnGuardar = (Button)findViewById(R.id.btn_config_gen_guardar);
		this.btnCerrar = (Button)findViewById(R.id.btn_config_gen_cerrar);
		this.checkImpCuenta = (CheckBox)findViewById(R.id.check_config_gen_imp_cuenta);
		this.checkDemostrarArtIva = (CheckBox)findViewById(R.id.check_config_gen_demstra_art_iva);
		this.checkPrecioArtIva = (CheckBox)findViewById(R.id.check_config_gen_precio_art_iva);
		this.checkImpOido = (CheckBox)findViewById(R.id.check_config_gen_imp_oido);
		this.checkAbrirMapa = (CheckBox)findViewById(R.id.check_config_gen_abrir_mapa);
		this.spinImpresoras = (Spinner)findViewById(R.id.spin_config_gen_imprs_defct);
		this.spinUsuarios = (Spinner)findViewById(R.id.spin_config_gen_usuaro_defct);
		this.cambioCajaEdit = (EditText)findViewById(R.id.edit_config_gen_cambio_caja);
		this.licencia = (TextView)findViewById(R.id.txt_tbar_licencia);
	}
	
	final void showToast(String msg){
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(this, msg, duration);
		toast.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//FULLSCREEN
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_config_general);	
		// setFeatureInt is only valid after setContentView, while the feature request must come
		// before it; the fullscreen flags are then added to the same window.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        this.initViews();
        this.initRepositories();
        this.setListeners();
        this.loadConfig();
	}
	
	private void setListeners(){
		this.btnGuardar.setOnClickListener(new ConfigGeneralSaveListener(this));
		
		this.btnCerrar.setOnClickListener(new ConfigGeneralDoneListener(this));
		
		this.checkImpCuenta.setOnClickListener(new ConfigGeneralFlagFListener(this));
		
		this.checkDemostrarArtIva.setOnClickListener(new ConfigGeneralFlagDListener(this));
		
		this.checkPrecioArtIva.setOnClickListener(new ConfigGeneralFlagCListener(this));
		
		this.checkImpOido.setOnClickListener(new ConfigGeneralFlagAListener(this));
		
		this.checkAbrirMapa.setOnClickListener(new ConfigGeneralFlagBListener(this));
	}

	private void initRepositories(){
		this.configRepo = new ConfigGeneralRepository(this);
		this.impresoraRepo = new ImpresorasDao(this);
    	this.usuarioRepo = new UserDao(this);
    	this.formatter = new FormatHelper();
		
		if(ActivationManager.getInstance(this).checkActivation())
			this.licencia.setText(R.string.Licenciada);
		else
			this.licencia.setText(R.string.Demo);
	}
	
	/**
	 * Every branch reads configRepo.getAll().get(0), so a non-null but empty list fails there; the
	 * repository has to hold at least one settings row.
	 */
	private void loadConfig(){
		if(this.impresoraRepo.getPrinters() != null){
			this.impresorasAdapter = new ArrayAdapter (this, R.layout.spinner_layout, this.impresoraRepo.getPrinters());    	
			this.spinImpresoras.setAdapter(this.impresorasAdapter);		
			// Selects the first printer whose sort order equals the stored row value, e.g. a
			// stored 3 with printers ordered 1, 3, 5 selects index 1; with no match the spinner
			// keeps its first item.
			if(this.impresoraRepo.getPrinters() != null && this.configRepo.getAll() != null)
				for (int x=0; x<this.impresorasAdapter.getCount(); x++)
					if (((Dish)this.impresoraRepo.getPrinters().get(x)).getSortOrder() == this.configRepo.getAll().get(0).getRow()){
						this.spinImpresoras.setSelection(x);
						break;
					}
			this.spinImpresoras.setOnItemSelectedListener(new ConfigGeneralCategorySelectedListener(this));
		}
		
		if(this.usuarioRepo.getAll() != null){
			this.usuariosAdapter = new ArrayAdapter (this, R.layout.spinner_layout, this.usuarioRepo.getAll());    	
			this.spinUsuarios.setAdapter(this.usuariosAdapter);		
			// The user spinner is selected by comparing each user's id with the stored user value.
			// If nothing matches, the spinner keeps its first item.
			if(this.usuarioRepo.getAll() != null && this.configRepo.getAll() != null)
				for (int x=0; x<this.usuariosAdapter.getCount(); x++)
					if (((LabeledOption)this.usuarioRepo.getAll().get(x)).getId() == this.configRepo.getAll().get(0).getHeight()){
						this.spinUsuarios.setSelection(x);
						break;
					}
			this.spinUsuarios.setOnItemSelectedListener(new ConfigGeneralTypeSelectedListener(this));
		}
		
		// Runs the user-spinner setup again with a new adapter; a Spinner holds a single
		// item-selected listener, so after this block ConfigGeneralTypeSelectedAltListener is the
		// one that gets selections.
		if(this.usuarioRepo.getAll() != null){
			this.usuariosAdapter = new ArrayAdapter (this, R.layout.spinner_layout, this.usuarioRepo.getAll());    	
			this.spinUsuarios.setAdapter(this.usuariosAdapter);		
			if(this.usuarioRepo.getAll() != null && this.configRepo.getAll() != null)
				for (int x=0; x<this.usuariosAdapter.getCount(); x++)
					if (((LabeledOption)this.usuarioRepo.getAll().get(x)).getId() == this.configRepo.getAll().get(0).getHeight()){
						this.spinUsuarios.setSelection(x);
						break;
					}
			this.spinUsuarios.setOnItemSelectedListener(new ConfigGeneralTypeSelectedAltListener(this));
		}
		
		if(this.configRepo.getAll() != null){
			// Each checkbox mirrors one integer column: 1 checks it, and any other value, such as
			// 0 or 2, clears it.
			if (this.configRepo.getAll().get(0).getColumn() == 1)
				this.checkImpCuenta.setChecked(true);
			else
				this.checkImpCuenta.setChecked(false);
			
			if (this.configRepo.getAll().get(0).getCapacity() == 1)
				this.checkDemostrarArtIva.setChecked(true);
			else 
				this.checkDemostrarArtIva.setChecked(false);
			
			if (this.configRepo.getAll().get(0).getSeats() == 1)
				this.checkPrecioArtIva.setChecked(true);
			else 
				this.checkPrecioArtIva.setChecked(false);
			
			if (this.configRepo.getAll().get(0).getStatus() == 1)
				this.checkImpOido.setChecked(true);
			else 
				this.checkImpOido.setChecked(false);
			
			if (this.configRepo.getAll().get(0).getZone() == 1)
				this.checkAbrirMapa.setChecked(true);
			else 
				this.checkAbrirMapa.setChecked(false);
			
			// Shows the width with two decimals and turns any comma into a dot, so if the
			// formatter returns "12,50" the field shows "12.50".
			this.cambioCajaEdit.setText(this.formatter.formatTwoDecimals(this.configRepo.getAll().get(0).getWidth()).replace(",", "."));
		}
	}

	/**
	 * Back does nothing here; the user leaves through the close button's listener.
	 */
	@Override
	public void onBackPressed() {
		// Back button is disabled on this screen
	}
}
