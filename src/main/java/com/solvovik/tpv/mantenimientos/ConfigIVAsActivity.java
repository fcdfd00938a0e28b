/*
 * Shows the sales tax rates from IvaVentasDao on the shared maintenance layout, with the new
 * button removed, the search field hidden and the list fixed in height. A long press opens a
 * context menu that handles only edit and cancel; edit builds a dialog prefilled with the rate's
 * name and percentage and hands those fields and the row position to SaveIvaEditListener. reload
 * rebuilds the list after the DAO cache is cleared.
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
import android.view.ViewGroup;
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
import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.IvaVentasDao;
import com.solvovik.tpv.data.Room;

public class ConfigIVAsActivity extends Activity {
	/**
	 * Every lookup in this class goes through getIvas(), by position, and each element is cast to
	 * Room.
	 */
	IvaVentasDao ivaManager;
	private ArrayAdapter adapter;
	private Button newButton, closeButton;
	private TextView titleText, licenseText;
	private ImageView icon;

	ListView list;
	private AlertDialog.Builder confirmDialog;

	Intent intent;

	Dialog dialog; // dialog que muestra edit
	private EditText searchEdit;
	/**
	 * Formats the stored rate with two decimals for the edit dialog.
	 */
	FormatHelper formatter = new FormatHelper();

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
	 * Loads the rates into the list, fixes the list height, registers the context menu, and sets
	 * the title and the licensed or demo label.
	 */
	private void setupViews() {
		ivaManager = new IvaVentasDao(this);
		adapter = new ArrayAdapter(ConfigIVAsActivity.this,
				android.R.layout.simple_list_item_1,
				ivaManager.getIvas());
		list.setAdapter(adapter);
		ViewGroup.LayoutParams lp = list
				.getLayoutParams();
		// LayoutParams height is in pixels, so the list keeps 300 pixels whatever the screen
		// density.
		lp.height = 300;
		list.setLayoutParams(lp);
		registerForContextMenu(list);
		confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setTitle(getResources().getString(
				R.string.txt_confirmacion));

		// GONE takes the button out of the layout; INVISIBLE hides the search box but keeps its
		// space.
		newButton.setVisibility(View.GONE);
		searchEdit.setVisibility(View.INVISIBLE);
		titleText.setText(getResources().getString(R.string.txt_ivas));
		icon.setBackgroundResource(R.drawable.icono_mant_contab);

		if (ActivationManager.getInstance(ConfigIVAsActivity.this)
				.checkActivation())
			licenseText.setText(R.string.Licenciada);
		else
			licenseText.setText(R.string.Demo);
	}

	/**
	 * Only the close button gets a listener; confirmDialog is built but never given buttons or
	 * shown here.
	 */
	private void setupListeners() {

		closeButton.setOnClickListener(new OpenMantenimientosFromIvasListener(this));
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The custom title must be requested before setContentView, and bindViews must run before
		// setupViews reads the view fields.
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
		inflater.inflate(R.menu.config_iva_menu, menu);
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;

		// Reads the name from getIvas() rather than from the adapter, so that list must keep the
		// same order as the rows on screen.
		menu.setHeaderTitle(((Room) ivaManager.getIvas().get(
				info.position)).getName());
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {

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
	 * Builds the edit dialog for the rate at position; outside touches are ignored, so only its
	 * close and save buttons end it.
	 */
	private void showEditDialog(final int position) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_config_ivas);
		dialog.setCanceledOnTouchOutside(false);

		// Sacamos todas las referencias

		final TextView dialogTitle = (TextView) dialog
				.findViewById(R.id.txt_titulo);
		final Button close = (Button) dialog.findViewById(R.id.btn_cerrar);
		final Button save = (Button) dialog.findViewById(R.id.btn_guardar);
		final EditText name = (EditText) dialog.findViewById(R.id.edit_desc);
		final EditText taxPercent = (EditText) dialog.findViewById(R.id.edit_persent);

		name.setText((((Room) ivaManager.getIvas().get(position)).getName()
				.toString()));
		// Two decimals, with any comma turned into a dot: if formatTwoDecimals returns "21,00",
		// the field shows "21.00".
		taxPercent.setText(formatter.formatTwoDecimals(((Room) ivaManager.getIvas().get(position))
				.getCapacity()).replace(",", "."));

		dialogTitle.setText(getResources().getString(R.string.txt_modifi_iva));
		close.setOnClickListener(new DismissIvaDialogListener(this));
		// The listener keeps the two fields and the position and reads the typed values when save
		// is pressed.
		save.setOnClickListener(new SaveIvaEditListener(this, name,
				taxPercent, position));
		dialog.show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Does nothing when getIvas returns null. Otherwise clearCache runs before getIvas is read again,
	 * so the new adapter gets the refreshed list.
	 */
	final void reload() {
		if (ivaManager.getIvas() != null) {
			ivaManager.clearCache();
			searchEdit.setText("");
			adapter = new ArrayAdapter(ConfigIVAsActivity.this,
					android.R.layout.simple_list_item_1,
					ivaManager.getIvas());
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
}
