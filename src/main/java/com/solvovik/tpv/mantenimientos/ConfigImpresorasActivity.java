/*
 * Maintains printers: lists the records from ImpresorasDao, each cast to Dish, and offers delete
 * through a confirmation builder, plus edit and new dialogs. The edit dialog maps Dish fields onto
 * the form: name, description, category, code, quantity, note, an id of 1 as the logo flag, and
 * the unit as the selected paper size. Saving and cancelling are handled by listener classes that
 * receive this activity and the form widgets. reload refreshes the list after a change and, with
 * showNewDialog, is package-visible so other classes in this package can call it.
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
import android.widget.AdapterView.AdapterContextMenuInfo;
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
import com.solvovik.tpv.data.Dish;
import com.solvovik.tpv.data.ImpresorasDao;

public class ConfigImpresorasActivity extends Activity {
	ImpresorasDao printerManager;
	ArrayAdapter adapter;
	private Button newButton, closeButton;
	private TextView titleText, licenseText;
	private ImageView icon;

	ListView list;
	private AlertDialog.Builder confirmDialog;

	/**
	 * Row picked from the context menu; kept in a field, with selectedPosition, because the
	 * confirm dialog's listeners are given only this activity.
	 */
	Dish selectedPrinter;
	int selectedPosition;

	Intent intent;

	/**
	 * Holds whichever printer dialog is currently open, edit or new.
	 */
	Dialog dialog; // dialog que muestra insert,edit
	private EditText searchEdit;

	/**
	 * Also sets the licensed or demo label here, which needs only licenseText to be bound first.
	 */
	private void bindViews() {
		newButton = (Button) findViewById(R.id.btn_config_todos_nueva);
		closeButton = (Button) findViewById(R.id.btn_config_todos_cerrar);
		searchEdit = (EditText) findViewById(R.id.edit_config_todos_buscar);
		list = (ListView) findViewById(R.id.list_config_todos);
		titleText = (TextView) findViewById(R.id.txt_mant_titulo);
		licenseText = (TextView) findViewById(R.id.txt_tbar_licencia);
		icon = (ImageView) findViewById(R.id.img_mant_cab_ico);
		if (ActivationManager.getInstance(ConfigImpresorasActivity.this)
				.checkActivation())
			licenseText.setText(R.string.Licenciada);
		else
			licenseText.setText(R.string.Demo);
	}

	/**
	 * Loads the printers into the list, enables filtering and the context menu on it, creates the
	 * confirmation builder and sets the screen texts.
	 */
	private void setupViews() {
		printerManager = new ImpresorasDao(this);
		adapter = new ArrayAdapter(ConfigImpresorasActivity.this,
				android.R.layout.simple_list_item_1,
				printerManager.getPrinters());
		list.setAdapter(adapter);
		list.setTextFilterEnabled(true);
		registerForContextMenu(list);
		// One builder serves every delete; its buttons are attached in setupListeners and its
		// message is replaced for each row.
		confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setTitle(getResources().getString(
				R.string.txt_confirmacion));
		newButton.setText(getResources().getString(R.string.txt_impre_nueva));
		titleText.setText(getResources().getString(R.string.txt_impresoras));
		icon.setBackgroundResource(R.drawable.icono_mant_conf);
	}

	/**
	 * Runs after setupViews, since confirmDialog must exist before its buttons are attached.
	 */
	private void setupListeners() {
		newButton.setOnClickListener(new ImpresorasRefreshListener(this));

		closeButton.setOnClickListener(new OpenMantenimientosFromImpresorasListener(this));
		searchEdit.addTextChangedListener(new ImpresorasSearchTextWatcher(this));
		confirmDialog.setPositiveButton(getResources().getString(
				R.string.txt_si), new SelectImpresoraDialogListener(this));
		confirmDialog.setNegativeButton(getResources().getString(
				R.string.txt_no), new DismissImpresoraSelectListener(this));
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The custom title must be requested before setContentView; bindViews, setupViews and
		// setupListeners then run in that order because each depends on the one before.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_config_todos);
		// personalizar titulo activity alineada con la ventana
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_general);
		// fullscreen modo sin barra de estado
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// landscape orientation
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		bindViews();

		setupViews();

		setupListeners();
	}

	/**
	 * The back key is swallowed, so back does not leave this screen.
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.config_todos_menu, menu);
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		ListView lv = list;
		// The menu position indexes the list's adapter; the row's name becomes the menu header.
		selectedPrinter = (Dish) lv.getAdapter().getItem(info.position);
		menu.setHeaderTitle(selectedPrinter.getName());
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		ListView lv = list;
		switch (item.getItemId()) {
		case R.id.item_config_borrar:
			selectedPrinter = (Dish) lv.getAdapter().getItem(info.position);
			// The message is rebuilt for each row, e.g. "<txt_borrar> <name> ?", and create() runs
			// after it so the alert shows this row.
			confirmDialog.setMessage(getResources().getString(
					R.string.txt_borrar)
					+ " " + selectedPrinter.getName() + " ?");
			selectedPosition = info.position;
			AlertDialog confirmAlert = confirmDialog.create();
			confirmAlert.show();
			return true;
		case R.id.item_config_editar:
			showEditDialog(info.position);
			return true;
		case R.id.item_config_cancelar:

			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Builds the edit dialog for the row at position and fills each field from the Dish; outside
	 * touches are ignored, so only its buttons close it.
	 */
	private void showEditDialog(final int position) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_config_impsoras);
		dialog.setCanceledOnTouchOutside(false);

		// Sacamos todas las referencias
		final EditText name = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_desc);
		final EditText address = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_ip);
		final EditText tipe = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_puerto);
		final EditText next = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_esccaja);
		final EditText nxlin = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_numimp);
		final EditText prpag = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_esclogo);
		final Spinner ticketSize = (Spinner) dialog
				.findViewById(R.id.spin_imp_tamayo_papel);				
		final TextView dialogTitle = (TextView) dialog
				.findViewById(R.id.text_config_impsras_dialgo_titulo);
		final Button close = (Button) dialog
				.findViewById(R.id.btn_config_impsras_dialgo_cerrar);
		final Button save = (Button) dialog
				.findViewById(R.id.btn_config_impsras_dialgo_guardar);
		final CheckBox impLogo = (CheckBox) dialog.findViewById(R.id.check_impLogo);

		ListView lv = list;
		selectedPrinter = (Dish) lv.getAdapter()
				.getItem(position);
		// Hacemos la operacion...
		name.setText((selectedPrinter.getName().toString()));
		// Views are matched by id: description goes into the _ip field, category into _puerto,
		// code into _esccaja and note into _esclogo.
		address.setText((selectedPrinter.getDescription().toString()));
		tipe.setText((selectedPrinter.getCategory().toString()));
		next.setText((selectedPrinter.getCode().toString()));
		// Quantity is numeric, so it is turned into text with String.valueOf.
		nxlin.setText(String.valueOf(selectedPrinter.getQuantity()));
		prpag.setText((selectedPrinter.getNote().toString()));
		// The logo box is checked exactly when the id equals 1; every other id leaves it
		// unchecked.
		if (selectedPrinter.getId() == 1)
			impLogo.setChecked(true);
		else
			impLogo.setChecked(false);
		// Linear search on the spinner's item text: with items "A", "B", "C" and unit "B",
		// position 1 is selected and the loop stops. If nothing matches, the spinner keeps its
		// current selection.
		for (int i=0;i<ticketSize.getCount();i++)
		{
			if (ticketSize.getItemAtPosition(i).toString().compareTo(selectedPrinter.getUnit().toString())==0)
			{
				ticketSize.setSelection(i);
				break;
			}
		}		
		dialogTitle.setText(getResources().getString(
				R.string.txt_modificar_impre));
		close.setOnClickListener(new CloseImpresoraDialogListener(this));
		// The listener receives the form widgets and reads their values when save is pressed.
		save.setOnClickListener(new EditImpresoraClickListener(this, name,
				address, tipe, nxlin, next, ticketSize, prpag, impLogo));

		// mostramos el dialogo del boton
		dialog.show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same layout as the edit dialog, but it starts from a blank Dish made of zeros and empty
	 * strings, which the add listener receives along with the form widgets.
	 */
	final void showNewDialog() {
		final Dish prin = new Dish(0, "", "", "", "", 0, "", 0, "");
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_config_impsoras);
		dialog.setCanceledOnTouchOutside(false);

		// Sacamos todas las referencias
		final EditText name = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_desc);
		final EditText address = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_ip);
		final EditText tipe = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_puerto);
		final EditText next = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_esccaja);
		final EditText nxlin = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_numimp);
		final EditText prpag = (EditText) dialog
				.findViewById(R.id.edit_config_impsras_dialgo_esclogo);
		final Spinner ticketSize = (Spinner) dialog
				.findViewById(R.id.spin_imp_tamayo_papel);
				
		final TextView dialogTitle = (TextView) dialog
				.findViewById(R.id.text_config_impsras_dialgo_titulo);
		final Button close = (Button) dialog
				.findViewById(R.id.btn_config_impsras_dialgo_cerrar);
		final Button save = (Button) dialog
				.findViewById(R.id.btn_config_impsras_dialgo_guardar);
		final CheckBox impLogo = (CheckBox) dialog.findViewById(R.id.check_impLogo);

		// Hacemos la operacion
		dialogTitle.setText(getResources().getString(
				R.string.txt_impre_nueva));
		close.setOnClickListener(new CancelImpresoraAddListener(this));
		save.setOnClickListener(new AddImpresoraClickListener(this, name,
				address, tipe, nxlin, prin, next, ticketSize, prpag, impLogo));

		// mostramos el dialogo del boton
		dialog.show();
	}

	/**
	 * Cache is cleared first so getPrinters reads fresh data; emptying the search field fires its
	 * TextWatcher; then a new adapter replaces the old one.
	 */
	final void reload() {
		printerManager.clearCache();

		searchEdit.setText("");
		adapter = new ArrayAdapter(ConfigImpresorasActivity.this,
				android.R.layout.simple_list_item_1,
				printerManager.getPrinters());
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
