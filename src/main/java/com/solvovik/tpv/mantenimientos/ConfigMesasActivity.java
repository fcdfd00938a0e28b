/*
 * Maintains tables: the list shows what the shared TableRepository's getAllTablesIncludingOrphans
 * returns, a long press offers edit or delete, and the new button opens a blank table dialog. Both
 * dialogs come from createDialog, which fills a zone spinner from FamiliaZonaRepository and an
 * icon spinner from iconList. onCreate runs initComponents, initGraphics and initListeners in that
 * order, since each one uses what the previous one made. The chosen table, its position and the
 * dialogs are kept in fields that the listener classes, given this activity, can reach.
 * refreshList reloads the list after clearing the caches of both repositories.
 */
package com.solvovik.tpv.mantenimientos;

import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.Category;
import com.solvovik.tpv.data.FamiliaZonaRepository;
import com.solvovik.tpv.data.Reservation;
import com.solvovik.tpv.data.TableRepository;

/**
 * Mantenimiento de mesas (tabla Mesas): alta, modificación y borrado. El botón atrás se ignora;
 * la pantalla se cierra con btn_config_todos_cerrar.
 */
public class ConfigMesasActivity extends Activity {

	private Button b_nuevo, b_cerrar;
	private EditText et_buscar;
	ListView tableList;
	private TextView titulo;
	private ImageView icono;
	private TextView lic;
	TableRepository tableStore;
	FamiliaZonaRepository zonasDAO;
	/**
	 * Adapter currently set on the main list; refreshList replaces it each time, so a reference
	 * held from before a refresh no longer matches the list.
	 */
	ArrayAdapter adaptador;
	private AlertDialog.Builder dialogoAlerta;
	/**
	 * Static, so it is shared by every instance of this activity and outlives any one of them; it
	 * is set only when delete is chosen.
	 */
	static int selectedPosition;
	Intent intent;
	/**
	 * reloadData stores the same Dialog in both fields, because createDialog returns editDialog;
	 * showEditDialog only updates editDialog.
	 */
	Dialog editDialog, iconDialog;
	/**
	 * Table chosen for edit or delete, read from the adapter at the pressed position.
	 */
	Reservation selectedTable;

	// Iconos de mesa: nombre del drawable y texto del spinner
	ArrayList<IconEntry> iconList = new ArrayList<IconEntry>();

	private void initComponents() {
		this.b_nuevo = (Button) findViewById(R.id.btn_config_todos_nueva);
		this.b_cerrar = (Button) findViewById(R.id.btn_config_todos_cerrar);
		this.et_buscar = (EditText) findViewById(R.id.edit_config_todos_buscar);
		this.tableList = (ListView) findViewById(R.id.list_config_todos);
		this.titulo = (TextView) findViewById(R.id.txt_mant_titulo);
		this.icono = (ImageView) findViewById(R.id.img_mant_cab_ico);
		this.lic = (TextView) findViewById(R.id.txt_tbar_licencia);
	}

	private void initGraphics() {
		// The singleton is fetched with the application context, so it is not given this activity.
		tableStore = TableRepository.getInstance(getApplicationContext());
		zonasDAO = new FamiliaZonaRepository(this);
		// Two icons in this order, square then round. Each holds a drawable name that
		// showEditDialog compares with the table's getPhone value to preselect the icon spinner.
		iconList.add(new IconEntry("drawable/mesa_cuadrada", getResources().getString(R.string.txt_mesa_cuadrada)));
		iconList.add(new IconEntry("drawable/mesa_redonda", getResources().getString(R.string.txt_mesa_redonda)));
		// Both repositories must exist before refreshList, which clears and reads them.
		refreshList();
		registerForContextMenu(tableList);

		// Shared builder for delete confirmations; initListeners adds its buttons, so it has to be
		// created first.
		dialogoAlerta = new AlertDialog.Builder(this);
		dialogoAlerta.setTitle(getResources().getString(R.string.txt_confirmacion));

		// The search field is not used here; INVISIBLE keeps its space in the layout.
		this.et_buscar.setVisibility(View.INVISIBLE);
		this.b_nuevo.setText(getResources().getString(R.string.txt_mesa_nueva));
		this.titulo.setText(getResources().getString(R.string.txt_mesas));
		this.icono.setBackgroundResource(R.drawable.icono_mant_zonas);
		// The title bar shows Licenciada when ActivationManager reports activation and Demo
		// otherwise.
		if (ActivationManager.getInstance(this).checkActivation()) {
			this.lic.setText(R.string.Licenciada);
		} else {
			this.lic.setText(R.string.Demo);
		}
	}

	private void initListeners() {
		this.b_nuevo.setOnClickListener(new ConfigMesasRefreshClick(this));
		this.b_cerrar.setOnClickListener(new OpenMaintenanceListener(this));
		// Yes runs TableDeleteListener and no runs DismissMesaDialogListener on every dialog later
		// created from this builder.
		this.dialogoAlerta.setPositiveButton(getResources().getString(R.string.txt_si), new TableDeleteListener(this));
		this.dialogoAlerta.setNegativeButton(getResources().getString(R.string.txt_no), new DismissMesaDialogListener(this));
	}

	/**
	 * Crea el diálogo de mesa con el spinner de zonas y el de iconos.
	 */
	private Dialog createDialog(int titleId) {
		// Each call replaces editDialog with a new dialog; the no-title feature has to be
		// requested before setContentView.
		editDialog = new Dialog(this);
		editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		editDialog.setContentView(R.layout.dialogo_config_mesas);
		// Touching outside does not close the dialog. The zone spinner lists getAll in its order,
		// and the icon spinner shows iconList through IconSpinnerAdapter.
		editDialog.setCanceledOnTouchOutside(false);
		((TextView) editDialog.findViewById(R.id.txt_mesa_titulo)).setText(getResources().getString(titleId));
		((Spinner) editDialog.findViewById(R.id.spin_mesa_zona)).setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, zonasDAO.getAll()));
		((Spinner) editDialog.findViewById(R.id.spin_mesa_icono)).setAdapter(new IconSpinnerAdapter(this, R.layout.spin_img_txt_fila, iconList));
		return editDialog;
	}

	// Abre el diálogo de mesa nueva (botón nuevo)
	final void reloadData() {
		// Mesa en blanco; la zona la pone TableZoneSelectListener y el icono AddTableListener
		Reservation newTable = new Reservation(0, "", 0, 0, "", "", "", 0, 0, "", 0, 0, "0", "0");
		// newTable is a single object handed to both the zone listener and the save listener, so
		// both work on the same instance.
		iconDialog = createDialog(R.string.txt_mesa_nueva);
		final EditText et_desc = (EditText) editDialog.findViewById(R.id.edit_mesa_desc);
		final EditText et_num = (EditText) editDialog.findViewById(R.id.edit_mesa_numero);
		final Spinner sp_zona = (Spinner) editDialog.findViewById(R.id.spin_mesa_zona);
		final Spinner sp_icono = (Spinner) editDialog.findViewById(R.id.spin_mesa_icono);

		// Only the zone spinner gets a selection listener here; the icon spinner is simply passed
		// to AddTableListener.
		sp_zona.setOnItemSelectedListener(new TableZoneSelectListener(this, newTable, zonasDAO));
		((Button) editDialog.findViewById(R.id.btn_mesa_cerrar)).setOnClickListener(new ConfigMesasDismissClick(this));
		((Button) editDialog.findViewById(R.id.btn_mesa_guardar)).setOnClickListener(
				new AddTableListener(this, sp_zona, et_desc, zonasDAO, et_num, newTable, sp_icono));
		editDialog.show();
	}

	private void showEditDialog(int position) {
		// The table is read from the current adapter at this position; the same position is later
		// handed to MesaSaveListener.
		selectedTable = (Reservation) tableList.getAdapter().getItem(position);
		createDialog(R.string.txt_modifi_mesa);
		final EditText et_desc = (EditText) editDialog.findViewById(R.id.edit_mesa_desc);
		final EditText et_num = (EditText) editDialog.findViewById(R.id.edit_mesa_numero);
		final Spinner sp_zona = (Spinner) editDialog.findViewById(R.id.spin_mesa_zona);
		final Spinner sp_icono = (Spinner) editDialog.findViewById(R.id.spin_mesa_icono);

		// The description field shows getCustomerName, and the number field shows getCovers as
		// text (4 becomes "4").
		et_desc.setText(selectedTable.getCustomerName());
		et_num.setText(String.valueOf(selectedTable.getCovers()));
		// Selects the zone whose id equals the table's getTableNumber. The loop does not stop at a
		// match, so with duplicate ids the last match wins, and with none the spinner stays at
		// position 0. Example: zones with ids 5, 7 and 9 and getTableNumber 7 select position 1.
		for (int i = 0; i < zonasDAO.getAll().size(); i++) {
			if (zonasDAO.getAll().get(i).getId() == selectedTable.getTableNumber())
				sp_zona.setSelection(i);
		}
		// Same rule for the icon: the entry whose drawable name equals getPhone is selected, so a
		// table holding "drawable/mesa_redonda" shows position 1.
		for (int i = 0; i < iconList.size(); i++) {
			if (iconList.get(i).getIconName().equals(selectedTable.getPhone()))
				sp_icono.setSelection(i);
		}

		// The selections above are made before these listeners are attached; editing uses
		// ZoneChangeListener and ConfigMesasSpinnerListener, not the listeners of the new-table
		// dialog.
		sp_zona.setOnItemSelectedListener(new ZoneChangeListener(this, zonasDAO));
		sp_icono.setOnItemSelectedListener(new ConfigMesasSpinnerListener(this));
		((Button) editDialog.findViewById(R.id.btn_mesa_cerrar)).setOnClickListener(new CloseMesaDialogListener(this));
		((Button) editDialog.findViewById(R.id.btn_mesa_guardar)).setOnClickListener(
				new MesaSaveListener(this, sp_zona, et_desc, et_num, position));
		editDialog.show();
	}

	void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Vacía las cachés del repositorio y vuelve a cargar la lista.
	 */
	final void refreshList() {
		// The zone repository is cleared too, because the next dialog's zone spinner and the zone
		// preselection both call its getAll.
		tableStore.clearCaches();
		zonasDAO.clearCache();
		// A new adapter replaces the old one and is kept in adaptador.
		adaptador = new ArrayAdapter(this, android.R.layout.simple_list_item_1, tableStore.getAllTablesIncludingOrphans());
		tableList.setAdapter(adaptador);
	}

	@Override
	public void onBackPressed() {
		// Se ignora el botón atrás
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu info carries the adapter position of the long-pressed row.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.item_config_editar:
			showEditDialog(info.position);
			return true;
		// Delete stores the table and its position, puts the table's name in the message and shows
		// a new dialog from the shared builder; nothing else happens until yes or no is pressed.
		case R.id.item_config_borrar:
			selectedTable = (Reservation) tableList.getAdapter().getItem(info.position);
			selectedPosition = info.position;
			dialogoAlerta.setMessage(getResources().getString(R.string.txt_borrar) + " " + selectedTable.getCustomerName() + " ?");
			dialogoAlerta.create().show();
			return true;
		// Cancel consumes the click, so the menu just closes.
		case R.id.item_config_cancelar:
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Shared menu layout; the header shows the pressed table's getCustomerName.
		getMenuInflater().inflate(R.menu.config_todos_menu, menu);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(((Reservation) tableList.getAdapter().getItem(info.position)).getCustomerName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, with the custom title layout
		// set right after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_config_todos);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// lanzar la activity en posición horizontal
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Order matters: views first, then repositories, icons, list and alert builder, then the
		// listeners that use them.
		this.initComponents();
		this.initGraphics();
		this.initListeners();
	}
}
