/*
 * Lists shifts from ShiftRepository in a filterable list and lets the user add, edit or delete
 * them through dialogs. onCreate sets up the window and then calls initComponents to find the
 * views, initGraphics to load the list and create the confirmation builder, and initListeners to
 * attach handlers. That order matters because each step uses what the one before it created. A
 * long press opens a context menu whose choice either opens the edit dialog or shows a delete
 * confirmation made from the shared builder. The package-visible fields turno, position, mDialog
 * and adaptador hold the current selection and dialog, where the listener classes of this package,
 * each built with this activity, can reach them.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.NamedCount;
import com.solvovik.tpv.data.ShiftRepository;

public class ConfigTurnosActivity extends Activity {

	private Button b_nuevo, b_cerrar;
	private EditText et_buscar;
	ListView lv;
	private TextView titulo;
	private ImageView icono;
	private TextView lic;
	ShiftRepository turnosDAO;
	/**
	 * Replaced as a whole by refreshList rather than updated in place.
	 */
	ArrayAdapter adaptador;
	private AlertDialog.Builder dialogoAlerta;
	/**
	 * Row of the item whose deletion is being confirmed, kept because the menu info exists only
	 * during the context-menu callback.
	 */
	int position;
	Intent intent;
	/**
	 * The most recently built edit or new dialog; each dialog shown replaces this reference.
	 */
	Dialog mDialog;
	/**
	 * Last shift touched; onCreateContextMenu, the delete branch and mCaseEditDialog all overwrite
	 * it.
	 */
	NamedCount turno;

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
	 * Builds a fresh dialog for the shift at the given row, fills both fields from it and wires
	 * close and save listeners. The row is read through lv.getAdapter(), so after filtering the
	 * index points into the filtered list the user actually saw.
	 */
	private void mCaseEditDialog(int position) {

		mDialog = new Dialog(this);
		// Title suppression must be requested before setContentView; Android throws if it comes
		// later.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialogo_config_turnos);
		// Touches outside the dialog do not dismiss it.
		mDialog.setCanceledOnTouchOutside(false);

		final EditText et_interm = (EditText) mDialog.findViewById(R.id.edit_config_desc);
		final EditText et_min = (EditText) mDialog.findViewById(R.id.edit_config_num_orden);
		final TextView t_titulo = (TextView) mDialog.findViewById(R.id.text_cab_titulo);
		final Button b_cerrar = (Button) mDialog.findViewById(R.id.btn_config_cerrar);
		final Button b_guardar = (Button) mDialog.findViewById(R.id.btn_config_guardar);

		// Stored in the field rather than a local, so code holding this activity can see which
		// shift is being edited.
		turno = (NamedCount) lv.getAdapter().getItem(position);

		et_interm.setText(turno.getName().toString());
		// The count is shown as text, for example 3 becomes "3".
		et_min.setText(String.valueOf(turno.getCount()));
		t_titulo.setText(getResources().getString(R.string.txt_modifi_turno));

		b_cerrar.setOnClickListener(new CloseShiftDialogListener(this));			
		// The listener receives the EditText views rather than their text, so it reads whatever is
		// typed at the moment save is pressed.
		b_guardar.setOnClickListener(new SaveEditedShiftListener(this, et_interm, et_min));
		mDialog.show();

	}

	void showToast(String s) {
		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.show();
	}	

	/**
	 * Must run after initGraphics, because dialogoAlerta is created there and would still be null
	 * here otherwise.
	 */
	private void initListeners() {
		this.b_nuevo.setOnClickListener(new RefreshTurnosListener(this));
		this.b_cerrar.setOnClickListener(new BackToMaintenanceTurnosListener(this));
		this.et_buscar.addTextChangedListener(new TurnosSearchWatcher(this));
		// The yes and no buttons are set once on the builder, and every confirmation dialog
		// created from it later carries them.
		this.dialogoAlerta.setPositiveButton(getResources().getString(R.string.txt_si), new ShiftSelectListener(this));
		this.dialogoAlerta.setNegativeButton(getResources().getString(R.string.txt_no), new DismissTurnoDialogListener(this));

	}
	

	
	private void initGraphics() {
		turnosDAO = new ShiftRepository(this);
		// The adapter holds the list returned by this call; later changes appear only when
		// refreshList builds a new adapter.
		adaptador = new ArrayAdapter(this, android.R.layout.simple_list_item_1, turnosDAO.getShifts());
		this.lv.setAdapter(adaptador);
		// ArrayAdapter is filterable, so text filtering narrows the rows it holds.
		this.lv.setTextFilterEnabled(true);
		registerForContextMenu(lv);

		dialogoAlerta = new AlertDialog.Builder(this);
		dialogoAlerta.setTitle(getResources().getString(R.string.txt_confirmacion));

		this.b_nuevo.setText(getResources().getString(R.string.txt_turno_nuevo));
		this.titulo.setText(getResources().getString(R.string.txt_turnos));
		this.icono.setBackgroundResource(R.drawable.icono_mant_conf);
		// The licence label in the title bar shows the licensed or the demo text, depending on the
		// activation check.
		if (ActivationManager.getInstance(this).checkActivation()) {
			this.lic.setText(R.string.Licenciada);
		} else {
			this.lic.setText(R.string.Demo);
		}
	}
	

	final void showNewDialog() {
		// The blank shift is handed only to the save listener; nothing else in the activity keeps
		// it.
		NamedCount cnt = new NamedCount(0, "", 0);

		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialogo_config_turnos);
		mDialog.setCanceledOnTouchOutside(false);

		final EditText et_desc = (EditText) mDialog.findViewById(R.id.edit_config_desc);
		final EditText et_num_orden = (EditText) mDialog.findViewById(R.id.edit_config_num_orden);
		final TextView t_titulo = (TextView) mDialog.findViewById(R.id.text_cab_titulo);
		final Button b_cerrar = (Button) mDialog.findViewById(R.id.btn_config_cerrar);
		final Button b_guardar = (Button) mDialog.findViewById(R.id.btn_config_guardar);

		t_titulo.setText(getResources().getString(R.string.txt_turno_nuevo));

		b_cerrar.setOnClickListener(new CloseAddShiftListener(this));

		b_guardar.setOnClickListener(new SaveShiftListener(this, et_desc, et_num_orden,cnt));	
		mDialog.show();

	}
	
	/**
	 * Calls invalidateCache before getShifts, so the new list is read only after the reset. It
	 * then clears the search box and swaps in a new adapter.
	 */
	final void refreshList() {
		turnosDAO.invalidateCache();
		this.et_buscar.setText("");
		adaptador = new ArrayAdapter(this, android.R.layout.simple_list_item_1, turnosDAO.getShifts());
		this.lv.setAdapter(adaptador);
		adaptador.notifyDataSetChanged();
	}

	/**
	 * The empty body swallows the back key, so pressing it leaves this screen open.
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
			turno = (NamedCount) lv.getAdapter().getItem(info.position);
			// The reused builder gets a new message each time (the delete text, a space, the shift
			// name and " ?") before create(), so this dialog shows the current name.
			dialogoAlerta.setMessage(getResources().getString(R.string.txt_borrar) + " " + turno.getName() + " ?");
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

		// requestWindowFeature must come before setContentView and setFeatureInt after it; Android
		// throws if the request comes too late.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// / Cargo el layout especifico

		setContentView(R.layout.activity_config_todos);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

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
		// Reads the pressed row only to title the menu; onContextItemSelected reads the row again
		// from its own menu info.
		turno = (NamedCount) lv.getAdapter().getItem(info.position);
		menu.setHeaderTitle(turno.getName());
	}

}
