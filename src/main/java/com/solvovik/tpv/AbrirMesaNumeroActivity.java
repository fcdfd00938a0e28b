package com.solvovik.tpv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.data.TableRepository;

/**
 * Abre o traspasa una mesa introduciendo manualmente el numero deseado.
 */
public class AbrirMesaNumeroActivity extends Activity {

	// Intent recibido para saber si entramos a abrir o a traspasar una mesa.
	Intent intent;
	// Titulo opcional usado por el flujo de traspaso.
	String title="";
	// Numero de mesa tecleado por el usuario.
	EditText tableNumberInput;
	
	// Teclado numerico y acciones principales.
	private Button twoButton, fiveButton, eightButton;
	private Button threeButton, sixButton, nineButton;
	private Button oneButton, fourButton, zeroButton;
	private Button okButton, cancelButton, deleteButton;
	private Button mapButton, numberButton;
	
	// Textos de cabecera (titulo/licencia).
	private TextView licenseText, titleText;
	
	// Recursos singleton usados por la activity.
	private TableRepository tableStore;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The window feature is requested before setContentView and the custom title is applied
		// after it. The platform requires this order.
		setContentView(R.layout.activity_abrir_mesa_numero);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_abrir_mesa);
		// Oculta la barra de estado de Android para ganar area util
			getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
			//Lock layout
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			// Recupera todos los botones del teclado y controles de accion.
			mapButton = (Button) findViewById(R.id.btn_abrirmesa_mapa);
			numberButton = (Button) findViewById(R.id.btn_abrirmesa_num);
			okButton = (Button) findViewById(R.id.btn_abrirmesa_numero_ok);
			cancelButton = (Button) findViewById(R.id.btn_cancelar);
			deleteButton = (Button) findViewById(R.id.btn_calc_del);
			
			zeroButton = (Button) findViewById(R.id.btn_calc_0);
			oneButton = (Button) findViewById(R.id.btn_calc_1);
			twoButton = (Button) findViewById(R.id.btn_calc_2);
			threeButton = (Button) findViewById(R.id.btn_calc_3);
			fourButton = (Button) findViewById(R.id.btn_calc_4);
			fiveButton = (Button) findViewById(R.id.btn_calc_5);
			sixButton = (Button) findViewById(R.id.btn_calc_6);
			sevenButton = (Button) findViewById(R.id.btn_calc_7);
			eightButton = (Button) findViewById(R.id.btn_calc_8);
			nineButton = (Button) findViewById(R.id.btn_calc_9);
			
			//Para actualiar el titulo de la aplicacion con la licencia actual
			licenseText = (TextView) findViewById(R.id.txt_tbar_licencia);
			//Titulo de la pantalla
			titleText= (TextView) findViewById(R.id.txt_mant_titulo);
			// Campo que almacena el numero de mesa tecleado.
			tableNumberInput = (EditText) findViewById(R.id.editText_abririmesa_numero_numeromesa);
			
			// El modo numero se deshabilita porque ya se encuentra en pantalla.
			numberButton.setEnabled(false);
		
		// Obtiene el repositorio de mesas.
		tableStore = TableRepository.getInstance(this);

		// Must run after every findViewById above, sevenButton included. Any button still null
		// here would throw on setOnClickListener.
		bindListeners();
		
		//LLena el Campo con el estado de la licencia
		 //ACTIVADA/DEMO
		if (ActivationManager.getInstance(this).checkActivation()) {
			licenseText.setText(R.string.Licenciada);
		} else {
			licenseText.setText(R.string.Demo);
		}
		
		
      // Si llega un NOMBRE_TITULO no vacio se muestra el titulo de traspaso
	   intent = getIntent();	  

       // The title only changes when the extra is present and not empty. Otherwise the layout's
       // default heading stays.
       if(intent.hasExtra("NOMBRE_TITULO")) {
       	title = intent.getExtras().getString("NOMBRE_TITULO");
       	
       	if (!title.isEmpty())
			titleText.setText(getResources().getText(R.string.txt_traspasar_mesa_num).toString());
       }
       
	}

	private Button sevenButton;

	/**
	 * Conecta botones, teclado numerico y eventos tactiles de la pantalla.
	 */
	public void bindListeners() {
		mapButton.setOnClickListener(new OpenTableMapListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		okButton.setOnClickListener(new OpenTableClickListener(this));
		deleteButton.setOnClickListener(new ClearClickListener(this));
		zeroButton.setOnClickListener(new DigitZeroClickListener(this));
		oneButton.setOnClickListener(new DigitOneClickListener(this));
		twoButton.setOnClickListener(new AbrirMesaDigit2Listener(this));
		threeButton.setOnClickListener(new AbrirMesaDigit3Listener(this));
		fourButton.setOnClickListener(new AbrirMesaDigit4Listener(this));
		fiveButton.setOnClickListener(new AbrirMesaNumeroAppendFiveListener(this));
		sixButton.setOnClickListener(new KeypadDigit6Listener(this));
		sevenButton.setOnClickListener(new KeypadDigit7Listener(this));
		eightButton.setOnClickListener(new AbrirMesaKeypadDigit8Listener(this));
		nineButton.setOnClickListener(new NumberPadNineListener(this));
	}

	private boolean removeTableByText(String tableNumber) {
		try {
			return tableStore.removeTableByNumber(Integer.valueOf(tableNumber));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Confirma el numero tecleado y delega en el repositorio de mesas.
	 */
	public void confirmTable() {
		// Lee el texto tal cual lo ha escrito el usuario.
		String tableNumber = tableNumberInput.getText().toString();
		// Si el campo esta vacio no existe una peticion valida todavia.
		if ((!tableNumber.isEmpty())) {
			// Si la mesa existe se devuelve a la pantalla origen.
			if (removeTableByText(tableNumber)) {
				// getSelectedIndex() is read only after removeTableByNumber returned true, so it
				// reflects that call.
				Intent aux = new Intent();

				// Se devuelve el índice de la mesa seleccionada
				aux.putExtra("numIndiceArrayMesas", tableStore.getSelectedIndex());

				// setResult must come before finish() so the calling screen receives RESULT_OK and
				// the index.
				setResult(RESULT_OK, aux);
				finish();
			} else {
				// Si no existe la mesa se avisa en pantalla.
				Toast.makeText(
						this,
						getResources().getString(R.string.txt_mesa_no_existe),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Con el campo vacio tambien se avisa de que la mesa no existe.
			Toast.makeText(
					this,
					getResources().getString(R.string.txt_mesa_no_existe),
					Toast.LENGTH_SHORT).show();
		}
	}



}
