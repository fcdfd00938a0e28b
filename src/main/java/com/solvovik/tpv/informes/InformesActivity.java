/*
 * Menu screen of the reports section. It sets up a full-screen, landscape layout with a custom
 * title bar and shows the license state. It then gives each menu button, the logo and two
 * title-bar labels a listener that receives this activity. The navigation listeners build an
 * Intent, store it in the package-visible intent field, start the target screen and finish this
 * activity.
 */
package com.solvovik.tpv.informes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;

public class InformesActivity extends Activity {

    private Button btnResumenCaja;
    private Button btnAbcArticulos;
    private Button btnAnulaciones;
    private Button btnListadoIva;
    private Button btnCerrar;
    private TextView txtMantenimientos;
    private TextView txtVentas;
    private TextView txtLicencia;
    private ImageView imgLogo;
    private FormatHelper formatter = new FormatHelper();
    /**
     * Package-visible so that the navigation listeners can store the Intent they start here.
     */
    Intent intent;

    /**
     * Hands this activity to FormatHelper's showCercadeDialog as its context.
     */
    final void loadLicense() {
        formatter.showCercadeDialog(this);
    }

    /**
     * The hardware back key does nothing, so this menu is left through its buttons or title-bar
     * links.
     */
    @Override
    public void onBackPressed() {
        //nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title is requested after super.onCreate but before setContentView, and
        // configured with setFeatureInt after it. Android requires this order.
        super.onCreate(savedInstanceState);
        //Pedimos un título personalizado
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_iformes);
        //Modificamos el titulo
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_informes);
        //Vaciamos la barra de estado
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Fijamos la orientacion a LANDSCAPE
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        btnResumenCaja = (Button)findViewById(R.id.btn_informes_resumen_caja);
        btnAbcArticulos = (Button)findViewById(R.id.btn_informes_abc_artic);
        btnAnulaciones = (Button)findViewById(R.id.btn_informes_anulaciones);
        btnListadoIva = (Button)findViewById(R.id.btn_informes_listado_iva);
        btnCerrar = (Button)findViewById(R.id.btn_info_cerrar);
        txtMantenimientos = (TextView)findViewById(R.id.txt_tbar_mant);
        txtVentas = (TextView)findViewById(R.id.txt_tbar_ventas);
        txtLicencia = (TextView)findViewById(R.id.txt_tbar_licencia);
        imgLogo = (ImageView) findViewById(R.id.img_tbar_logo);

        ActivationManager activationManager = ActivationManager.getInstance(this);



        // The license label shows the licensed or the demo text, depending on the activation
        // check.
        if (activationManager.checkActivation()) {
            txtLicencia.setText(R.string.Licenciada);
        } else txtLicencia.setText(R.string.Demo);

        // Each listener receives this activity, so it can start the next screen and finish this
        // one.
        imgLogo.setOnClickListener(new InformesShowClickListener(this));
        btnResumenCaja.setOnClickListener(new OpenResCajaListener(this));
        btnAbcArticulos.setOnClickListener(new OpenAbcArticulosListener(this));
        btnAnulaciones.setOnClickListener(new OpenAnulacionesListener(this));
        btnListadoIva.setOnClickListener(new OpenListadoIvaListener(this));
        btnCerrar.setOnClickListener(new OpenMainListener(this));
        txtMantenimientos.setOnClickListener(new OpenMantenimientosListener(this));
        txtVentas.setOnClickListener(new OpenTurnoListener(this));


    }
}
