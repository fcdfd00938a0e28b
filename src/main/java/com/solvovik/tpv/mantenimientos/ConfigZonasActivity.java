/*
 * Maintains zones: shows them through ZonaListAdapter, lets the user add or edit them in a dialog
 * with a description, a tariff spinner and a checkbox, and deletes one only when TableRepository
 * reports no tables linked to it. onCreate configures the window and then runs initComponents,
 * initGraphics and initListeners in that order, since each relies on fields the previous one
 * filled. The context menu chooses between editing and a delete confirmation built from a shared
 * AlertDialog.Builder. The zone being acted on, its row and the open dialog live in
 * package-visible fields, so the listener classes created with this activity can read them later.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Category;
import com.solvovik.tpv.data.CodeLabel;
import com.solvovik.tpv.data.FamiliaZonaRepository;
import com.solvovik.tpv.data.TableRepository;
import com.solvovik.tpv.data.TariffProvider;

public class ConfigZonasActivity extends Activity {

	private Button b_nuevo, b_cerrar;
	/**
	 * Package-visible, unlike in the other setup screens' fields, so code outside this class in
	 * the package can reach it.
	 */
	EditText et_buscar;
	ListView lv;
	private TextView titulo;
	private ImageView icono;
	private TextView lic;
	/**
	 * Created per activity in initGraphics, while mesasDAO and tarifasDAO come from getInstance.
	 */
	FamiliaZonaRepository zonasDAO;
	private TableRepository mesasDAO;
	/**
	 * A custom adapter built from the zone list and this activity; deleteZone replaces it after a
	 * deletion.
	 */
	ZonaListAdapter adaptador;
	TariffProvider tarifasDAO;
	private AlertDialog.Builder dialogoAlerta;

	/**
	 * Row picked for deletion, stored because the menu info disappears when the callback returns.
	 */
	int position;
	Dialog mDialog;
	Intent intent;
	/**
	 * Latest zone picked from the list; the context menu, the delete branch and the edit dialog
	 * overwrite it.
	 */
	Category zona;


	private void initComponents() {
		this.b_nuevo = (Button) findViewById(R.id.btn_config_todos_nueva);
		this.b_cerrar = (Button) findViewById(R.id.btn_config_todos_cerrar);
		this.et_buscar = (EditText) findViewById(R.id.edit_config_todos_buscar);
		this.lv = (ListView) findViewById(R.id.list_config_todos);
		this.titulo = (TextView) findViewById(R.id.txt_mant_titulo);
		this.icono = (ImageView) findViewById(R.id.img_mant_cab_ico);
		this.lic = (TextView) findViewById(R.id.txt_tbar_licencia);

	}

	/**
	 * Opens the edit dialog for the zone at the given adapter row. It fills the tariff spinner
	 * from TariffProvider, preselects the matching tariff, sets the checkbox and the description,
	 * and then wires the listeners.
	 */
	private void mCaseEditDialog(int position) {

		mDialog = new Dialog(this);
		// The no-title request has to precede setContentView or Android throws.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialogo_config_zonas);
		mDialog.setCanceledOnTouchOutside(false);

		final TextView t_titulo = (TextView) mDialog.findViewById(R.id.text_config_zona_dialgo_titulo);
		final Button b_cerrar = (Button) mDialog.findViewById(R.id.btn_config_zona_dialgo_cerrar);
		final Button b_guardar = (Button) mDialog.findViewById(R.id.btn_config_zona_dialgo_guardar);
		final EditText et_desc = (EditText) mDialog.findViewById(R.id.edit_config_zona_dialgo_desc);
		final Spinner s_tarifas = (Spinner) mDialog.findViewById(R.id.spin_config_zona_dialgo_tarifa);
		final CheckBox chb_bar = (CheckBox) mDialog.findViewById(R.id.check_config_zona_dialgo_esbarra);
		// Fetched again each time a dialog opens, via getInstance.
		tarifasDAO = TariffProvider.getInstance(this);

		zona = (Category) lv.getAdapter().getItem(position);

		t_titulo.setText(getResources().getString(R.string.txt_modifi_zona));

		// CREAMOS EL ADAPTADOR

		final ArrayAdapter adaptador_tarifa = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, tarifasDAO.getTariffs());
		// Uses a single-choice row layout for the dropdown entries.
		adaptador_tarifa.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		s_tarifas.setAdapter(adaptador_tarifa);
		// SELECCIONO EL ITEM QUE TENGO
		// RECORRO LAS LINEAS DEL COMBO
		for (int i = 0; i < adaptador_tarifa.getCount(); i++) {
			// The loop selects the first tariff whose code equals zona.getPosition(). For example,
			// with codes 1, 3 and 5 and a position of 3, index 1 is selected. If nothing matches,
			// no selection is set here and the spinner keeps its default.
			CodeLabel t = tarifasDAO.getTariffs().get(i);
			if (t.getCode() == zona.getPosition()) {
				s_tarifas.setSelection(i);
				break;
			}
		}

		// MARCAMOS DESMARCAMOS EL CHECBOX
		if (zona.getPrintOrder() == 1) {
			// Only a print order of exactly 1 checks the box; any other value leaves it clear.
			chb_bar.setChecked(true);
		} else {
			chb_bar.setChecked(false);
		}

		et_desc.setText(zona.getName().toString());

		s_tarifas.setOnItemSelectedListener(new ZonaSpinnerListener(this));
		chb_bar.setOnClickListener(new ZonasCheckListener(this));
		b_cerrar.setOnClickListener(new ZonasDismissListener(this));
		// Gets the description view and the row; the spinner and the checkbox report through their
		// own listeners.
		b_guardar.setOnClickListener(new ZonasSaveNewListener(this, et_desc, position));
		mDialog.show();

	}

	void showToast(String s) {
		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.show();
	}	

	private void initListeners() {
		this.b_nuevo.setOnClickListener(new RefreshZonasListener(this));
		this.b_cerrar.setOnClickListener(new ZonasBackListener(this));
		this.et_buscar.addTextChangedListener(new ZonasSearchWatcher(this));

		// Needs dialogoAlerta from initGraphics, which is why initListeners runs last in onCreate.
		this.dialogoAlerta.setPositiveButton(getResources().getString(R.string.txt_si), new ZonasEditConfirmListener(this));
		this.dialogoAlerta.setNegativeButton(getResources().getString(R.string.txt_no), new ZonasCancelListener(this));

	}

	/**
	 * Takes an int and passes the same value to both hasTablesInFamily and deleteById. When the
	 * table check returns true, nothing is deleted and only a toast is shown.
	 */
	final void deleteZone(int pos) {
		// borramos el elemento seleccionado
		// primero compruebo que no haya mesas con esa relación

		if (mesasDAO.hasTablesInFamily(pos) == false) {

			zonasDAO.deleteById(pos);
			// Clears the search box before the list is rebuilt.
			this.et_buscar.setText("");

			// elimino el borrado de la cache
			zonasDAO.clearCache();

			// A new adapter is built from getAll after the cache is cleared, so the deleted zone
			// no longer appears.
			adaptador = new ZonaListAdapter(zonasDAO.getAll(), this);

			this.lv.setAdapter(adaptador);
			adaptador.notifyDataSetChanged();
		} else {
			showToast(getResources().getString(R.string.txt_no_borrar_zona_mesas));
		}
	}

	

	// INICIALIZA EL LISTVIEW
	private void initGraphics() {
		zonasDAO = new FamiliaZonaRepository(this);
		// The table repository is used only by the deletion check.
		mesasDAO = TableRepository.getInstance(this);
		adaptador = new ZonaListAdapter(zonasDAO.getAll(), this);
		this.lv.setAdapter(adaptador);
		// Turns on the list's text filtering; whether it narrows rows depends on ZonaListAdapter.
		this.lv.setTextFilterEnabled(true);
		// Lets a long press on a row open the context menu.
		registerForContextMenu(lv);
		dialogoAlerta = new AlertDialog.Builder(this);
		// Only the title is fixed here; the message is set per deletion and the buttons in
		// initListeners.
		dialogoAlerta.setTitle(getResources().getString(R.string.txt_confirmacion));

		this.b_nuevo.setText(getResources().getString(R.string.txt_zona_nueva));
		this.titulo.setText(getResources().getString(R.string.txt_zonas));
		this.icono.setBackgroundResource(R.drawable.icono_mant_zonas);
		if (ActivationManager.getInstance(this).checkActivation()) {
			this.lic.setText(R.string.Licenciada);
		} else {
			this.lic.setText(R.string.Demo);
		}

	}

	final void showNewDialog() {
		// This local hides the zona field. The spinner, checkbox and save listeners all get this
		// same blank object, so what one writes to it the others see.
		Category zona = new Category(0, "", 0, 0);

		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialogo_config_zonas);
		mDialog.setCanceledOnTouchOutside(false);

		final TextView t_titulo = (TextView) mDialog.findViewById(R.id.text_config_zona_dialgo_titulo);
		final Button b_cerrar = (Button) mDialog.findViewById(R.id.btn_config_zona_dialgo_cerrar);
		final Button b_guardar = (Button) mDialog.findViewById(R.id.btn_config_zona_dialgo_guardar);
		final EditText et_desc = (EditText) mDialog.findViewById(R.id.edit_config_zona_dialgo_desc);
		final Spinner s_tarifas = (Spinner) mDialog.findViewById(R.id.spin_config_zona_dialgo_tarifa);
		final CheckBox chb_bar = (CheckBox) mDialog.findViewById(R.id.check_config_zona_dialgo_esbarra);
		tarifasDAO = TariffProvider.getInstance(this);

		t_titulo.setText(getResources().getString(R.string.txt_zona_nueva));

		// CREAMOS EL ADAPTADOR

		final ArrayAdapter adaptador_tarifa = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, tarifasDAO.getTariffs());
		adaptador_tarifa.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		// No item is preselected here, unlike the edit dialog.
		s_tarifas.setAdapter(adaptador_tarifa);

		s_tarifas.setOnItemSelectedListener(new ZonasSpinnerListener(this, zona));
		chb_bar.setOnClickListener(new ZonasEditCheckListener(this, zona));
		b_cerrar.setOnClickListener(new ZonasCloseListener(this));
		b_guardar.setOnClickListener(new ZonasSaveEditListener(this, et_desc, zona));
		mDialog.show();

	}

	

	/**
	 * Swallowing the back key keeps the screen open.
	 */
	@Override
	public void onBackPressed() {
		// Se ignora el botón atrás

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		boolean b;
		switch (item.getItemId()) {
		case R.id.item_config_editar:
			mCaseEditDialog(info.position);
			b = true;
			break;
		case R.id.item_config_cancelar:
			b = true;
			break;
		case R.id.item_config_borrar:

			zona = (Category) lv.getAdapter().getItem(info.position);
			// Set right before create(), for example the delete text, a space, the zone name and "
			// ?", so each dialog names the zone chosen now.
			dialogoAlerta.setMessage(getResources().getString(R.string.txt_borrar) + " " + zona.getName() + " ?");
			// Saved so the row survives past this callback.
			this.position = info.position;
			AlertDialog dialog = dialogoAlerta.create();
			dialog.show();
			b = true;

			break;
		default:
			b = super.onContextItemSelected(item);
			break;
		}

		return b;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Has to precede setContentView, and setFeatureInt has to follow it, or Android throws.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// / Cargo el layout especifico

		setContentView(R.layout.activity_config_todos);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// //lanzar la activity en posición horizontal

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// ///iniciamos los componentes graficos
		this.initComponents();
		// //iniciamos la lista y los textos
		this.initGraphics();
		// //iniciamos los listeners
		this.initListeners();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.config_todos_menu, menu);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Updates zona only to put the pressed zone's name in the menu header.
		zona = (Category) lv.getAdapter().getItem(info.position);
		menu.setHeaderTitle(zona.getName());
	}

}
