package com.solvovik.tpv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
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

import com.solvovik.tpv.data.FamiliaZonaRepository;
import com.solvovik.tpv.data.TableRepository;

/**
 * Muestra el mapa de mesas por zonas y permite abrir una mesa concreta.
 */
public class AbrirMesaMapaActivity extends Activity {
	// Alto y ancho de cada mesa en el mapa.
	private final int mesaHeight = 75;
	/**
	 * Image and number label both use these as minimum and maximum size, so each label covers
	 * exactly the same 120 x 75 px box as its table image.
	 */
	private final int mesaWidth = 120;

	// Layout que contiene las mesas o los indicadores de ocupacion/preaviso
	// renderizados sobre la imagen de fondo.
	private RelativeLayout tablesLayout;
	// Lista de zonas.
	ListView zonesList;

	// Recursos persistentes usados por el modo mapa.
	private Context appContext;
	TableRepository tableStore;
	FamiliaZonaRepository zoneStore;
	ZonasAdapter zonesAdapter;
	Intent launchIntent;

	// Titulo recibido en el intent de llamada.
	String title = "";

	// Botones de la pantalla.
	private Button cancelButton;
	private Button openMapButton;
	private Button openNumberButton;

	// Texto de licencia mostrado en la barra superior.
	private TextView licenseText;

	/**
	 * Renderiza todas las mesas de la zona seleccionada sobre el layout del mapa.
	 */
	final void buildTableMap() {
		// Resetea primero el layout para no sumar dos veces la misma mesa.
		tablesLayout.removeAllViews();

		// getFamilyTables() is read again on every use. When it returns null, nothing is drawn and
		// the map stays empty after the reset above.
		if (tableStore.getFamilyTables() != null) {
			int i;
			// Cache de layout params por indice de mesa.
			RelativeLayout.LayoutParams[] mesaLayoutParamsArray = new RelativeLayout.LayoutParams[tableStore.getFamilyTables().size()];

			// Recorre la zona activa y crea un contenedor imagen+numero por mesa.
			for (i = 0; i < tableStore.getFamilyTables().size(); i++) {
				// The drawable name comes from getPhone(). A getDuration() of 0 uses the plain
				// name; any other value uses the "_ocu" variant.
				if (tableStore.getFamilyTables().get(i).getDuration() == 0) {
					resourceId = getResources().getIdentifier(
							tableStore.getFamilyTables().get(i).getPhone()
									.toString(), null, getPackageName());
				} else {
					resourceId = getResources().getIdentifier(
							tableStore.getFamilyTables().get(i).getPhone()
									.toString()
									+ "_ocu", null, getPackageName());
				}

				// Las mesas en preaviso usan su propia imagen.
				if (tableStore.getFamilyTables().get(i).getSlot() != 0) {
					// A non-zero getSlot() replaces whichever image was chosen above, so "_pre"
					// wins over "_ocu".
					resourceId = getResources().getIdentifier(
							tableStore.getFamilyTables().get(i).getPhone()
									.toString()
									+ "_pre", null, getPackageName());
				}

				// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
				// throws Resources.NotFoundException.
				Drawable mesaImagen = getResources().getDrawable(resourceId);
				ImageView mesaImagenView2 = new ImageView(AbrirMesaMapaActivity.this);
				TextView mesaNumber = new TextView(AbrirMesaMapaActivity.this);

				mesaImagenView2.setImageDrawable(mesaImagen);
				// The tag holds the position in the list and the id holds the table id. This view
				// is the one passed to the click listener below.
				mesaImagenView2.setTag(i);
				mesaImagenView2.setId(tableStore.getFamilyTables().get(i).getId());

				mesaNumber.setTag(tableStore.getFamilyTables().get(i).getId());
				mesaNumber.setId(tableStore.getFamilyTables().get(i).getId());
				mesaNumber.setText(String.valueOf(tableStore.getFamilyTables()
						.get(i).getCovers()));

				mesaImagenView2.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				mesaNumber.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				// Ajusta el tamano real que mostrara cada widget en el layout.
				mesaImagenView2.setScaleType(ScaleType.CENTER);
				mesaImagenView2.setMaxHeight(mesaHeight);
				mesaImagenView2.setMaxWidth(mesaWidth);
				mesaImagenView2.setMinimumHeight(mesaHeight);
				mesaImagenView2.setMinimumWidth(mesaWidth);

				mesaNumber.setMaxHeight(mesaHeight);
				mesaNumber.setMinHeight(mesaHeight);
				mesaNumber.setMaxWidth(mesaWidth);
				mesaNumber.setMinWidth(mesaWidth);
				mesaNumber.setHeight(mesaHeight);
				mesaNumber.setWidth(mesaWidth);
				mesaNumber.setTextAppearance(getApplicationContext(),
						R.style.Mesa_Icono_Numero);
				mesaNumber.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);

				// Situa la mesa usando las coordenadas guardadas en repositorio.
				mesaLayoutParamsArray[i] = (RelativeLayout.LayoutParams) mesaImagenView2
						.getLayoutParams();

				// getTime() and getSource() are used as the left and top offsets of the table, in
				// pixels.
				mesaLayoutParamsArray[i].leftMargin = Integer
						.valueOf(tableStore.getFamilyTables().get(i).getTime());
				mesaLayoutParamsArray[i].topMargin = Integer
						.valueOf(tableStore.getFamilyTables().get(i).getSource());

				// Aplica el layout resuelto a imagen y numero antes de anadirlos.
				mesaImagenView2.setLayoutParams(mesaLayoutParamsArray[i]);

				// The label gets the same params object as the image, so both sit at the same
				// offset. Because the label is added after the image, it draws on top of it.
				mesaNumber.setLayoutParams(mesaLayoutParamsArray[i]);

				// Al tocar una mesa se procesa su seleccion.
				mesaImagenView2.setOnClickListener(new TableSelectClickListener(this, mesaImagenView2));

				// Inserta primero la imagen y luego el numero encima.
				tablesLayout.addView(mesaImagenView2);
				// Only the image has a click listener, so a tap on the number label does not reach
				// TableSelectClickListener.
				tablesLayout.addView(mesaNumber);

				// Fija el fondo del mapa.
				tablesLayout.setBackgroundResource(R.drawable.fondorepeat);
			}
		}
	}

	// Recurso de imagen de la mesa en curso.
	private int resourceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Barra de titulo propia, pantalla completa y orientacion horizontal.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it.
		// Otherwise the custom title bar cannot be applied.
		setContentView(R.layout.activity_abrir_mesa_mapa);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_abrir_mesa);

		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Recupera referencias de la UI del modo mapa.
		openMapButton = (Button) findViewById(R.id.btn_abrirmesa_mapa);
		openNumberButton = (Button) findViewById(R.id.btn_abrirmesa_num);
		cancelButton = (Button) findViewById(R.id.btn_cancelar);
		licenseText= (TextView) findViewById(R.id.txt_tbar_licencia);

		// El modo mapa se deshabilita porque ya se encuentra en pantalla.
		openMapButton.setEnabled(false);
		// Obtiene el contexto principal
		appContext = getApplicationContext();

		// The repository is fetched only when this field is still unset.
		if (null == tableStore) {
			tableStore = TableRepository.getInstance(appContext);
		}
		// Carga de familia zonas.
		zoneStore = new FamiliaZonaRepository(appContext);
		// Adaptador de la lista de zonas.
		zonesAdapter = new ZonasAdapter(appContext);

		tablesLayout = (RelativeLayout) findViewById(R.id.relative_layout_mesas);
		
		zonesList = (ListView) findViewById(R.id.listView_zonas);
		zonesList.setAdapter(zonesAdapter);
		
		//LLena el Campo con el estado de la licencia
		 //ACTIVADA/DEMO
		if (ActivationManager.getInstance(this).checkActivation()) {
			licenseText.setText(R.string.Licenciada);
		} else {
			licenseText.setText(R.string.Demo);
		}

		// Recupera el titulo enviado por la pantalla origen.
		launchIntent = getIntent();
		if (launchIntent.hasExtra("NOMBRE_TITULO")) {
			title = launchIntent.getExtras().getString("NOMBRE_TITULO");
		}
		
		// Enlaza las acciones de los botones y de la lista de zonas.
		openNumberButton.setOnClickListener(new MesaNumeroClickListener(this));

		cancelButton.setOnClickListener(new AbrirMesaBackListener(this));

		zonesList.setOnItemClickListener(new AbrirMesaMapaItemClickListener(this));
		
		// Tarea que se ejecuta en el hilo principal tras crear la pantalla.
		Handler handler = new Handler();
		// Posting to the main thread defers the runnable until the current lifecycle callback has
		// returned, so all views and listeners above are already set.
		handler.post(new AutoSelectTableRunnable(this));
	}
}
