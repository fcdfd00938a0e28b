/*
 * Manages menu contents. onCreate binds the views, builds the repositories and the list of menu
 * products, then wires the listeners, in that order because each step uses fields the one before
 * it set. A long press on a product opens a context menu. Edit builds a fresh assignment dialog
 * for that product's id, and Delete stores the position and asks for confirmation through a shared
 * AlertDialog builder. Inside the dialog, one TabHost holds a tab per menu group, all sharing one
 * content view with two multi-choice lists, while a family spinner sits beside them. Listener
 * classes receive the activity and use its package-private fields and methods.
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
import android.widget.TabHost;
import android.widget.TextView;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ArticuloRepository;
import com.solvovik.tpv.data.Customer;
import com.solvovik.tpv.data.FamiliaArticuloRepository;
import com.solvovik.tpv.data.MenuGradientesDao;
import com.solvovik.tpv.data.MenuGruposDao;
import com.solvovik.tpv.data.ProductRecord;

/**
 * Composición de menús (tabla Menu_Gradientes): lista los artículos menú; editar abre el diálogo
 * con una pestaña por grupo de menú para asignar o quitar artículos de una familia; borrar vacía
 * el menú tras confirmar. El botón atrás se ignora.
 */
public class ConfigMenuActivity extends Activity {

	private Button b_nuevo, b_cerrar;
	private EditText et_buscar;
	ListView articleList;
	private TextView titulo;
	private ImageView icono;
	private TextView lic;
	ArticuloRepository articleRepo;
	MenuGradientesDao assignmentStore;
	private AlertDialog.Builder dialogoAlerta;
	/**
	 * Set only by the Delete context item, just before the confirmation dialog is shown.
	 */
	int selectedPosition;
	/**
	 * Set on every context item selection, Cancel included, to the product under the long-pressed
	 * row.
	 */
	ProductRecord selectedProduct;
	Intent backIntent;

	// Diálogo de asignación
	Dialog assignDialog;
	ListView availableList;
	ListView assignedList;
	/**
	 * Null after each dialog build until refreshMenu assigns it.
	 */
	ArrayAdapter availableAdapter;
	int selectedTabId;

	/**
	 * Must run before initGraphics, which uses articleList, the buttons and the title views looked
	 * up here.
	 */
	private void initComponents() {
		this.b_nuevo = (Button) findViewById(R.id.btn_config_todos_nueva);
		this.b_cerrar = (Button) findViewById(R.id.btn_config_todos_cerrar);
		this.et_buscar = (EditText) findViewById(R.id.edit_config_todos_buscar);
		this.articleList = (ListView) findViewById(R.id.list_config_todos);
		this.titulo = (TextView) findViewById(R.id.txt_mant_titulo);
		this.icono = (ImageView) findViewById(R.id.img_mant_cab_ico);
		this.lic = (TextView) findViewById(R.id.txt_tbar_licencia);
	}

	private void initGraphics() {
		articleRepo = new ArticuloRepository(this);
		assignmentStore = new MenuGradientesDao(this);
		// refreshProducts reads articleRepo, so the repository must be created first.
		refreshProducts();
		// Long presses on articleList now open the context menu built in onCreateContextMenu.
		registerForContextMenu(articleList);

		// One builder is reused for every delete; only its message changes per product.
		dialogoAlerta = new AlertDialog.Builder(this);
		dialogoAlerta.setTitle(getResources().getString(R.string.txt_confirmacion));

		this.b_nuevo.setVisibility(View.GONE);
		this.et_buscar.setVisibility(View.INVISIBLE);
		this.titulo.setText(getResources().getString(R.string.txt_menus));
		this.icono.setBackgroundResource(R.drawable.icono_mant_art);
		if (ActivationManager.getInstance(this).checkActivation()) {
			this.lic.setText(R.string.Licenciada);
		} else {
			this.lic.setText(R.string.Demo);
		}
	}

	/**
	 * Must follow initGraphics, because dialogoAlerta is created there and would still be null
	 * here otherwise.
	 */
	private void initListeners() {
		this.b_cerrar.setOnClickListener(new ConfigMenuBackClick(this));
		this.dialogoAlerta.setPositiveButton(getResources().getString(R.string.txt_si), new ConfigMenuConfirmClick(this));
		this.dialogoAlerta.setNegativeButton(getResources().getString(R.string.txt_no), new ConfigMenuCancelClick(this));
	}

	/**
	 * Diálogo de asignación del menú menuId: una pestaña por grupo (la etiqueta es el id del
	 * grupo), todas con la misma vista de listas.
	 */
	private void showAssignDialog(int menuId) {
		// A new Dialog replaces these fields on every edit, so the listeners always see the lists
		// of the latest dialog.
		assignDialog = new Dialog(this);
		assignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		assignDialog.setContentView(R.layout.dialogo_config_menu);
		assignDialog.setCanceledOnTouchOutside(false);

		final TabHost tabs = (TabHost) assignDialog.findViewById(R.id.tabhost_config_menu);
		final Spinner sp_familia = (Spinner) assignDialog.findViewById(R.id.spin_menu_familia);
		availableList = (ListView) assignDialog.findViewById(R.id.list_menu_disponibles);
		assignedList = (ListView) assignDialog.findViewById(R.id.list_menu_asignados);
		// Both lists allow several checked rows, so several articles can be selected at once.
		availableList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		assignedList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		availableAdapter = null;

		// The family list for the spinner is loaded anew each time the dialog opens.
		sp_familia.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new FamiliaArticuloRepository(this).getAll()));
		sp_familia.setOnItemSelectedListener(new ConfigMenuSpinnerListener(this, sp_familia));

		// setup must be called before addTab on a TabHost found with findViewById.
		tabs.setup();
		// Registered before any tab is added, and carries the menuId this dialog edits.
		tabs.setOnTabChangedListener(new ConfigMenuTabChangeListener(this, menuId));
		ArrayList grupos = new MenuGruposDao(this).getMenuGrupos();
		// The same content view is given to every tab's factory, so all group tabs show the same
		// pair of lists.
		View contenido = assignDialog.findViewById(R.id.layout_menu_listas);
		for (int i = 0; i < grupos.size(); i++) {
			Customer grupo = (Customer) grupos.get(i);
			tabs.addTab(tabs.newTabSpec(String.valueOf(grupo.getId())).setIndicator(grupo.getName())
					.setContent(new ConfigMenuTabContentFactory(this, contenido)));
		}

		((Button) assignDialog.findViewById(R.id.btn_menu_asignar)).setOnClickListener(new ConfigMenuAssignClick(this, menuId));
		((Button) assignDialog.findViewById(R.id.btn_menu_quitar)).setOnClickListener(new ConfigMenuAddClick(this, menuId));
		((Button) assignDialog.findViewById(R.id.btn_menu_cerrar)).setOnClickListener(new ConfigMenuDismissClick(this));
		assignDialog.show();
	}

	/**
	 * Recarga los artículos asignados al menú menuId en el grupo groupId.
	 */
	static void refreshMenuItems(ConfigMenuActivity activity, int menuId, int groupId) {
		// Static and handed the activity so listener classes can call it; the cache is cleared
		// first so the fetch sees the current rows for this menu and group.
		activity.assignmentStore.clearCache();
		activity.assignedList.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_multiple_choice,
				activity.assignmentStore.fetchMenuGradientes(menuId, groupId)));
	}

	/**
	 * Recarga la lista de artículos disponibles de la familia elegida (la caché de menús gradiente).
	 */
	void refreshMenu() {
		// Uses the cached graded-menu list without clearing it, so it shows whatever the
		// repository last loaded.
		availableAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, articleRepo.getCachedGradedMenus());
		availableList.setAdapter(availableAdapter);
	}

	void refreshProducts() {
		// Caches are cleared first so getMenus reloads instead of returning an earlier list.
		articleRepo.clearCaches();
		articleList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, articleRepo.getMenus()));
	}

	@Override
	public void onBackPressed() {
		// Se ignora el botón atrás
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The product is taken from the adapter at the long-pressed position before the switch, so
		// every branch sees it.
		selectedProduct = (ProductRecord) articleList.getAdapter().getItem(info.position);
		switch (item.getItemId()) {
		case R.id.item_config_editar:
			// The product id serves as the menu id throughout the dialog.
			showAssignDialog(selectedProduct.getId());
			return true;
		case R.id.item_config_borrar:
			selectedPosition = info.position;
			// The message is rebuilt from the product name each time because the builder is
			// shared.
			dialogoAlerta.setMessage(getResources().getString(R.string.txt_vaciar_menu) + " " + selectedProduct.getName() + " ?");
			dialogoAlerta.create().show();
			return true;
		case R.id.item_config_cancelar:
			// Cancel consumes the event and does nothing else.
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.config_todos_menu, menu);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The header shows the name of the long-pressed product.
		menu.setHeaderTitle(((ProductRecord) articleList.getAdapter().getItem(info.position)).getName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_config_todos);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// lanzar la activity en posición horizontal
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Order matters: components first, then repositories and views, then the listeners that
		// need the dialog builder.
		this.initComponents();
		this.initGraphics();
		this.initListeners();
	}
}
