/*
 * Lists payment methods in a landscape, full-screen maintenance screen and lets the user delete,
 * edit or create them. onCreate binds the views, loads every entry from FormaDePagoRepository into
 * an ArrayAdapter and attaches listeners. A long press on a row opens a context menu: delete fills
 * a shared confirmation builder with that row, and edit opens a dialog prefilled from it. The open
 * edit or new dialog is kept in a field so onActivityResult can put a picked image and its path
 * back into it. reload and showNewDialog are package-visible, so other classes in this package,
 * such as the listeners handed this activity, can call them.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.FormaDePagoRepository;
import com.solvovik.tpv.data.Printer;

public class ConfigFormaPagosActivity extends Activity {
	/**
	 * Created in setupViews; reload clears its cache before reading the list again.
	 */
	FormaDePagoRepository formaPagoManager;
	/**
	 * Raw ArrayAdapter over the repository list; reload replaces it with a new adapter rather than
	 * changing its contents.
	 */
	ArrayAdapter adapter;
	private Button newButton, closeButton;
	private TextView titleText, licenseText;
	private ImageView icon;

	ListView list;
	private AlertDialog.Builder confirmDialog;

	/**
	 * Row picked from the context menu, cast to Printer; set when the menu opens, on delete and on
	 * edit. It is kept in a field, with selectedPosition, because the confirm dialog's button
	 * listeners are given only this activity.
	 */
	Printer selectedFormaPago;
	int selectedPosition;

	Intent intent;

	/**
	 * onActivityResult looks up the icon views inside this dialog, so it must still hold the
	 * dialog that started the image pick.
	 */
	Dialog dialog; // dialog que muestra insert,edit
	/**
	 * Only results carrying this request code are handled in onActivityResult.
	 */
	static int imageRequestCode = 1010; // codigo para lanzar el
										// intent a buscar imagenes
	private EditText searchEdit;

	/**
	 * Acts only when the request code matches, the result is RESULT_OK and data is present. The
	 * returned Uri is queried for its MediaStore DATA column to get a file path, which is written
	 * into the open dialog's path label and decoded into its icon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// comprobamos que la imagen fue escogida
		super.onActivityResult(requestCode, resultCode, data);
		// check if it is imagerequest intent
		if (requestCode == imageRequestCode && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			// sacamos la referencia a la imagen
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// No cursor from the provider: leave the dialog unchanged.
			if (cursor == null) {
				return;
			}
			// mueve el puntero a la primera
			if (!cursor.moveToFirst()) {
				cursor.close();
				return;
			}

			// recogemos el indice de la columna en la ruta del archivo
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// recuperamos la ruta a la imagen
			String picturePath = cursor.getString(columnIndex);
			// The path is already copied into a String, so the cursor can be closed before the
			// dialog is touched.
			cursor.close();

			// sacamos la referencia al dialogo
			TextView iconText = (TextView) dialog
					.findViewById(R.id.txt_config_fpago_dialgo_iconpath);

			// sacamos la referencia al imagebutton
			ImageView imageButton = (ImageView) dialog
					.findViewById(R.id.img_config_fpago_dialgo_icono);
			// mostramos la ruta de la imagen
			iconText.setText(picturePath);

			// colocamos la imagen en el boton
			imageButton.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; setupViews
	 * and setupListeners both use these fields.
	 */
	private void bindViews() {
		newButton = (Button) findViewById(R.id.btn_config_todos_nueva);
		closeButton = (Button) findViewById(R.id.btn_config_todos_cerrar);
		searchEdit = (EditText) findViewById(R.id.edit_config_todos_buscar);
		list = (ListView) findViewById(R.id.list_config_todos);
		titleText = (TextView) findViewById(R.id.txt_mant_titulo);
		licenseText = (TextView) findViewById(R.id.txt_tbar_licencia);
		icon = (ImageView) findViewById(R.id.img_mant_cab_ico);
	}

	/**
	 * Loads every payment method into the list, enables filtering and the context menu on it,
	 * creates the confirmation builder, sets the screen texts and shows the licensed or demo label
	 * from ActivationManager.
	 */
	private void setupViews() {
		formaPagoManager = new FormaDePagoRepository(this);
		adapter = new ArrayAdapter(ConfigFormaPagosActivity.this,
				android.R.layout.simple_list_item_1,
				formaPagoManager.getAll());
		list.setAdapter(adapter);
		list.setTextFilterEnabled(true);
		registerForContextMenu(list);
		// One builder serves every delete: its title is set here, its buttons in setupListeners,
		// and its message is replaced for each row.
		confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setTitle(getResources().getString(
				R.string.txt_confirmacion));
		newButton.setText(getResources().getString(
				R.string.txt_nueva_forma_pago));
		titleText.setText(getResources()
				.getString(R.string.txt_formas_pago));
		icon.setBackgroundResource(R.drawable.icono_mant_contab);

		if (ActivationManager.getInstance(ConfigFormaPagosActivity.this)
				.checkActivation())
			licenseText.setText(R.string.Licenciada);
		else
			licenseText.setText(R.string.Demo);
	}

	/**
	 * Runs after setupViews, since confirmDialog must exist before its buttons are attached.
	 */
	private void setupListeners() {
		newButton.setOnClickListener(new ConfigFormaPagosRefreshListener(this));

		closeButton.setOnClickListener(new OpenMantenimientosFromFormaPagosListener(this));
		searchEdit.addTextChangedListener(new FormaPagosSearchTextWatcher(this));
		confirmDialog.setPositiveButton(getResources().getString(
				R.string.txt_si), new SelectFormaPagoDialogListener(this));
		confirmDialog.setNegativeButton(getResources().getString(
				R.string.txt_no), new DismissFormaPagoSelectListener(this));
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// A custom title must be requested before setContentView; Android rejects window feature
		// requests once content has been added.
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
		// Order matters: bindViews fills the view fields, setupViews reads them and creates
		// confirmDialog, and setupListeners attaches to both.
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

	/**
	 * The header shows the pressed row's name, read from the list's adapter at the menu position
	 * and kept in selectedFormaPago.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.config_todos_menu, menu);
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		ListView lv = list;
		selectedFormaPago = (Printer) lv.getAdapter().getItem(
				info.position);
		menu.setHeaderTitle(selectedFormaPago.getName());
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		ListView lv = list;
		// Returning true marks the item as handled; cancel does nothing but let the menu close.
		switch (item.getItemId()) {
		case R.id.item_config_borrar:
			selectedFormaPago = (Printer) lv.getAdapter()
					.getItem(info.position);
			// For example, if txt_borrar is "Borrar" and the row is named "Tarjeta", the message
			// reads "Borrar Tarjeta ?".
			confirmDialog.setMessage(getResources().getString(
					R.string.txt_borrar)
					+ " " + selectedFormaPago.getName() + " ?");
			selectedPosition = info.position;
			// create() comes after setMessage, so each alert carries the message of the row just
			// chosen.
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
	 * Builds the edit dialog for the row at position, prefilled with its name and with the image
	 * decoded from its address path. The save listener receives the description field, the path
	 * label and the position.
	 */
	private void showEditDialog(final int position) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_config_fpago);
		// Outside touches are ignored, so the dialog closes only through its own buttons.
		dialog.setCanceledOnTouchOutside(false);

		// Sacamos todas las referencias
		final EditText desc = (EditText) dialog
				.findViewById(R.id.edit_config_fpago_dialgo_desc);
		final ImageView icon = (ImageView) dialog
				.findViewById(R.id.img_config_fpago_dialgo_icono);
		final TextView path = (TextView) dialog
				.findViewById(R.id.txt_config_fpago_dialgo_iconpath);
		final Button iconSelectBtn = (Button) dialog
				.findViewById(R.id.btn_config_fpago_dialgo_icono);
		final Button deleteIconBtn = (Button) dialog
				.findViewById(R.id.btn_quitar_icono);
		final TextView dialogTitle = (TextView) dialog
				.findViewById(R.id.text_config_fpago_dialgo_titulo);
		final Button close = (Button) dialog
				.findViewById(R.id.btn_config_fpago_dialgo_cerrar);
		final Button save = (Button) dialog
				.findViewById(R.id.btn_config_fpago_dialgo_guardar);

		// Hacemos la operacion
		dialogTitle.setText(getResources().getString(
				R.string.txt_modifi_forma_pago));
		ListView lv = list;
		selectedFormaPago = (Printer) lv.getAdapter()
				.getItem(position);
		// rellen descripcion y path of image
		desc.setText((selectedFormaPago.getName().toString()));
		// getAddress holds the icon file path; decodeFile returns null when the file cannot be
		// decoded, which leaves the icon empty.
		icon.setImageBitmap(BitmapFactory.decodeFile(selectedFormaPago
				.getAddress().toString()));

		// The icon and the select button get the same kind of listener, so tapping either one has
		// the same effect.
		icon.setOnClickListener(new FormaPagoIconClickListener(this));
		iconSelectBtn
				.setOnClickListener(new FormaPagoIconClickListener(this));
		deleteIconBtn.setOnClickListener(new ClearFormaPagoNameListener(this,
				path, icon));
		close.setOnClickListener(new CloseFormaPagoDialogListener(this));
		save.setOnClickListener(new EditFormaPagoClickListener(this, desc,
				path, position));

		// mostramos el dialogo del boton
		dialog.show();
	}

	/**
	 * Uses the same layout as the edit dialog but starts from a blank Printer(0, "", ""), which
	 * the add listener receives together with the description field and path label.
	 */
	final void showNewDialog() {
		final Printer formaPago = new Printer(0, "", "");
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_config_fpago);
		dialog.setCanceledOnTouchOutside(false);

		// Sacamos todas las referencias
		final EditText desc = (EditText) dialog
				.findViewById(R.id.edit_config_fpago_dialgo_desc);
		final ImageView icon = (ImageView) dialog
				.findViewById(R.id.img_config_fpago_dialgo_icono);
		final TextView path = (TextView) dialog
				.findViewById(R.id.txt_config_fpago_dialgo_iconpath);
		final Button iconSelectBtn = (Button) dialog
				.findViewById(R.id.btn_config_fpago_dialgo_icono);
		final Button deleteIconBtn = (Button) dialog
				.findViewById(R.id.btn_quitar_icono);
		final TextView dialogTitle = (TextView) dialog
				.findViewById(R.id.text_config_fpago_dialgo_titulo);
		final Button close = (Button) dialog
				.findViewById(R.id.btn_config_fpago_dialgo_cerrar);
		final Button save = (Button) dialog
				.findViewById(R.id.btn_config_fpago_dialgo_guardar);

		// Hacemos la operacion
		dialogTitle.setText(getResources().getString(
				R.string.txt_nueva_forma_pago));
		icon.setOnClickListener(new FormaPagoIconClickListener(this));
		iconSelectBtn.setOnClickListener(new FormaPagoIconClickListener(this));
		deleteIconBtn.setOnClickListener(new ClearImageFieldListener(this,
				path, icon));
		close.setOnClickListener(new CancelFormaPagoDialogListener(this));
		save.setOnClickListener(new AddFormaPagoClickListener(this, desc,
				formaPago, path));

		// mostramos el dialogo del boton
		dialog.show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Cache is cleared first so getAll reads fresh data; emptying the search field fires its
	 * TextWatcher; then a new adapter replaces the old one.
	 */
	final void reload() {
		formaPagoManager.clearCache();

		searchEdit.setText("");
		adapter = new ArrayAdapter(ConfigFormaPagosActivity.this,
				android.R.layout.simple_list_item_1,
				formaPagoManager.getAll());
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
