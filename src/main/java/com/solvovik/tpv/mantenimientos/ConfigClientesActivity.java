/*
 * Shows the ContactRecord list from ClienteRepository in a filterable ListView, and lets the user
 * add, edit or delete entries through dialogs and a long-press context menu. onCreate calls
 * initViews, then initData, then setupListeners. That order must hold, because initData creates
 * the confirm dialog builder and setupListeners then adds its buttons. The long-press handlers and
 * the edit dialog share the selectedCliente and selectedPosition fields. Saving, cancelling,
 * refreshing and closing are handed to listener classes that are built with this activity and, for
 * saves, with the dialog's fields.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.solvovik.tpv.data.ClienteRepository;
import com.solvovik.tpv.data.ContactRecord;

public class ConfigClientesActivity extends Activity{
	private Button btnNueva;
	private Button btnCerrar;
	private EditText searchEdit;
	/**
	 * Package-private fields such as this one, adapter, dialog and selectedCliente can be reached
	 * from the listener classes in the same package, which are constructed with the activity.
	 */
	ListView listView;
	private TextView titulo;
	private ImageView icono;
	private TextView licencia;
	ClienteRepository clienteRepo;
	ArrayAdapter adapter;
	private AlertDialog.Builder confirmDialogBuilder;
	/**
	 * Row chosen for deletion, set just before the confirm dialog is shown; it indexes the
	 * adapter's current, possibly filtered rows, not the full repository list.
	 */
	int selectedPosition;
	Intent intent;
	Dialog dialog;
	/**
	 * Record picked by the last long-press, edit or delete; each of those overwrites it, so the
	 * confirm listener, which only gets the activity, has to find its target here.
	 */
	ContactRecord selectedCliente;
	
	private void initViews(){
		this.btnNueva = (Button)findViewById(R.id.btn_config_todos_nueva);
		this.btnCerrar = (Button)findViewById(R.id.btn_config_todos_cerrar);
		this.searchEdit = (EditText)findViewById(R.id.edit_config_todos_buscar);
		this.listView = (ListView)findViewById(R.id.list_config_todos);
		this.titulo = (TextView)findViewById(R.id.txt_mant_titulo);
		this.icono = (ImageView)findViewById(R.id.img_mant_cab_ico);
		this.licencia = (TextView)findViewById(R.id.txt_tbar_licencia);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title must be requested before setContentView, and its layout can only be set
		// with setFeatureInt after the content is in place; reversing them makes the window throw.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_config_todos);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        this.initViews();
        this.initData();
        this.setupListeners();
	}
	
	/**
	 * Builds a new dialog on each call and stores it in the dialog field, replacing any earlier
	 * one, so code that reads the field acts on this instance.
	 */
	private void showEditDialog(int position){		
		this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialogo_config_clientes);
        this.dialog.setCanceledOnTouchOutside(false);
        
        EditText edit_desc = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_nob);
        EditText edit_direcc = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_direc);
        EditText edit_codpstal = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_codpstal);
        EditText edit_pblcn = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_poblcn);
        EditText edit_nif = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_nif);
        EditText edit_telf = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_tel);
        EditText edit_email = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_email);
        EditText edit_fax = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_fax);
        EditText edit_prov = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_prov);
        TextView text_titulo = (TextView)this.dialog.findViewById(R.id.text_config_clint_dialgo_titulo);
        Button btn_aceptar = (Button)this.dialog.findViewById(R.id.btn_config_clint_dialgo_cerrar);
        Button btn_okgrabar = (Button)this.dialog.findViewById(R.id.btn_config_clint_dialgo_guardar);
        
        // position comes from the context menu and refers to the adapter's current filtered
        // contents; reading the item from the same adapter keeps them in step, e.g. with a filter
        // leaving only the second and fifth records, position 1 yields the fifth.
        this.selectedCliente = (ContactRecord)this.listView.getAdapter().getItem(position);
        
        text_titulo.setText(this.getResources().getString(R.string.txt_modifi_cliente));        
        // toString is called on every getter result, so a null in any of these record fields
        // throws while the dialog is being built.
        edit_desc.setText(this.selectedCliente.getName().toString());
        edit_direcc.setText(this.selectedCliente.getCode().toString());
        edit_codpstal.setText(this.selectedCliente.getRef().toString());
        edit_pblcn.setText(this.selectedCliente.getAlias().toString());
        edit_nif.setText(this.selectedCliente.getAddress().toString());
        edit_telf.setText(this.selectedCliente.getCity().toString());
        edit_email.setText(this.selectedCliente.getZip().toString());
        edit_fax.setText(this.selectedCliente.getEmail().toString());
        edit_prov.setText(this.selectedCliente.getPhone().toString());
		        
        btn_aceptar.setOnClickListener(new CancelClienteEditListener(this));
        
        // The save listener receives the fields in its own order (name, nif, direcc, codpstal,
        // ...), which differs from the lookup order above, so a change on either side means
        // checking that constructor.
        btn_okgrabar.setOnClickListener(new ClienteEditSaveListener(this, edit_desc, edit_nif, edit_direcc, edit_codpstal, edit_pblcn, edit_telf, edit_email, edit_fax, edit_prov));
        this.dialog.show();
	}
			
	void showToast(String msg){
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(this, msg, duration);
		toast.show();
	}
	
	private void initData(){    	
    	this.clienteRepo = new ClienteRepository(this);
    	// ArrayAdapter displays each record through its toString, and the text filter matches
    	// typed text case-insensitively against the start of that string or of any word in it.
    	this.adapter =  new ArrayAdapter (this, android.R.layout.simple_list_item_1, this.clienteRepo.getAll() );    	
		this.listView.setAdapter(adapter);
		this.listView.setTextFilterEnabled(true);
		// A long-press on a row opens the menu built in onCreateContextMenu.
		this.registerForContextMenu(this.listView);
		//Confirm dialog builder
		this.confirmDialogBuilder = new AlertDialog.Builder(this);
		this.confirmDialogBuilder.setTitle(this.getResources().getString(R.string.txt_confirmacion));
        
        //Textos
		this.btnNueva.setText(this.getResources().getString(R.string.txt_cliente_nuevo));
		this.titulo.setText(this.getResources().getString(R.string.txt_clientes));
        
        //Iconos
		this.icono.setBackgroundResource(R.drawable.icono_mant_contab);
        
        // The title bar shows Licenciada or Demo from ActivationManager's check, made once when
        // the screen is created.
        if(ActivationManager.getInstance(this).checkActivation())
			this.licencia.setText(R.string.Licenciada);
		else
			this.licencia.setText(R.string.Demo);
	}
	
	private void setupListeners(){
		this.btnNueva.setOnClickListener(new ClientesRefreshListener(this));
		
		this.btnCerrar.setOnClickListener(new ClientesVolverListener(this));
		
		// Each change refilters the current adapter; ArrayAdapter filtering finishes
		// asynchronously and then republishes the visible rows.
		this.searchEdit.addTextChangedListener(new TextWatcher() {			
			public void onTextChanged(CharSequence texto, int arg1, int arg2, int arg3) {
				ConfigClientesActivity.this.adapter.getFilter().filter(texto);
				ConfigClientesActivity.this.adapter.notifyDataSetChanged();			
			}
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		// The buttons are attached once to the shared builder; onContextItemSelected only changes
		// the message, so every delete confirmation reuses these two listeners.
		this.confirmDialogBuilder.setPositiveButton(this.getResources().getString(R.string.txt_si), new ClienteDeleteConfirmListener(this));
    	this.confirmDialogBuilder.setNegativeButton(this.getResources().getString(R.string.txt_no), new DismissDialogListener2(this));     
	}
	
	final void showNewDialog(){				
		// Blank record with id 0 and empty strings, handed to the save listener together with the
		// dialog fields.
		ContactRecord nuevoCliente = new ContactRecord(0, "", "", "", "", "", "", "", "", "");
    	this.dialog = new Dialog(this);
    	this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.dialog.setContentView(R.layout.dialogo_config_clientes);
        this.dialog.setCanceledOnTouchOutside(false);
        
    	EditText edit_desc = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_nob);
        EditText edit_direcc = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_direc);
        EditText edit_codpstal = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_codpstal);
        EditText edit_pblcn = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_poblcn);
        EditText edit_nif = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_nif);
        EditText edit_telf = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_tel);
        EditText edit_email = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_email);
        EditText edit_fax = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_fax);
        EditText edit_prov = (EditText)this.dialog.findViewById(R.id.edit_config_clint_dialgo_prov);
    	TextView text_titulo = (TextView)this.dialog.findViewById(R.id.text_config_clint_dialgo_titulo);        
		Button btn_aceptar = (Button)this.dialog.findViewById(R.id.btn_config_clint_dialgo_cerrar);
		Button btn_okgrabar = (Button)this.dialog.findViewById(R.id.btn_config_clint_dialgo_guardar);
		
        text_titulo.setText(this.getResources().getString(R.string.txt_cliente_nuevo));
        
        btn_aceptar.setOnClickListener(new CancelClienteDialogListener(this));
        
        btn_okgrabar.setOnClickListener(new ClienteNuevoSaveListener(this, edit_desc, edit_nif, nuevoCliente, edit_direcc, edit_codpstal, edit_pblcn, edit_telf, edit_email, edit_fax, edit_prov));
		this.dialog.show();		
	}

	/**
	 * Clears the repository cache before getAll is read again. Blanking the search box then fires
	 * the watcher, which refilters the old adapter with an empty string before a new unfiltered
	 * adapter replaces it, so the list starts with no filter.
	 */
	final void refreshList(){		
    	this.clienteRepo.clearCache();
    	this.searchEdit.setText("");
    	this.adapter =  new ArrayAdapter (this, android.R.layout.simple_list_item_1, this.clienteRepo.getAll() );    	
    	this.listView.setAdapter(this.adapter);
    	this.adapter.notifyDataSetChanged();  	
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = this.getMenuInflater();
	    inflater.inflate(R.menu.config_todos_menu, menu);
	    // menuInfo is an AdapterContextMenuInfo because the menu is registered on a ListView; its
	    // position indexes the filtered rows.
	    AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;	    
	    this.selectedCliente = (ContactRecord) this.listView.getAdapter().getItem(info.position);	    
	    menu.setHeaderTitle(this.selectedCliente.getName());
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    // Edit re-reads the record inside showEditDialog. Delete stores the record and position
	    // for the confirm listener and shows a fresh dialog from the shared builder. Cancel only
	    // consumes the event, and other ids fall through to the default handling.
	    switch (item.getItemId()) {
	        case R.id.item_config_editar:
	            this.showEditDialog(info.position);
	            return true;	       
	        case R.id.item_config_borrar:	        	
	        	this.selectedCliente = (ContactRecord) this.listView.getAdapter().getItem(info.position);	    
	    	    // The builder is shared, so this message is rebuilt on every delete and only the
	    	    // latest one is shown.
	    	    this.confirmDialogBuilder.setMessage(this.getResources().getString(R.string.txt_borrar) + " " + this.selectedCliente.getName() + " ?" );
		        this.selectedPosition = info.position;
	    	    this.confirmDialogBuilder.create().show();	    	    
		        return true;
	        case R.id.item_config_cancelar:
	            return true;
	        default:
	            return super.onContextItemSelected(item);
	    }
	}

	/**
	 * With back ignored, the user leaves this screen through btnCerrar's listener.
	 */
	@Override
	public void onBackPressed() {
		// Back button is disabled on this screen
	}
}
