/*
 * Maintains the Table records from FamiliaArticuloRepository: a filterable list with a long-press
 * menu for editing or deleting, plus dialogs for creating or editing a record, including an icon
 * picked from the device gallery. The dialog field holds the dialog opened last. Both dialogs
 * launch the gallery picker, and onActivityResult writes the chosen file path and a preview back
 * into that dialog's views, where the save listeners read the path. selectedFamilia and
 * selectedPosition carry the long-pressed row to the delete confirm listener. onCreate must run
 * initViews, initData and setupListeners in that order, since initData creates the confirm builder
 * and setupListeners then gives it buttons.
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
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ArticuloRepository;
import com.solvovik.tpv.data.FamiliaArticuloRepository;
import com.solvovik.tpv.data.Table;

public class ConfigFamiliaArticuloActivity extends Activity{
	private Button btnNueva;
	private Button btnCerrar;
	private EditText searchEdit;
	ListView listView;
	private TextView titulo;
	private ImageView icono;
	private TextView licencia;
	FamiliaArticuloRepository familiaRepo;
	ArticuloRepository articuloRepo;
	ArrayAdapter adapter;
	private AlertDialog.Builder confirmDialogBuilder;
	int selectedPosition;
	/**
	 * Request code used by every picker launch and checked in onActivityResult to recognise the
	 * gallery result; being static and non-final, it is one shared value for all instances.
	 */
	static int REQUEST_PICK_ICON = 1020202;
	Intent intent;
	/**
	 * Edit or new dialog built most recently; onActivityResult looks up its views, so a picker
	 * result always lands in whichever dialog was opened last.
	 */
	Dialog dialog;
	/**
	 * Record picked by the last long-press, edit or delete; each of these overwrites it.
	 */
	Table selectedFamilia;
	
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
		
		//FULLSCREEN		
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_config_todos);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        this.initViews();
        this.initData();
        this.setupListeners();
	}
	
	/**
	 * position is a row of the adapter's current, possibly filtered contents, and the record is
	 * read back from that same adapter so the two agree.
	 */
	private void showEditDialog(int position){		
		this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialogo_config_familia_artic);
        this.dialog.setCanceledOnTouchOutside(false);
        
        EditText edit_desc = (EditText)this.dialog.findViewById(R.id.edit_config_farticulo_dialgo_desc);
        EditText edit_btndesc = (EditText)this.dialog.findViewById(R.id.edit_config_farticulo_dialgo_btndesc);
        EditText edit_numorden = (EditText)this.dialog.findViewById(R.id.edit_config_farticulo_dialgo_numorden);
        ImageView img_icono = (ImageView)this.dialog.findViewById(R.id.img_config_farticulo_dialgo_icono);
        TextView text_iconpath = (TextView)this.dialog.findViewById(R.id.txt_config_farticulo_dialgo_iconpath);
        Button btn_icono = (Button)this.dialog.findViewById(R.id.btn_config_farticulo_dialgo_icono);
        Button btn_rm_icono = (Button)this.dialog.findViewById(R.id.btn_quitar_icono);
	    CheckBox check_visible = (CheckBox)this.dialog.findViewById(R.id.check_visible);
        TextView text_titulo = (TextView)this.dialog.findViewById(R.id.text_config_farticulo_dialgo_titulo);
        Button btn_aceptar = (Button)this.dialog.findViewById(R.id.btn_config_farticulo_dialgo_cerrar);
        Button btn_okgrabar = (Button)this.dialog.findViewById(R.id.btn_config_farticulo_dialgo_guardar);

        this.selectedFamilia = (Table)this.listView.getAdapter().getItem(position);
        
        text_titulo.setText(this.getResources().getString(R.string.txt_modifi_familia_art));        
        // toString is called on the name, code and notes getters, so a null in any of them throws
        // while the dialog is built.
        edit_desc.setText(this.selectedFamilia.getName().toString());
        edit_btndesc.setText(this.selectedFamilia.getCode().toString());
        // The order number appears as plain decimal text of getFloor, e.g. 7 becomes "7".
        edit_numorden.setText(String.valueOf(this.selectedFamilia.getFloor()));   
        // The notes value is decoded as an image file path; BitmapFactory returns null for a path
        // it cannot decode, which leaves the preview empty instead of failing.
        img_icono.setImageBitmap(BitmapFactory.decodeFile(this.selectedFamilia.getNotes().toString()));

        // The visible box is checked only when seats equals 1; 0 or any other value leaves it
        // clear.
        if(this.selectedFamilia.getSeats() == 1)
            check_visible.setChecked(true);
        	
		else
		    check_visible.setChecked(false);       
                
        // Tapping the preview and tapping the icon button both open the gallery with the same
        // request code, so either route ends in onActivityResult.
        img_icono.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btnCancel) {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, ConfigFamiliaArticuloActivity.REQUEST_PICK_ICON);				
			}
		});
        
        btn_icono.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btnCancel) {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, ConfigFamiliaArticuloActivity.REQUEST_PICK_ICON);				
			}
		});
        
        // The path label and preview are handed over so clearing acts on this dialog's views; the
        // new dialog uses a different clear listener class.
        btn_rm_icono.setOnClickListener(new FamiliaArticuloClearImageListener(this, text_iconpath, img_icono));
        
        btn_aceptar.setOnClickListener(new DismissFamiliaDialogListener(this));
        
        // The save listener gets the icon path from text_iconpath, which onActivityResult fills
        // after a pick.
        btn_okgrabar.setOnClickListener(new FamiliaArticuloSaveEditListener(this, edit_desc, edit_btndesc, text_iconpath, edit_numorden, check_visible));
        this.dialog.show();
	}
			
	void showToast(String msg){//Aqui ponemos el msj que mostrara la ventana
		int duration = Toast.LENGTH_SHORT;//Aqui indicaremos cuanto durara la ventana en pantalla
		Toast toast = Toast.makeText(this, msg, duration);
		toast.show();  //Ponemos show() y se mostrara en pantalla
	}
	
	private void initData(){    	
    	this.familiaRepo = new FamiliaArticuloRepository(this);
    	this.articuloRepo = new ArticuloRepository(this);
    	// ArrayAdapter renders each Table through toString, and the filter matches typed text
    	// case-insensitively against the start of that string or of any of its words.
    	this.adapter =  new ArrayAdapter (this, android.R.layout.simple_list_item_1, this.familiaRepo.getAll() );    	
		this.listView.setAdapter(adapter);
		this.listView.setTextFilterEnabled(true);
		// Registers the long-press menu that onCreateContextMenu builds and onContextItemSelected
		// handles.
		this.registerForContextMenu(this.listView);
		//Confirm dialog builder
		this.confirmDialogBuilder = new AlertDialog.Builder(this);
		this.confirmDialogBuilder.setTitle(this.getResources().getString(R.string.txt_confirmacion));
        
        //Textos
		this.btnNueva.setText(this.getResources().getString(R.string.txt_familia_art_nueva));
		this.titulo.setText(this.getResources().getString(R.string.txt_familias));
        
        //Iconos
		this.icono.setBackgroundResource(R.drawable.icono_mant_art);
        
        // The licence label is chosen once, at creation, from ActivationManager's check.
        if(com.solvovik.tpv.ActivationManager.getInstance(this).checkActivation())
			this.licencia.setText(R.string.Licenciada);
		else
			this.licencia.setText(R.string.Demo);
	}
	
	private void setupListeners(){
		this.btnNueva.setOnClickListener(new FamiliaArticuloRefreshListener(this));
		
		this.btnCerrar.setOnClickListener(new FamiliaArticuloOpenMantenimientosListener(this));
		
		this.searchEdit.addTextChangedListener(new TextWatcher() {			
			// Refilters the current adapter on each change; ArrayAdapter filtering completes
			// asynchronously and then republishes the visible rows.
			public void onTextChanged(CharSequence texto, int arg1, int arg2, int arg3) {
				ConfigFamiliaArticuloActivity.this.adapter.getFilter().filter(texto);
				ConfigFamiliaArticuloActivity.this.adapter.notifyDataSetChanged();			
			}
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		// The buttons are bound once to the reused builder; each delete changes only the message.
		this.confirmDialogBuilder.setPositiveButton(this.getResources().getString(R.string.txt_si), new FamiliaArticuloDeleteConfirmListener(this));
    	this.confirmDialogBuilder.setNegativeButton(this.getResources().getString(R.string.txt_no), new DismissDeleteDialogListener(this));     
		
	}

	/**
	 * Clears the repository cache before getAll is read again. Blanking the search box fires the
	 * watcher on the old adapter before a new unfiltered adapter replaces it, so the list restarts
	 * with no filter.
	 */
	final void refreshList(){		
    	this.familiaRepo.clearCache();
    	this.searchEdit.setText("");
    	this.adapter =  new ArrayAdapter (this, android.R.layout.simple_list_item_1, this.familiaRepo.getAll() );    	
    	this.listView.setAdapter(this.adapter);
    	this.adapter.notifyDataSetChanged();  	
	}
	
	final void showNewDialog(){						
		// Blank record with id 0, empty strings and zero numbers, passed to the save listener
		// together with the dialog fields.
		Table nuevoTable = new Table(0, "", "", "", 0, 0);
    	this.dialog = new Dialog(this);
    	this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.dialog.setContentView(R.layout.dialogo_config_familia_artic);
        this.dialog.setCanceledOnTouchOutside(false);
        
        EditText edit_desc = (EditText)this.dialog.findViewById(R.id.edit_config_farticulo_dialgo_desc);
        EditText edit_btndesc = (EditText)this.dialog.findViewById(R.id.edit_config_farticulo_dialgo_btndesc);
        EditText edit_numorden = (EditText)this.dialog.findViewById(R.id.edit_config_farticulo_dialgo_numorden);
        ImageView img_icono = (ImageView)this.dialog.findViewById(R.id.img_config_farticulo_dialgo_icono);
        TextView text_iconpath = (TextView)this.dialog.findViewById(R.id.txt_config_farticulo_dialgo_iconpath);
        Button btn_icono = (Button)this.dialog.findViewById(R.id.btn_config_farticulo_dialgo_icono);
        Button btn_rm_icono = (Button)this.dialog.findViewById(R.id.btn_quitar_icono);
	    CheckBox check_visible = (CheckBox)this.dialog.findViewById(R.id.check_visible);
        TextView text_titulo = (TextView)this.dialog.findViewById(R.id.text_config_farticulo_dialgo_titulo);
        Button btn_aceptar = (Button)this.dialog.findViewById(R.id.btn_config_farticulo_dialgo_cerrar);
        Button btn_okgrabar = (Button)this.dialog.findViewById(R.id.btn_config_farticulo_dialgo_guardar);
                
	    text_titulo.setText(this.getResources().getString(R.string.txt_familia_art_nueva));
		
		img_icono.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btnCancel) {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, ConfigFamiliaArticuloActivity.REQUEST_PICK_ICON);				
			}
		});
        
        btn_icono.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btnCancel) {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, ConfigFamiliaArticuloActivity.REQUEST_PICK_ICON);				
			}
		});
        
        btn_rm_icono.setOnClickListener(new FamiliaArticuloClearImageOnlyListener(this, text_iconpath, img_icono));
        
        btn_aceptar.setOnClickListener(new DismissFamiliaDialogListener(this));
        
        // No field is prefilled here, so the dialog starts from whatever the layout defines.
        btn_okgrabar.setOnClickListener(new FamiliaArticuloSaveNewListener(this, edit_desc, edit_btndesc, check_visible, nuevoTable, text_iconpath, edit_numorden));
		this.dialog.show();		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = this.getMenuInflater();
	    inflater.inflate(R.menu.config_todos_menu, menu);
	    AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;	    
	    // Records selectedFamilia as soon as the menu opens, before an item is chosen, and uses
	    // its name as the menu header.
	    this.selectedFamilia = (Table) this.listView.getAdapter().getItem(info.position);	    
	    menu.setHeaderTitle(this.selectedFamilia.getName());
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    // Edit re-reads the row in showEditDialog. Delete stores the record and position for the
	    // confirm listener and shows a freshly created dialog from the shared builder. Cancel only
	    // consumes the event.
	    switch (item.getItemId()) {
	        case R.id.item_config_editar:
	        	this.showEditDialog(info.position);
	            return true;	       
	        case R.id.item_config_borrar:	        	
	        	this.selectedFamilia = (Table) this.listView.getAdapter().getItem(info.position);	    
        	    this.confirmDialogBuilder.setMessage(this.getResources().getString(R.string.txt_borrar) + " " + this.selectedFamilia.getName() + " ?" );
    	        this.selectedPosition = info.position;
        	    this.confirmDialogBuilder.create().show();
		        return true;
	        case R.id.item_config_cancelar:
	            return true;
	        default:
	            return super.onContextItemSelected(item);
	    }
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);       
        // Only a successful pick that carries data is handled; a cancelled picker returns
        // RESULT_CANCELED and is ignored.
        if (requestCode == ConfigFamiliaArticuloActivity.REQUEST_PICK_ICON && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // Asks MediaStore for the DATA column, the on-disk path of the picked image, because
            // the dialogs decode file paths rather than content URIs.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // A null cursor, an empty result, a missing column or a null value each leave
            // picturePath null and end the method without touching the dialog.
            if (cursor == null)
                return;
            String picturePath = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0)
                        picturePath = cursor.getString(columnIndex);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
            if (picturePath == null)
                return;
            // Views are looked up in this.dialog, so the dialog that launched the picker must
            // still be the one stored in the field.
            TextView text_iconpath = (TextView)this.dialog.findViewById(R.id.txt_config_farticulo_dialgo_iconpath);
            ImageView img_icono = (ImageView)this.dialog.findViewById(R.id.img_config_farticulo_dialgo_icono);
            text_iconpath.setText(picturePath);
            // decodeFile loads the image at full size; for a path it cannot decode it returns
            // null, which clears the preview while the path text stays set.
            img_icono.setImageBitmap(BitmapFactory.decodeFile(picturePath));
        }
    }

	/**
	 * Back is ignored; leaving goes through the close button's listener.
	 */
	@Override
	public void onBackPressed() {
		// Back button is disabled on this screen
	}
}
