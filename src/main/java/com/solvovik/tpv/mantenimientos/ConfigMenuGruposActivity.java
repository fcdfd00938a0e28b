/*
 * Maintains menu groups: the list shows what the DAO's getMenuGrupos returns, a long press on a
 * row offers edit or delete, and the new button opens an empty group dialog. onCreate must run
 * initComponents, initGraphics and initListeners in that order, because each step uses views or
 * the alert builder made by the step before. The edit and delete paths leave the chosen group in
 * selectedGroup (and, for delete, its position in selectedPosition) and the open dialog in
 * editDialog. The click listener classes are given this activity, so they can reach those fields
 * and call refreshGroupList, which rebuilds the list from a cleared DAO cache.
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
import com.solvovik.tpv.data.Customer;
import com.solvovik.tpv.data.MenuGruposDao;

/**
 * Mantenimiento de grupos de menú (tabla Menu_Grupos): alta, modificación y borrado. El botón atrás
 * se ignora; la pantalla se cierra con btn_config_todos_cerrar.
 */
public class ConfigMenuGruposActivity extends Activity {

	private Button b_nuevo, b_cerrar;
	private EditText et_buscar;
	/**
	 * Package-private, like the other fields not marked private; the listener classes in this
	 * package, which receive this activity, can reach them.
	 */
	ListView groupList;
	private TextView titulo;
	private ImageView icono;
	private TextView lic;
	MenuGruposDao groupStore;
	private AlertDialog.Builder dialogoAlerta;
	/**
	 * Adapter position of the group chosen for deletion; it is set only in onContextItemSelected.
	 */
	int selectedPosition;
	Intent backIntent;
	Dialog editDialog;
	/**
	 * Group being edited or deleted, read from the adapter at the pressed position; it is replaced
	 * on each edit or delete choice and stays null until the first one.
	 */
	Customer selectedGroup;

	/**
	 * Looks up the views of the shared activity_config_todos layout, so it must run after
	 * setContentView, or findViewById returns null.
	 */
	private void initComponents() {
		this.b_nuevo = (Button) findViewById(R.id.btn_config_todos_nueva);
		this.b_cerrar = (Button) findViewById(R.id.btn_config_todos_cerrar);
		this.et_buscar = (EditText) findViewById(R.id.edit_config_todos_buscar);
		this.groupList = (ListView) findViewById(R.id.list_config_todos);
		this.titulo = (TextView) findViewById(R.id.txt_mant_titulo);
		this.icono = (ImageView) findViewById(R.id.img_mant_cab_ico);
		this.lic = (TextView) findViewById(R.id.txt_tbar_licencia);
	}

	private void initGraphics() {
		// The DAO has to exist before refreshGroupList, which clears and reads it.
		groupStore = new MenuGruposDao(this);
		refreshGroupList();
		// From here on, long presses on the list open the menu built in onCreateContextMenu.
		registerForContextMenu(groupList);

		// One builder is kept and reused for every delete confirmation; initListeners adds its yes
		// and no buttons later, so it must already exist by then.
		dialogoAlerta = new AlertDialog.Builder(this);
		dialogoAlerta.setTitle(getResources().getString(R.string.txt_confirmacion));

		// The shared layout's search field is not used on this screen; INVISIBLE hides it but
		// keeps its space in the layout.
		this.et_buscar.setVisibility(View.INVISIBLE);
		this.b_nuevo.setText(getResources().getString(R.string.txt_grupo_nuevo));
		this.titulo.setText(getResources().getString(R.string.txt_grupos_menu));
		this.icono.setBackgroundResource(R.drawable.icono_mant_art);
		// The title bar shows Licenciada when ActivationManager reports activation and Demo
		// otherwise.
		if (ActivationManager.getInstance(this).checkActivation()) {
			this.lic.setText(R.string.Licenciada);
		} else {
			this.lic.setText(R.string.Demo);
		}
	}

	private void initListeners() {
		this.b_nuevo.setOnClickListener(new ConfigMenuGruposRefreshClick(this));
		this.b_cerrar.setOnClickListener(new ConfigMenuGruposBackClick(this));
		// Yes and no are attached to the builder only once; each dialog made later from it with
		// create() carries both listeners.
		this.dialogoAlerta.setPositiveButton(getResources().getString(R.string.txt_si), new ConfigMenuGruposConfirmClick(this));
		this.dialogoAlerta.setNegativeButton(getResources().getString(R.string.txt_no), new ConfigMenuGruposCancelClick(this));
	}

	/**
	 * Builds a new dialog in editDialog with the given title text, dropping the previous dialog
	 * object. FEATURE_NO_TITLE has to be requested before setContentView. Touching outside does
	 * not close the dialog, so a stray tap does not lose typed text.
	 */
	private void createDialog(int titleId) {
		editDialog = new Dialog(this);
		editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		editDialog.setContentView(R.layout.dialogo_config_menu_grupos);
		editDialog.setCanceledOnTouchOutside(false);
		((TextView) editDialog.findViewById(R.id.txt_grupo_titulo)).setText(getResources().getString(titleId));
	}

	// Abre el diálogo de grupo nuevo (botón nuevo)
	final void reloadGroups() {
		// The fields start empty and no group is selected. The save listener gets both fields and
		// reads them when pressed, and closing uses ConfigMenuGruposDismissClick, not the close
		// listener of the edit dialog.
		createDialog(R.string.txt_grupo_nuevo);
		final EditText et_desc = (EditText) editDialog.findViewById(R.id.edit_grupo_desc);
		final EditText et_orden = (EditText) editDialog.findViewById(R.id.edit_grupo_orden);
		((Button) editDialog.findViewById(R.id.btn_grupo_cerrar)).setOnClickListener(new ConfigMenuGruposDismissClick(this));
		((Button) editDialog.findViewById(R.id.btn_grupo_guardar)).setOnClickListener(new ConfigMenuGruposAddSaveClick(this, et_desc, et_orden));
		editDialog.show();
	}

	private void showEditDialog(int position) {
		// The item is read from the adapter currently set on the list, so the position must match
		// the list as it is loaded now.
		selectedGroup = (Customer) groupList.getAdapter().getItem(position);
		createDialog(R.string.txt_modifi_grupo);
		final EditText et_desc = (EditText) editDialog.findViewById(R.id.edit_grupo_desc);
		final EditText et_orden = (EditText) editDialog.findViewById(R.id.edit_grupo_orden);
		et_desc.setText(selectedGroup.getName());
		// The order field shows getVisits as text (3 becomes "3"); the save listener gets the same
		// two fields to read back.
		et_orden.setText(String.valueOf(selectedGroup.getVisits()));
		((Button) editDialog.findViewById(R.id.btn_grupo_cerrar)).setOnClickListener(new ConfigMenuGruposCloseClick(this));
		((Button) editDialog.findViewById(R.id.btn_grupo_guardar)).setOnClickListener(new ConfigMenuGruposEditSaveClick(this, et_desc, et_orden));
		editDialog.show();
	}

	/**
	 * Shows a short toast on the given activity; being static, it needs only the activity passed
	 * in.
	 */
	static void showToast(ConfigMenuGruposActivity activity, String s) {
		Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Vacía la caché del DAO y vuelve a cargar la lista.
	 */
	final void refreshGroupList() {
		// A new adapter replaces the old one after the cache is cleared, so any earlier list state
		// is dropped; each row shows the item's toString through simple_list_item_1.
		groupStore.clearCache();
		groupList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, groupStore.getMenuGrupos()));
	}

	@Override
	public void onBackPressed() {
		// Se ignora el botón atrás
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu info carries the adapter position of the long-pressed row, available because
		// the list was registered for context menus.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.item_config_editar:
			showEditDialog(info.position);
			return true;
		// Delete only asks at this point: it stores the group and its position, puts the group's
		// name in the message, then builds and shows a new dialog from the shared builder, and the
		// yes and no listeners decide what follows.
		case R.id.item_config_borrar:
			selectedGroup = (Customer) groupList.getAdapter().getItem(info.position);
			selectedPosition = info.position;
			dialogoAlerta.setMessage(getResources().getString(R.string.txt_borrar) + " " + selectedGroup.getName() + " ?");
			dialogoAlerta.create().show();
			return true;
		// Cancel consumes the click and does nothing else, so the menu simply closes.
		case R.id.item_config_cancelar:
			return true;
		// Items this screen does not handle go to the framework.
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// All the maintenance screens share config_todos_menu; the header shows the name of the
		// pressed group.
		getMenuInflater().inflate(R.menu.config_todos_menu, menu);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(((Customer) groupList.getAdapter().getItem(info.position)).getName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the custom title layout is set
		// right after it, then fullscreen and landscape follow.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_config_todos);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// lanzar la activity en posición horizontal
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Order matters: views first, then the data and the alert builder, then the listeners that
		// use both.
		this.initComponents();
		this.initGraphics();
		this.initListeners();
	}
}
