/*
 * Edits the venue record. onCreate binds the input fields and fills them from the first row that
 * LocalInfoDao returns. Tapping the logo image starts a gallery pick, and its result comes back in
 * onActivityResult, which sets only logoEdit and the preview. The save, remove-logo and cancel
 * buttons each receive the activity itself, and this class writes nothing back to the DAO. The
 * fields are package-private, so listener classes in the same package can read them.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.LocalInfoDao;

/**
 * Datos del local (tabla Local_Info, solo la primera fila): los campos se rellenan con la fila
 * guardada; guardar, quitar el logo o cancelar. El botón atrás se ignora.
 */
public class ConfigLocalInfoActivity extends Activity {

	/**
	 * Request code that onActivityResult compares against to recognise the logo pick; no other
	 * request from this activity may reuse it.
	 */
	static final int REQUEST_PICK_LOGO = 1030;

	LocalInfoDao companyManager;
	EditText nameEdit, addressEdit, phoneEdit, emailEdit, cifEdit, websiteEdit, cityEdit, postalEdit, provinceEdit;
	// Ruta del logo elegido en esta edición (vacía conserva el guardado)
	TextView logoEdit;
	ImageView logoImage;
	Intent intent;

	void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// Se ignora el botón atrás
	}

	/**
	 * Pone la ruta de la imagen elegida en logoEdit y la muestra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a null intent leaves the current logo
		// untouched.
		if (requestCode == REQUEST_PICK_LOGO && resultCode == RESULT_OK && null != data) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Resolves the picked content URI to a file path through the media DATA column,
			// because BitmapFactory.decodeFile needs a path.
			Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
			if (cursor == null)
				return;
			String picturePath = null;
			try {
				// getColumnIndex returns -1 when the provider lacks the column, and moveToFirst is
				// false on an empty cursor; in either case picturePath stays null.
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex >= 0 && cursor.moveToFirst())
					picturePath = cursor.getString(columnIndex);
			} finally {
				// Closed in finally so the cursor is released even if reading throws.
				cursor.close();
			}
			if (picturePath == null)
				return;
			logoEdit.setText(picturePath);
			// decodeFile returns null for an unreadable file, which clears the preview while the
			// path text stays set.
			logoImage.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, for the
		// custom title bar to take effect.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_config_local_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// lanzar la activity en posición horizontal
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		nameEdit = (EditText) findViewById(R.id.edit_local_nombre);
		// websiteEdit is bound to the fiscal-name field and is filled below from getFiscalName.
		websiteEdit = (EditText) findViewById(R.id.edit_local_nombre_fiscal);
		addressEdit = (EditText) findViewById(R.id.edit_local_direccion);
		postalEdit = (EditText) findViewById(R.id.edit_local_cp);
		cityEdit = (EditText) findViewById(R.id.edit_local_poblacion);
		provinceEdit = (EditText) findViewById(R.id.edit_local_provincia);
		phoneEdit = (EditText) findViewById(R.id.edit_local_telefono);
		emailEdit = (EditText) findViewById(R.id.edit_local_email);
		cifEdit = (EditText) findViewById(R.id.edit_local_cif);
		logoEdit = (TextView) findViewById(R.id.txt_local_logo_path);
		logoImage = (ImageView) findViewById(R.id.img_local_logo);
		TextView lic = (TextView) findViewById(R.id.txt_tbar_licencia);

		if (ActivationManager.getInstance(this).checkActivation()) {
			lic.setText(R.string.Licenciada);
		} else {
			lic.setText(R.string.Demo);
		}

		companyManager = new LocalInfoDao(this);
		companyManager.clear4();
		// Only the first row is shown; with no rows, every field keeps its layout default.
		if (companyManager.getLocalInfos().size() > 0) {
			CompanyInfo info = (CompanyInfo) companyManager.getLocalInfos().get(0);
			nameEdit.setText(info.getCommercialName());
			websiteEdit.setText(info.getFiscalName());
			addressEdit.setText(info.getAddress());
			postalEdit.setText(info.getPostalCode());
			cityEdit.setText(info.getTown());
			provinceEdit.setText(info.getProvince());
			phoneEdit.setText(info.getPhone());
			emailEdit.setText(info.getEmail());
			cifEdit.setText(info.getCifNif());
			// A null or empty stored logo path skips decoding and leaves the image view as laid
			// out.
			if (info.getLogo() != null && !info.getLogo().isEmpty())
				logoImage.setImageBitmap(BitmapFactory.decodeFile(info.getLogo()));
		}

		logoImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the gallery picker; its answer returns through onActivityResult under
				// REQUEST_PICK_LOGO.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_LOGO);
			}
		});
		((Button) findViewById(R.id.btn_local_guardar)).setOnClickListener(new SaveLocalInfoClickListener(this));
		((Button) findViewById(R.id.btn_local_quitar_logo)).setOnClickListener(new ClearLocalLogoListener(this));
		((Button) findViewById(R.id.btn_local_cancelar)).setOnClickListener(new OpenMantenimientosFromLocalInfoListener(this));
	}
}
