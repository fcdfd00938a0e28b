/*
 * Manages the article catalogue as a filterable list of ProductRecord entries, with a long-press
 * menu to edit or delete and one dialog layout used both to create and to modify an article.
 * onCreate must run initXMLComponents, startComponents and setButtonActions in that order, because
 * each step uses views or builders made by the one before. The state the dialogs need is kept on
 * the activity: the article under the menu, its list position and the open dialog. This matters
 * because the delete listeners and the image result receive only the activity. A picked icon
 * returns through onActivityResult, which writes the file path and bitmap into whichever dialog
 * newModifyDialog holds at that moment.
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
import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ArticleSizeDao;
import com.solvovik.tpv.data.ArticuloRepository;
import com.solvovik.tpv.data.FamiliaArticuloRepository;
import com.solvovik.tpv.data.IvaVentasDao;
import com.solvovik.tpv.data.MenuGradientesDao;
import com.solvovik.tpv.data.ProductRecord;
import com.solvovik.tpv.data.Room;
import com.solvovik.tpv.data.Table;

public class ConfigArticuloActivity extends Activity {
	// ----------------------------------------------------
	// -- Activity code --
	// ----------------------------------------------------

	// Controllers
	private Button btnNew;
	private Button btnClose;
	private EditText searchText;
	ListView articleList;
	private TextView txtTitulo;
	private ImageView imgCab;
	private TextView licenseText;

	// Adapter
	ArrayAdapter articleAdapter;

	// Database
	FamiliaArticuloRepository familyRepo;
	ArticuloRepository articleRepo;
	IvaVentasDao vatRepo;
	MenuGradientesDao menuGradientesDao;
	ArticleSizeDao articleSizeRepo;

	// AlertDialogs
	private AlertDialog.Builder deleteDialog;

	// Formatter
	FormatHelper form;

	// Articulo
	int indexArticle;
	/**
	 * Article last taken from the list by the context menu, a delete or the edit dialog; each of
	 * those overwrites it, so anything reading it later sees the most recent one.
	 */
	ProductRecord article;

	// Intents
	Intent intent;

	// Static
	static int IMAGE_REQUEST_CODE = 1020;

	// Dialogs
	Dialog newModifyDialog;

	/**
	 * Needs the views from initXMLComponents; it builds the repositories, fills the list with all
	 * articles and prepares the delete-confirmation builder that setButtonActions completes
	 * afterwards.
	 */
	private void startComponents() {
		// Init Constructors
		articleRepo = new ArticuloRepository(this);
		familyRepo = new FamiliaArticuloRepository(this);
		vatRepo = new IvaVentasDao(this);
		menuGradientesDao = new MenuGradientesDao(this);
		articleSizeRepo = new ArticleSizeDao(this);
		// Init ArrayAdapter
		articleAdapter = new ArrayAdapter(ConfigArticuloActivity.this,
				android.R.layout.simple_list_item_1, articleRepo
						.loadAllArticles());
		// Set arrayadapter
		articleList.setAdapter(articleAdapter);
		// Enable search
		articleList.setTextFilterEnabled(true);
		// Register context menu
		registerForContextMenu(articleList);
		// Init formatter
		this.form = new FormatHelper();
		// Init AlerDialogs
		deleteDialog = new AlertDialog.Builder(ConfigArticuloActivity.this);
		deleteDialog.setTitle(getResources().getString(R.string.txt_confirmacion));
		// The list layout is shared, so these lines give it the article-specific new-button label,
		// title and header icon.
		btnNew.setText(getResources().getString(R.string.txt_articulo_nuevo));
		txtTitulo.setText(getResources().getString(R.string.txt_articulos));
		imgCab.setBackgroundResource(R.drawable.icono_mant_art);
		
		if(ActivationManager.getInstance(this).checkActivation())
			licenseText.setText(R.string.Licenciada);
		else
			licenseText.setText(R.string.Demo);

	}

	private void initXMLComponents() {
		btnNew = (Button) findViewById(R.id.btn_config_todos_nueva);
		btnClose = (Button) findViewById(R.id.btn_config_todos_cerrar);
		searchText = (EditText) findViewById(R.id.edit_config_todos_buscar);
		articleList = (ListView) findViewById(R.id.list_config_todos);
		txtTitulo = (TextView) findViewById(R.id.txt_mant_titulo);
		imgCab = (ImageView) findViewById(R.id.img_mant_cab_ico);
		licenseText = (TextView)findViewById(R.id.txt_tbar_licencia);
	}

	private void setButtonActions() {
		btnNew.setOnClickListener(new ArticuloActionListener(
				ConfigArticuloActivity.this));
		btnClose.setOnClickListener(new NavigateToMantenimientosListener(
				ConfigArticuloActivity.this));

		searchText.addTextChangedListener(new SearchTextWatcher(
				ConfigArticuloActivity.this));

		// Only the buttons are set here; the message is set each time a delete is chosen, and
		// create() is called per delete so every dialog shows the current message.
		deleteDialog.setPositiveButton(
				getResources().getString(R.string.txt_si),
				new ConfirmRemoveListener(ConfigArticuloActivity.this));

		deleteDialog.setNegativeButton(
				getResources().getString(R.string.txt_no),
				new CancelDialogListener(ConfigArticuloActivity.this));
	}

	// ----------------------------------------------------
	// -- Activity methos --
	// ----------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_config_todos);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_general);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		initXMLComponents();
		startComponents();
		setButtonActions();
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled
	}

	void showToast(String message) {
		Toast.makeText(ConfigArticuloActivity.this, message, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		// The inflated items are handled in onContextItemSelected.
		inflater.inflate(R.menu.config_todos_menu, menu);

		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Stores the long-pressed article so the header can show its name; the cast holds because
		// startComponents and refreshList fill the adapter from loadAllArticles.
		article = (ProductRecord) articleList.getAdapter().getItem(
				info.position);

		menu.setHeaderTitle(article.getName());
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// Edit passes the position on so showEditDialog loads the article itself. Delete builds a
		// message of the form "<delete text> Name ? <menus and sizes warning>" and shows a fresh
		// confirmation. Cancel only consumes the click.
		switch (item.getItemId()) {
		case R.id.item_config_editar:
			showEditDialog(info.position);
			return true;
		case R.id.item_config_borrar:
			article = (ProductRecord) articleList.getAdapter().getItem(
					info.position);
			String message = getResources().getString(R.string.txt_borrar);
			message += " " + article.getName() + " ? ";
			message += getResources().getString(R.string.txt_afectara_menus_tamanyos);
	
			deleteDialog.setMessage(message);
			// The position is kept on the activity before the dialog opens, because the confirm
			// listener was built with only the activity.
			this.indexArticle = info.position;
			deleteDialog.create().show();
	
			return true;
		case R.id.item_config_cancelar:
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Fills the shared article layout from the article at the given position and wires listeners
	 * that receive these same views. Each call makes a new Dialog and replaces newModifyDialog,
	 * which onActivityResult relies on to find the icon views.
	 */
	private void showEditDialog(int position) {
		newModifyDialog = new Dialog(ConfigArticuloActivity.this);

		newModifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		newModifyDialog.setContentView(R.layout.dialogo_config_articulos);

		// A touch outside the dialog does not dismiss it, so unsaved input is not lost by a stray
		// tap.
		newModifyDialog.setCanceledOnTouchOutside(false);
		
		EditText editName = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_desc);
		EditText editCodData = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_desc_btn);
		EditText editColor = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_desc_impaux);
		EditText editChecken = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_desc_tick);
		EditText editOffers = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_numord);
		EditText editPck = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc1);
		EditText editStk = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc2);
		EditText editWarnings = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc3);
		EditText editOrder = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc4);
		EditText txtStopStock = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc5);
		EditText txtPrecioVenta = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc_tot_comp);
		
		EditText KindBarCode = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_impsras_auxs);
		
		EditText level = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_imp_nivel);
		
		Button removeIcbtn = (Button) newModifyDialog.findViewById(R.id.btn_quitar_icono);
		
		Spinner cmbFamilia = (Spinner) newModifyDialog
				.findViewById(R.id.spin_config_arti_dialgo_fam);
		Spinner cmbTipoIva = (Spinner) newModifyDialog
				.findViewById(R.id.spin_config_arti_dialgo_iva);

		ImageView imgArticleIcon = (ImageView) newModifyDialog
				.findViewById(R.id.img_config_arti_dialgo_icono);
		
		TextView txtIconPath = (TextView) newModifyDialog.findViewById(R.id.txt_config_arti_dialgo_iconpath);
		
		Button btnNewIcon = (Button) newModifyDialog
				.findViewById(R.id.btn_config_arti_dialgo_icono);
		TextView txtDialogTitulo = (TextView) newModifyDialog
				.findViewById(R.id.text_config_arti_dialgo_titulo);
		Button btnCancel = (Button) newModifyDialog
				.findViewById(R.id.btn_config_arti_dialgo_cerrar);
		Button btnSave2 = (Button) newModifyDialog
				.findViewById(R.id.btn_config_arti_dialgo_guardar);
		
		CheckBox chkTpv = (CheckBox) newModifyDialog.findViewById(R.id.check_visible);
		CheckBox ckbxMenuEspecial = (CheckBox) newModifyDialog.findViewById(R.id.check_es_menu);
		CheckBox ckbxGradiante = (CheckBox) newModifyDialog.findViewById(R.id.check_menu_gradiente);
		CheckBox chkTamanyo = (CheckBox) newModifyDialog.findViewById(R.id.check_con_tamanyo);
		CheckBox ckbxEsTamanyo = (CheckBox) newModifyDialog.findViewById(R.id.check_es_tamanyo);

		// Reloaded from the adapter at this position, replacing whatever onCreateContextMenu
		// stored.
		article = (ProductRecord) articleList.getAdapter().getItem(position);

		txtDialogTitulo.setText(getResources().getString(R.string.txt_modifi_articulo));
		editName.setText(article.getName().toString());
		editCodData.setText(article.getShortName().toString());
		editColor.setText(article.getNotes().toString());
		editChecken.setText(article.getDescription().toString());
		editOffers.setText(String.valueOf(article.getActive()));
		// Decimal fields are formatted to two places and any comma is turned into a dot, so a
		// locale that yields "3,50" shows "3.50".
		editPck.setText(form.formatTwoDecimals(article.getPrice()).replace(",", "."));
		editStk.setText(form.formatTwoDecimals(article.getCost()).replace(",", "."));
		editWarnings.setText(form.formatTwoDecimals(article.getTax()).replace(",", "."));
		editOrder.setText(form.formatTwoDecimals(article.getDiscount()).replace(",", "."));
		txtStopStock.setText(form.formatTwoDecimals(
				article.getMinStock()).replace(",", "."));
		
		txtPrecioVenta.setText(form.formatTwoDecimals(
				article.getKind()).replace(",", "."));
		
		KindBarCode.setText(article.getBarcode().toString());
		level.setText(String.valueOf(article.getVisible()));

		// decodeFile returns null when the stored path does not point to a readable image, which
		// leaves the view blank instead of failing.
		imgArticleIcon.setImageBitmap(BitmapFactory.decodeFile(article
				.getCode()));

		// Set Combos
		ArrayAdapter adapter = new ArrayAdapter(ConfigArticuloActivity.this,
				R.layout.spin_simple_list_left, familyRepo.getAll());
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		cmbFamilia.setAdapter(adapter);

		// Looks for the family whose id equals the article's getSortOrder() value. getAll() is
		// read again on every pass and compared by index, so it must return families in the same
		// order as the adapter's list. With no match, the spinner stays on its first entry.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (familyRepo.getAll().get(i).getId() == article
					.getSortOrder()) {
				cmbFamilia.setSelection(i);
				break;
			}
		}
		// Each stored flag maps to a checkbox by the value 1; any other value, such as 0 or 2,
		// leaves the box unchecked.
		if (article.getColor() == 1)
			chkTpv.setChecked(true);
		else
			chkTpv.setChecked(false);
		if(article.getPrinter() == 1){
			ckbxMenuEspecial.setChecked(true);
		}
		else{
			ckbxMenuEspecial.setChecked(false);
		}
		if(article.getWidth() == 1){
			ckbxGradiante.setChecked(true);
		}
		else{
			ckbxGradiante.setChecked(false);
		}
		if(article.getHeight() == 1){
			chkTamanyo.setChecked(true);
		}
		else{
			chkTamanyo.setChecked(false);
		}
		if(article.getWeight() == 1){
			ckbxEsTamanyo.setChecked(true);
		}
		else{
			ckbxEsTamanyo.setChecked(false);
		}
	

		// The listener is attached after the initial selection is set. A Spinner still reports its
		// shown item once laid out, so the listener also sees the preselected family.
		cmbFamilia
				.setOnItemSelectedListener(new ArticuloSpinnerSelectListener(
						ConfigArticuloActivity.this));

		ArrayAdapter secondAdapter = new ArrayAdapter(
				ConfigArticuloActivity.this, R.layout.spin_simple_list_left,
				vatRepo.getVisibleIvas());
		secondAdapter
				.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		cmbTipoIva.setAdapter(secondAdapter);
		// Same index matching as for families, against getCategoryId() and the visible VAT list;
		// an article whose VAT type is not visible leaves the spinner on its first entry.
		for (int i = 0; i < secondAdapter.getCount(); i++) {
			if (vatRepo.getVisibleIvas().get(i).getId() == article
					.getCategoryId()) {
				cmbTipoIva.setSelection(i);
				break;
			}
		}
		cmbTipoIva
				.setOnItemSelectedListener(new ArticuloSecondSpinnerSelectListener(
						ConfigArticuloActivity.this));

		// Each of the four type checkboxes gets a listener holding the other three, so a click on
		// one can change the rest; which ones change is decided inside those listeners.
		chkTamanyo.setOnClickListener(new ArticuloFlagsUncheckListener(
				ConfigArticuloActivity.this, ckbxMenuEspecial, ckbxGradiante,
				ckbxEsTamanyo));

		ckbxEsTamanyo.setOnClickListener(new ArticuloFlagsUnselectListener(
				ConfigArticuloActivity.this, ckbxMenuEspecial, ckbxGradiante,
				chkTamanyo));

		ckbxGradiante.setOnClickListener(new ArticuloFlagsDeselectListener(
				ConfigArticuloActivity.this, ckbxMenuEspecial, chkTamanyo,
				ckbxEsTamanyo));

		ckbxMenuEspecial.setOnClickListener(new ArticuloFlagsResetAllListener(
				ConfigArticuloActivity.this, chkTamanyo, ckbxGradiante,
				ckbxEsTamanyo));
		

		// The image and the icon button both open the picker through IconClickListener; the chosen
		// file comes back in onActivityResult.
		imgArticleIcon.setOnClickListener(new IconClickListener(
				ConfigArticuloActivity.this));

		btnNewIcon.setOnClickListener(new IconClickListener(
				ConfigArticuloActivity.this));
		
		// txtIconPath is the same view that onActivityResult fills, so clearing it here also
		// affects what the save listener reads.
		removeIcbtn.setOnClickListener(new ClearImageListener(ConfigArticuloActivity.this, txtIconPath, imgArticleIcon));

		btnCancel.setOnClickListener(new DismissDialogListener(
				ConfigArticuloActivity.this));

		// The save listener receives every input view, including txtIconPath, which holds the path
		// of the picked or cleared icon.
		btnSave2.setOnClickListener(new SaveArticuloListener(
				ConfigArticuloActivity.this, editName, editCodData, 
				editColor, editOffers,	editChecken, editPck, editStk, editWarnings, editOrder, txtStopStock,
				level,
				txtPrecioVenta,
				chkTpv, ckbxMenuEspecial, ckbxGradiante, chkTamanyo, ckbxEsTamanyo, KindBarCode, txtIconPath));

		// Shown only after every view is filled and every listener attached.
		newModifyDialog.show();
	}

	/**
	 * Uses the same layout and views as the edit dialog, but starts empty. A blank ProductRecord
	 * of zeros and empty strings is shared by the family, tax and save listeners, so spinner
	 * choices and the final save all work on that one object.
	 */
	final void showNewDialog() {
		ProductRecord newArticle = new ProductRecord(0, "", 0, 0, 0, "", "", "", "", 0, 0, 0,
				0, 0, 0, "", "", 0, 0, 0, 0, 0, 0, 0);

		newModifyDialog = new Dialog(ConfigArticuloActivity.this);

		newModifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		newModifyDialog.setContentView(R.layout.dialogo_config_articulos);

		newModifyDialog.setCanceledOnTouchOutside(false);
		
		EditText editName = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_desc);
		EditText editCodData = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_desc_btn);
		EditText editColor = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_desc_impaux);
		EditText editChecken = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_desc_tick);
		EditText editOffers = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_numord);
		EditText editPck = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc1);
		EditText editStk = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc2);
		EditText editWarnings = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc3);
		EditText editOrder = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc4);
		EditText txtStopStock = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc5);
		EditText txtPrecioVenta= (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_prc_tot_comp);
		
		EditText KindBarCode = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_impsras_auxs);
		
		EditText level = (EditText) newModifyDialog
				.findViewById(R.id.edit_config_arti_dialgo_imp_nivel);
		
		Button removeIcbtn = (Button) newModifyDialog.findViewById(R.id.btn_quitar_icono);
		
		
		Spinner cmbFamilia = (Spinner) newModifyDialog
				.findViewById(R.id.spin_config_arti_dialgo_fam);
		Spinner cmbTipoIva = (Spinner) newModifyDialog
				.findViewById(R.id.spin_config_arti_dialgo_iva);

		ImageView imgArticleIcon = (ImageView) newModifyDialog
				.findViewById(R.id.img_config_arti_dialgo_icono);
		
		TextView txtIconPath = (TextView) newModifyDialog.findViewById(R.id.txt_config_arti_dialgo_iconpath);
		
		Button btnNewIcon = (Button) newModifyDialog
				.findViewById(R.id.btn_config_arti_dialgo_icono);
		TextView txtDialogTitulo = (TextView) newModifyDialog
				.findViewById(R.id.text_config_arti_dialgo_titulo);
		Button btnCancel = (Button) newModifyDialog
				.findViewById(R.id.btn_config_arti_dialgo_cerrar);
		Button btnSave2 = (Button) newModifyDialog
				.findViewById(R.id.btn_config_arti_dialgo_guardar);
		
		CheckBox chkTpv = (CheckBox) newModifyDialog.findViewById(R.id.check_visible);
		CheckBox ckbxMenuEspecial = (CheckBox) newModifyDialog.findViewById(R.id.check_es_menu);
		CheckBox ckbxGradiante = (CheckBox) newModifyDialog.findViewById(R.id.check_menu_gradiente);
		CheckBox ckbxZoomIn = (CheckBox) newModifyDialog.findViewById(R.id.check_con_tamanyo);
		CheckBox ckbxZoomOut = (CheckBox) newModifyDialog.findViewById(R.id.check_es_tamanyo);

		txtDialogTitulo.setText(getResources().getString(R.string.txt_articulo_nuevo));

		// Set Combos
		ArrayAdapter adapter = new ArrayAdapter(ConfigArticuloActivity.this,
				R.layout.spin_simple_list_left, familyRepo.getAll());
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		cmbFamilia.setAdapter(adapter);

		cmbFamilia
				.setOnItemSelectedListener(new FamilySelectListener(
						ConfigArticuloActivity.this, newArticle));

		ArrayAdapter secondAdapter = new ArrayAdapter(
				ConfigArticuloActivity.this, R.layout.spin_simple_list_left,
				vatRepo.getVisibleIvas());
		secondAdapter
				.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		cmbTipoIva.setAdapter(secondAdapter);

		cmbTipoIva.setOnItemSelectedListener(new TaxSelectListener(
				ConfigArticuloActivity.this, newArticle));

		ckbxZoomIn.setOnClickListener(new ResetCheckBoxesListener(
				ConfigArticuloActivity.this, ckbxMenuEspecial, ckbxGradiante,
				ckbxZoomOut));

		ckbxZoomOut.setOnClickListener(new ResetCheckBoxesAltListener(
				ConfigArticuloActivity.this, ckbxMenuEspecial, ckbxGradiante,
				ckbxZoomIn));

		ckbxGradiante.setOnClickListener(new ArticuloFlagsResetListener(
				ConfigArticuloActivity.this, ckbxMenuEspecial, ckbxZoomIn,
				ckbxZoomOut));

		ckbxMenuEspecial.setOnClickListener(new ArticuloFlagsClearListener(
				ConfigArticuloActivity.this, ckbxZoomIn, ckbxGradiante,
				ckbxZoomOut));

		imgArticleIcon.setOnClickListener(new IconClickListener(
				ConfigArticuloActivity.this));

		btnNewIcon.setOnClickListener(new IconClickListener(
				ConfigArticuloActivity.this));

		removeIcbtn.setOnClickListener(new ClearTextAndImageListener(ConfigArticuloActivity.this, txtIconPath, imgArticleIcon));
		
		// Unlike the edit dialog, the new dialog watches the name field and hands the watcher
		// three other text fields.
		editName.addTextChangedListener(new TextMirrorWatcher(ConfigArticuloActivity.this, editCodData,
				editColor, editChecken));

		btnCancel.setOnClickListener(new DialogDismissListener(
				ConfigArticuloActivity.this));
		
		btnSave2.setOnClickListener(new ArticuloSaveListener(
				ConfigArticuloActivity.this, editName, editCodData, editColor, editOffers,
				editChecken, editPck, editStk, editWarnings, editOrder, txtStopStock,
				level,
				txtPrecioVenta,
				chkTpv, newArticle, ckbxMenuEspecial, ckbxGradiante, ckbxZoomIn, ckbxZoomOut,
				KindBarCode, txtIconPath));

		newModifyDialog.show();
	}

	/**
	 * Simple method to refresh articles and set a new adapter
	 */

	final void refreshList() {
		// Caches are cleared first so loadAllArticles reads current data. Clearing the search box
		// also fires SearchTextWatcher, since setText notifies text watchers.
		articleRepo.clearCaches();
		searchText.setText("");
		articleAdapter = new ArrayAdapter(ConfigArticuloActivity.this,
				android.R.layout.simple_list_item_1, articleRepo
						.loadAllArticles());
		// A new adapter replaces the old one, which drops any filter applied to the previous
		// adapter.
		articleList.setAdapter(articleAdapter);
		articleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Only a successful image request that carries data is handled; a cancelled pick or any
		// other request code is ignored.
		if(requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK && null != intent){
			Uri uri = intent.getData(); 
			// Asks the media provider for the file-path column of the returned uri, because the
			// path, not the uri, is what gets shown, decoded and saved.
			String[] filePath = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
			String imagePath = null;
			try {
				int columnIndex = cursor.getColumnIndex(filePath[0]);
				// columnIndex is -1 when the provider lacks the column, and moveToFirst fails on
				// an empty result. In either case imagePath stays null and the method returns
				// without touching the dialog.
				if (cursor.moveToFirst() && columnIndex >= 0)
					imagePath = cursor.getString(columnIndex);
			} finally {
				// Closing in finally releases the cursor even if reading throws.
				cursor.close();
			}
			if (imagePath == null)
				return;
			
			// The views are looked up on the current newModifyDialog, so the result lands in
			// whichever dialog, new or edit, was opened last.
			TextView textConfigArtDialgoIconPath = (TextView) newModifyDialog.findViewById(R.id.txt_config_arti_dialgo_iconpath);
			ImageView imageConfigArtDialgoIcono = (ImageView) newModifyDialog.findViewById(R.id.img_config_arti_dialgo_icono);
			
			textConfigArtDialgoIconPath.setText(imagePath);
			imageConfigArtDialgoIcono.setImageBitmap(BitmapFactory.decodeFile(imagePath));	
		}	
	}
}
