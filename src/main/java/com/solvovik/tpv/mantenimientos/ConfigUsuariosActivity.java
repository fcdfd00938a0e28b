/*
 * Maintains users in a filterable list and lets the user create, edit or delete them through a
 * dialog holding a description, a user name, a password and a checkbox. onCreate fixes the window
 * to custom title, fullscreen and landscape, then runs initComponents, initGraphics and
 * initListeners in that order, because each needs what the previous one set. The list adapter is
 * built from UserDao.getAll() and rebuilt wholesale by refreshList. The context menu drives
 * editing and deletion. The chosen row and user stay in package-visible fields (position, usuario,
 * mDialog) so the listener objects created with this activity can reach them after the callbacks
 * return.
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
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.LabeledOption;
import com.solvovik.tpv.data.UserDao;

public class ConfigUsuariosActivity extends Activity {

	private Button b_nuevo, b_cerrar;
	private EditText et_buscar;
	ListView lv;
	private TextView titulo;
	private ImageView icono;
	private TextView lic;
	/**
	 * Created once in initGraphics; refreshList reuses it after clearing its cache.
	 */
	UserDao usuariosDAO;
	ArrayAdapter adaptador;
	private AlertDialog.Builder dialogoAlerta;
	/**
	 * Row chosen for deletion, saved because the context-menu info is gone once the callback ends.
	 */
	int position;
	Intent intent;
	Dialog mDialog;
	/**
	 * The user most recently pressed or edited; several methods overwrite it, so its value
	 * reflects only the latest menu or dialog action.
	 */
	LabeledOption usuario;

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
	 * Opens the edit dialog for the user at the given row of the adapter as currently shown, so a
	 * filtered list gives filtered indices. It fills the text fields from the stored user and
	 * hands the save listener the three fields and the row.
	 */
	private void mCaseEditDialog(int position) {

		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FEATURE_NO_TITLE has to be requested before this call or Android throws.
		mDialog.setContentView(R.layout.dialogo_config_usuarios);
		mDialog.setCanceledOnTouchOutside(false);

		final EditText et_desc = (EditText) mDialog.findViewById(R.id.edit_config_usuario_dialgo_desc);
		final EditText et_user = (EditText) mDialog.findViewById(R.id.edit_config_usuario_dialgo_user);
		final EditText et_pass = (EditText) mDialog.findViewById(R.id.edit_config_usuario_dialgo_pass);
		final CheckBox chsys = (CheckBox) mDialog.findViewById(R.id.check_config_usuario_dialgo_esadmin);
		final TextView txt_titulo = (TextView) mDialog.findViewById(R.id.text_config_usuario_dialgo_titulo);
		final Button b_cerrar = (Button) mDialog.findViewById(R.id.btn_config_usuario_dialgo_cerrar);
		final Button b_guardar = (Button) mDialog.findViewById(R.id.btn_config_usuario_dialgo_guardar);

		txt_titulo.setText(getResources().getString(R.string.txt_modif_usuario));

		usuario = (LabeledOption) lv.getAdapter().getItem(position);

		// The label goes to the description field, the name to the user field and the description
		// to the password field.
		et_desc.setText(usuario.getLabel().toString());
		et_user.setText(usuario.getName().toString());
		et_pass.setText(usuario.getDescription().toString());

		// Only an order value of exactly 1 checks the box; 0, 2 or any other value leaves it
		// unchecked.
		if (usuario.getOrder() == 1) {
			chsys.setChecked(true);
		} else {
			chsys.setChecked(false);
		}

		// The checkbox listener gets only the activity, not the user, unlike the new-user dialog.
		chsys.setOnClickListener(new UserActiveCheckBoxListener(this));

		b_cerrar.setOnClickListener(new CloseUserEditDialogListener(this));

		// Passing the row as well as the views lets the save listener know which entry is being
		// changed; the views are read when save is pressed, not now.
		b_guardar.setOnClickListener(new SaveUserEditListener(this, et_desc, et_user, et_pass, position));
		mDialog.show();

	}

	void showToast(String s) {
		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.show();
	}	

	/**
	 * Depends on initComponents for the buttons and search field and on initGraphics for
	 * dialogoAlerta; calling it earlier would hit null references.
	 */
	private void initListeners() {
		this.b_nuevo.setOnClickListener(new RefreshUsuariosListener(this));
		this.b_cerrar.setOnClickListener(new BackToMaintenanceUsersListener(this));
		this.et_buscar.addTextChangedListener(new UsuariosSearchWatcher(this));
		// Buttons are attached once to the shared builder, so every confirmation later created
		// from it has the same yes and no handling.
		this.dialogoAlerta.setPositiveButton(getResources().getString(R.string.txt_si), new UserSelectListener(this));
		this.dialogoAlerta.setNegativeButton(getResources().getString(R.string.txt_no), new DismissUserDialogListener(this));

	}

	private void initGraphics() {
		usuariosDAO = new UserDao(this);
		// The raw ArrayAdapter displays each item through its toString().
		adaptador = new ArrayAdapter(this, android.R.layout.simple_list_item_1, usuariosDAO.getAll());
		this.lv.setAdapter(adaptador);
		// Enables filtering through the adapter, which ArrayAdapter supports.
		this.lv.setTextFilterEnabled(true);
		// Without this registration a long press would not open the menu built in
		// onCreateContextMenu.
		registerForContextMenu(lv);

		dialogoAlerta = new AlertDialog.Builder(this);
		dialogoAlerta.setTitle(getResources().getString(R.string.txt_confirmacion));

		this.b_nuevo.setText(getResources().getString(R.string.txt_usuario_nuevo));
		this.titulo.setText(getResources().getString(R.string.txt_usuarios));
		this.icono.setBackgroundResource(R.drawable.icono_mant_conf);
		if (ActivationManager.getInstance(this).checkActivation()) {
			this.lic.setText(R.string.Licenciada);
		} else {
			this.lic.setText(R.string.Demo);
		}
	}

	final void showNewDialog() {
		// This local shadows the usuario field, so the blank user is separate from the field. The
		// checkbox listener and the save listener receive the same object, so whatever one sets on
		// it the other sees.
		LabeledOption usuario = new LabeledOption(0, "", "", "", 0);

		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialogo_config_usuarios);
		// The dialog is not dismissed by touches outside it.
		mDialog.setCanceledOnTouchOutside(false);

		final EditText et_desc = (EditText) mDialog.findViewById(R.id.edit_config_usuario_dialgo_desc);
		final EditText et_user = (EditText) mDialog.findViewById(R.id.edit_config_usuario_dialgo_user);
		final EditText et_pass = (EditText) mDialog.findViewById(R.id.edit_config_usuario_dialgo_pass);
		final CheckBox chsys = (CheckBox) mDialog.findViewById(R.id.check_config_usuario_dialgo_esadmin);
		final TextView txt_titulo = (TextView) mDialog.findViewById(R.id.text_config_usuario_dialgo_titulo);
		final Button b_cerrar = (Button) mDialog.findViewById(R.id.btn_config_usuario_dialgo_cerrar);
		final Button b_guardar = (Button) mDialog.findViewById(R.id.btn_config_usuario_dialgo_guardar);

		txt_titulo.setText(getResources().getString(R.string.txt_usuario_nuevo));

		chsys.setOnClickListener(new UserCheckBoxListener(this, usuario));

		b_cerrar.setOnClickListener(new CloseUserAddDialogListener(this));

		b_guardar.setOnClickListener(new SaveNewUserListener(this, et_desc, et_user, usuario, et_pass));
		mDialog.show();

	}
	
	/**
	 * Runs clearCache before getAll so the new list is read after the cache reset, empties the
	 * search field and installs a new adapter in place of the old one.
	 */
	final void refreshList() {
		usuariosDAO.clearCache();
		this.et_buscar.setText("");

		adaptador = new ArrayAdapter(this, android.R.layout.simple_list_item_1, usuariosDAO.getAll());
		this.lv.setAdapter(adaptador);
		adaptador.notifyDataSetChanged();
	}

	/**
	 * Ignoring the back key keeps this screen open.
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
			usuario = (LabeledOption) lv.getAdapter().getItem(info.position);
			// The message is set just before create(), for example the delete text, a space, the
			// user's label and " ?", so each dialog names the user chosen this time.
			dialogoAlerta.setMessage(getResources().getString(R.string.txt_borrar) + " " + usuario.getLabel() + " ?");
			// Kept in the field because info is only valid inside this callback.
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

		// Must come before setContentView, while setFeatureInt must follow it; Android throws if
		// the custom-title request arrives late.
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
		// Pressing a row updates usuario just to set the menu header to its label.
		usuario = (LabeledOption) lv.getAdapter().getItem(info.position);
		menu.setHeaderTitle(usuario.getLabel());
	}

}
