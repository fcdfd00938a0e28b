package com.solvovik.tpv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Menu principal tactil del modulo TPV.
 */

public class MainActivity extends Activity {

	/**
	 * Loaded from the "isAppInstalled" preference in onCreate, with a default of false.
	 */
	private boolean appInstalled = false;
	// Preferencias usadas para saber si la instalacion inicial ya se ejecuto.
	private SharedPreferences sp;
	// Helpers reutilizados por la pantalla principal.
	private FormatHelper installer = new FormatHelper();
	
	private Button salesButton;
	private Button managementButton;
	private Button reportsButton;
	private TextView licenseText;
	
	private ImageView reportsIcon;
	private ImageView salesIcon;
	private ImageView managementIcon;
	private ImageView exitIcon;
	private ImageView logoIcon; 
	
	Intent intent;

	/**
	 * Delegates to FormatHelper, passing this activity as the context.
	 */
	final void installData() {
		installer.showCercadeDialog(this);
	}

	/**
	 * Lanza la tarea de instalacion inicial en un hilo aparte.
	 */
	private void runInstallTask() {
		// The task runs on its own thread; onCreate waits for it, so the screens find its rows.
		Thread installThread = new Thread(new InstallTask(this));
		installThread.start();
		try {
			installThread.join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_principal);
		
		// Oculta la barra de estado de Android para ganar area util
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Preferencias compartidas
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Take boolean from the mPreferences key
		// isAppInstalled which has a default value
		// of false
		appInstalled = sp.getBoolean("isAppInstalled", false);
		// The flag is saved once the task has run, even if it failed. Later launches never
		// start it again.
		if (appInstalled == false) {
			// Lanza la instalacion inicial
			runInstallTask();

			SharedPreferences.Editor edit = sp.edit();
			// Save the state appInstall
			edit.putBoolean("isAppInstalled", true);
			// Commit changes
			edit.commit();
		}		
		
		// StrictMode exists from API 9. permitAll stops it from flagging disk or network calls
		// made on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}

		ActivationManager activationManager = ActivationManager.getInstance(this);

		salesButton = (Button) findViewById(R.id.btn_main_venta);
		managementButton = (Button) findViewById(R.id.btn_main_mantenemientos);
		reportsButton = (Button) findViewById(R.id.btn_main_informes);
		
		// ImagenButtons
		salesIcon = (ImageView) findViewById(R.id.imageView_main_venta);
		managementIcon = (ImageView) findViewById(R.id.imageView_main_mantenemientos);
		reportsIcon = (ImageView) findViewById(R.id.imageView_main_informes);
		exitIcon = (ImageView) findViewById(R.id.img_exit);
		// Logo de la barra de titulo.
		logoIcon = (ImageView) findViewById(R.id.img_tbar_logo);
		licenseText = (TextView)findViewById(R.id.txt_tbar_licencia);
		
		// Tapping the title-bar logo triggers its own action, separate from the menu entries.
		logoIcon.setOnClickListener(new MainAccionClickListener(this));
		salesButton.setOnClickListener(new MainOpenTurnoListener(this));
		managementButton.setOnClickListener(new MainOpenMantenimientosListener(this));
		reportsButton.setOnClickListener((new MainOpenInformesListener(this)));

		// Each icon has its own listener object, separate from the one on its matching button.
		salesIcon.setOnClickListener(new MainOpenTurnoListenerAlt(this));
		managementIcon.setOnClickListener(new MainOpenMantenimientosListenerAlt(this));
		reportsIcon.setOnClickListener(new MainOpenInformesListenerAlt(this));
		
		exitIcon.setOnClickListener(new MainSalirListener(this));
		// Muestra el estado de la licencia
		if (activationManager.checkActivation()) {
			licenseText.setText(R.string.Licenciada);
		} else {
			licenseText.setText(R.string.Demo);
		}
	
	}
}
