package com.solvovik.tpv.mantenimientos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;
import com.solvovik.tpv.ZonasAdapter;
import com.solvovik.tpv.data.FamiliaZonaRepository;
import com.solvovik.tpv.data.Reservation;
import com.solvovik.tpv.data.TableRepository;

/**
 * Editor del mapa de mesas: se elige una zona, se arrastran sus mesas y se guardan sus posiciones
 * (Ubicacion_Mapa_X/Y). Salir o cambiar de zona con cambios sin guardar pregunta si se guardan.
 */
public class ConfigMapasMesasActivity extends Activity {
	// Alto y ancho de cada mesa en el mapa, como en AbrirMesaMapaActivity.
	private final int mesaHeight = 75;
	private final int mesaWidth = 120;

	private RelativeLayout tablesLayout;
	ListView categoryList;
	TableRepository tableManager;
	FamiliaZonaRepository categoryStore;
	ZonasAdapter categoryAdapter;
	Button nextButton, confirmButton;
	AlertDialog.Builder dialogBuilder;
	Intent intent, backIntent;
	private TextView lic;

	// Estado de la edición
	boolean saved = true;
	boolean exitRequested, openedFromMenu;
	boolean mapasFlag;
	// Límites del arrastre (coordenadas de pantalla)
	int maxX, maxY;

	/**
	 * Dibuja las mesas de la zona elegida; cada imagen se puede arrastrar.
	 */
	final void loadTables() {
		tablesLayout.removeAllViews();
		if (tableManager.getFamilyTables() != null) {
			RelativeLayout.LayoutParams[] paramsArray = new RelativeLayout.LayoutParams[tableManager.getFamilyTables().size()];
			for (int i = 0; i < tableManager.getFamilyTables().size(); i++) {
				Reservation mesa = tableManager.getFamilyTables().get(i);
				ImageView img = new ImageView(this);
				TextView num = new TextView(this);
				img.setImageDrawable(getResources().getDrawable(
						getResources().getIdentifier(mesa.getPhone(), null, getPackageName())));
				// La etiqueta es el índice en getFamilyTables(), que lee TableDragListener
				img.setTag(i);
				img.setId(mesa.getId());
				num.setText(String.valueOf(mesa.getCovers()));

				img.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				img.setScaleType(ScaleType.CENTER);
				img.setMinimumHeight(mesaHeight);
				img.setMinimumWidth(mesaWidth);
				num.setMinHeight(mesaHeight);
				num.setMinWidth(mesaWidth);
				num.setTextAppearance(getApplicationContext(), R.style.Mesa_Icono_Numero);
				num.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

				paramsArray[i] = (RelativeLayout.LayoutParams) img.getLayoutParams();
				paramsArray[i].leftMargin = Integer.valueOf(mesa.getTime());
				paramsArray[i].topMargin = Integer.valueOf(mesa.getSource());
				img.setLayoutParams(paramsArray[i]);
				num.setLayoutParams(paramsArray[i]);

				img.setOnTouchListener(new TableDragListener(this, paramsArray, i, img));
				tablesLayout.addView(img);
				tablesLayout.addView(num);
			}
		}
		tablesLayout.setBackgroundResource(R.drawable.fondorepeat);
	}

	// Sigue tras el diálogo de cambios (guardados o descartados): sale si se pidió con Salir
	final void proceed() {
		saved = true;
		// Lo descartado no queda en la caché que lee el mapa de ventas
		tableManager.clearCaches();
		if (exitRequested) {
			backIntent = new Intent(this, MantenimientosActivity.class);
			startActivity(backIntent);
			finish();
		} else {
			loadTables();
		}
	}

	void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// Se ignora el botón atrás
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_config_mapas_mesas);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// lanzar la activity en posición horizontal
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		tablesLayout = (RelativeLayout) findViewById(R.id.relative_layout_mapas_mesas);
		categoryList = (ListView) findViewById(R.id.list_mapas_zonas);
		nextButton = (Button) findViewById(R.id.btn_mapas_salir);
		confirmButton = (Button) findViewById(R.id.btn_mapas_guardar);
		lic = (TextView) findViewById(R.id.txt_tbar_licencia);
		maxX = getResources().getDisplayMetrics().widthPixels;
		maxY = getResources().getDisplayMetrics().heightPixels;

		tableManager = TableRepository.getInstance(getApplicationContext());
		tableManager.clearCaches();
		categoryStore = new FamiliaZonaRepository(this);
		categoryStore.clearCache();
		categoryAdapter = new ZonasAdapter(getApplicationContext());
		categoryList.setAdapter(categoryAdapter);

		if (ActivationManager.getInstance(this).checkActivation()) {
			lic.setText(R.string.Licenciada);
		} else {
			lic.setText(R.string.Demo);
		}

		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getResources().getString(R.string.txt_confirmacion));
		dialogBuilder.setMessage(getResources().getString(R.string.txt_guardar_cambios));
		dialogBuilder.setPositiveButton(getResources().getString(R.string.txt_si), new ConfirmMapasMesasDialogListener(this));
		dialogBuilder.setNegativeButton(getResources().getString(R.string.txt_no), new SetMapasMesasFlagListener(this));

		categoryList.setOnItemClickListener(new ConfigMapasMesasItemClick(this));
		confirmButton.setOnClickListener(new ConfigMapasMesasSaveClick(this));
		nextButton.setOnClickListener(new ConfigMapasMesasNextClick(this));

		new Handler().post(new ConfigMapasMesasInitRunnable(this));
	}
}
