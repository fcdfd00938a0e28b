/*
 * Lists what ArticuloRepository's getSizedArticles returns. Editing a row opens a dialog with a
 * family spinner, a multi-choice list of size articles that can be assigned and a multi-choice
 * list of those already assigned, while deleting asks for confirmation first. showEditDialog
 * rebuilds the whole dialog on every call and, when a dialog is already open, keeps the family
 * position the user had chosen. The dialog's lists and spinner are fields, and refreshAssigned
 * fills the assignable list from the repository's cached sizes, so it works only once
 * showEditDialog has created availableList. onCreate runs initComponents, initGraphics and
 * initListeners in that order.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ArticleSizeDao;
import com.solvovik.tpv.data.ArticuloRepository;
import com.solvovik.tpv.data.FamiliaArticuloRepository;
import com.solvovik.tpv.data.ProductRecord;

/**
 * Tamaños de los artículos (tabla Tamanyos): lista los artículos con tamaño; editar abre el diálogo
 * para asignar o quitar artículos tamaño de una familia; borrar quita todos sus tamaños tras
 * confirmar. El botón atrás se ignora.
 */
public class ConfigTamanyosActivity extends Activity {

	private Button b_nuevo, b_cerrar;
	private EditText et_buscar;
	ListView sizeList;
	private TextView titulo;
	private ImageView icono;
	private TextView lic;
	ArticuloRepository articleRepo;
	ArticleSizeDao articleSizeDao;
	private AlertDialog.Builder dialogoAlerta;
	/**
	 * Adapter position of the row chosen for deletion.
	 */
	int selectedPosition;
	/**
	 * Row picked in the context menu; it is set for every menu choice, cancel included.
	 */
	ProductRecord selectedSize;
	Intent intent;

	// Diálogo de asignación
	Dialog sizeDialog;
	/**
	 * Views of the size dialog; they are replaced each time showEditDialog rebuilds it.
	 */
	ListView availableList;
	ListView assignedList;
	private Spinner familySpinner;

	private void initComponents() {
		this.b_nuevo = (Button) findViewById(R.id.btn_config_todos_nueva);
		this.b_cerrar = (Button) findViewById(R.id.btn_config_todos_cerrar);
		this.et_buscar = (EditText) findViewById(R.id.edit_config_todos_buscar);
		this.sizeList = (ListView) findViewById(R.id.list_config_todos);
		this.titulo = (TextView) findViewById(R.id.txt_mant_titulo);
		this.icono = (ImageView) findViewById(R.id.img_mant_cab_ico);
		this.lic = (TextView) findViewById(R.id.txt_tbar_licencia);
	}

	private void initGraphics() {
		// Both data objects must exist before refreshList and the first dialog use them.
		articleRepo = new ArticuloRepository(this);
		articleSizeDao = new ArticleSizeDao(this);
		refreshList();
		registerForContextMenu(sizeList);

		dialogoAlerta = new AlertDialog.Builder(this);
		dialogoAlerta.setTitle(getResources().getString(R.string.txt_confirmacion));

		// This screen has no add button: GONE removes it from the layout, while the unused search
		// field stays INVISIBLE and keeps its space.
		this.b_nuevo.setVisibility(View.GONE);
		this.et_buscar.setVisibility(View.INVISIBLE);
		this.titulo.setText(getResources().getString(R.string.txt_tamanyos));
		this.icono.setBackgroundResource(R.drawable.icono_mant_art);
		if (ActivationManager.getInstance(this).checkActivation()) {
			this.lic.setText(R.string.Licenciada);
		} else {
			this.lic.setText(R.string.Demo);
		}
	}

	private void initListeners() {
		this.b_cerrar.setOnClickListener(new BackToMaintenanceTamanyosListener(this));
		// Yes runs SizeSelectListener and no runs DismissSizeDialogListener on every confirmation
		// created from this builder.
		this.dialogoAlerta.setPositiveButton(getResources().getString(R.string.txt_si), new SizeSelectListener(this));
		this.dialogoAlerta.setNegativeButton(getResources().getString(R.string.txt_no), new DismissSizeDialogListener(this));
	}

	/**
	 * (Re)abre el diálogo de tamaños del artículo areaId, conservando la familia elegida.
	 */
	final void showEditDialog(int areaId) {
		// Family position to restore: 0 on a first open, otherwise the position on the spinner of
		// the dialog being replaced, which is then dismissed. Example: with family position 3
		// chosen and the dialog reopened, the new spinner is set to 3.
		int familia = 0;
		if (sizeDialog != null) {
			familia = familySpinner.getSelectedItemPosition();
			sizeDialog.dismiss();
		}
		// A new dialog every time; the no-title feature is requested before setContentView, and
		// touches outside do not close it.
		sizeDialog = new Dialog(this);
		sizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sizeDialog.setContentView(R.layout.dialogo_config_tamanyos);
		sizeDialog.setCanceledOnTouchOutside(false);

		familySpinner = (Spinner) sizeDialog.findViewById(R.id.spin_tam_familia);
		availableList = (ListView) sizeDialog.findViewById(R.id.list_tam_disponibles);
		assignedList = (ListView) sizeDialog.findViewById(R.id.list_tam_asignados);
		// Both lists allow several rows to be checked at once.
		availableList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		assignedList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// The assigned list is reloaded from the DAO on every rebuild, right after clearArticles;
		// availableList is left empty here, and refreshAssigned fills it.
		articleSizeDao.clearArticles();
		assignedList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, articleSizeDao.loadArticlesForSize(areaId)));
		// Families come from a new FamiliaArticuloRepository on each rebuild; the saved position
		// is applied before the listener is attached.
		familySpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new FamiliaArticuloRepository(this).getAll()));
		familySpinner.setSelection(familia);
		// SizeSpinnerListener receives the spinner itself.
		familySpinner.setOnItemSelectedListener(new SizeSpinnerListener(this, familySpinner));

		((Button) sizeDialog.findViewById(R.id.btn_tam_asignar)).setOnClickListener(new AddSizesListener(this, areaId));
		((Button) sizeDialog.findViewById(R.id.btn_tam_quitar)).setOnClickListener(new RemoveSizesListener(this, areaId));
		((Button) sizeDialog.findViewById(R.id.btn_tam_cerrar)).setOnClickListener(new CloseSizeDialogListener(this));
		sizeDialog.show();
	}

	/**
	 * Recarga la lista de artículos tamaño para asignar (la caché de tamaños de la familia).
	 */
	void refreshAssigned() {
		// Precondition: showEditDialog must have run, since availableList is assigned only there.
		availableList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, articleRepo.getCachedSizes()));
	}

	void refreshList() {
		// The caches are cleared before getSizedArticles is called, and a new adapter replaces the
		// old one.
		articleRepo.clearCaches();
		sizeList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, articleRepo.getSizedArticles()));
	}

	@Override
	public void onBackPressed() {
		// Se ignora el botón atrás
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The row is read before the switch, so selectedSize is updated for every item, cancel
		// included.
		selectedSize = (ProductRecord) sizeList.getAdapter().getItem(info.position);
		switch (item.getItemId()) {
		case R.id.item_config_editar:
			// Clearing sizeDialog makes showEditDialog treat this as a first open: family position
			// 0 and no dialog to dismiss.
			sizeDialog = null;
			// The article's id becomes areaId, which is also handed to the assign and remove
			// listeners.
			showEditDialog(selectedSize.getId());
			return true;
		case R.id.item_config_borrar:
			// The confirmation text uses txt_quitar_tamanyos followed by the article's name.
			selectedPosition = info.position;
			dialogoAlerta.setMessage(getResources().getString(R.string.txt_quitar_tamanyos) + " " + selectedSize.getName() + " ?");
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
		// Shared menu layout; the header shows the pressed article's name.
		getMenuInflater().inflate(R.menu.config_todos_menu, menu);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(((ProductRecord) sizeList.getAdapter().getItem(info.position)).getName());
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
		// Order matters: views first, then data and the alert builder, then the listeners.
		this.initComponents();
		this.initGraphics();
		this.initListeners();
	}
}
