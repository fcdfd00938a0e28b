/*
 * Lets the user edit a payment that was already recorded: it loads the payment chosen by the
 * "indicePagoID" extra, shows its article lines, and lets them add, edit or delete lines, change
 * discount, tariff and covers, then settle the total again. Every change ends in calculateTotals,
 * which rebuilds the net, the six VAT buckets and amountDue from the detail lines kept in the
 * shared PaymentRepository. Saving goes through the invoice dialog, where the amount can be split
 * across up to three payment methods. saveInvoice then rewrites the payment, its collection rows
 * and its lines, and, when the payment's closing already exists, rebuilds that closing's stored
 * totals. All state lives in fields of the activity, and paymentIndex selects the payment in the
 * repository's list throughout.
 */
package com.solvovik.tpv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovik.tpv.data.ArticleSummaryDao;
import com.solvovik.tpv.data.ArticuloRepository;
import com.solvovik.tpv.data.ClienteRepository;
import com.solvovik.tpv.data.ClosedShift;
import com.solvovik.tpv.data.ClosedShiftStore;
import com.solvovik.tpv.data.CodeLabel;
import com.solvovik.tpv.data.ConfigGeneralRepository;
import com.solvovik.tpv.data.ContactRecord;
import com.solvovik.tpv.data.DailySummary;
import com.solvovik.tpv.data.DiscountDao;
import com.solvovik.tpv.data.DiscountLine;
import com.solvovik.tpv.data.FamiliaArticuloRepository;
import com.solvovik.tpv.data.FormaCubrar;
import com.solvovik.tpv.data.FormaCubrarRepository;
import com.solvovik.tpv.data.FormaDePagoRepository;
import com.solvovik.tpv.data.IvaVentasDao;
import com.solvovik.tpv.data.PaymentRepository;
import com.solvovik.tpv.data.PaymentSummaryDao;
import com.solvovik.tpv.data.Printer;
import com.solvovik.tpv.data.ProductRecord;
import com.solvovik.tpv.data.Room;
import com.solvovik.tpv.data.Shift;
import com.solvovik.tpv.data.TariffProvider;
import com.solvovik.tpv.data.TaxLine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen landscape screen. Only one dialog is open at a time through the shared alt field,
 * and every dialog handler dismisses it and sets alt to null. Leaving is possible only through the
 * close button or a successful save, both of which open VerCajaActivity and finish this one.
 */
public class ModificarPagoActivity extends Activity {

	// Cabecera del pedido
	private TextView				saleCodeText;
	TextView						coversText;
	TextView						tariffText;
	private TextView				shiftText;
	private TextView				invoiceNumbNumText;

	/**
	 * Set to this in onCreate before bindViews runs, so that anonymous listeners and initData can
	 * pass a Context without referring to the outer instance.
	 */
	private Context					context;
	/**
	 * The one dialog currently on screen; opening a new dialog replaces the reference, and each
	 * close handler clears it.
	 */
	Dialog							alt;
	Intent							nextIntent;

	// Datos para modificar el pago
	int								paymentIndex;

	/**
	 * Position picked in the client spinner of the invoice dialog; saveInvoice treats 0 or below
	 * as no client.
	 */
	private int						selectedLineIndex;
	/**
	 * Set to 1 while the invitation box is ticked and to 0 otherwise; saveInvoice writes no
	 * payment rows when it is 1, and stores the value on the payment through setTax.
	 */
	private int						selectedSplitIndex;

	/**
	 * Id of the family whose articles are currently cached in articleRepository; starts as the
	 * first visible family.
	 */
	int								familyId;

	/**
	 * Payment method for each of the three splits, filled by the spinner listeners with items of
	 * the shared adapter cast to Printer; saveInvoice reads their id and name.
	 */
	private Printer					firstPaymentMethod;
	private Printer					secondPaymentMethod;
	private Printer					thirdPaymentMethod;

	// Importe en céntimos de cada reparto, guardado al pulsar guardar
	private int						firstAmount;
	private int						secondAmount;
	private int						thirdAmount;

	/**
	 * Typed amount plus the three split amounts, rounded to two decimals, refreshed on every
	 * change of the amount field.
	 */
	BigDecimal						enteredTotal;
	/**
	 * Amount to hand back when the tendered total exceeds amountDue, otherwise zero.
	 */
	BigDecimal						changeAmount;
	// Suma de billetes y monedas ("a+b+c") y validez del reparto
	boolean							quickAddMode;
	/**
	 * Starts at zero; the invoice dialog's quick-amount buttons work on the amount text itself
	 * rather than on this field.
	 */
	BigDecimal						quickTotal			= new BigDecimal ( "0" );
	boolean							paymentValid;

	private TextView				licenciaText;

	/**
	 * Shared singleton holding both the list of payments (indexed by paymentIndex) and the detail
	 * lines of the payment being edited; every screen action reads and writes these lists in
	 * place.
	 */
	PaymentRepository				paymentRepository;
	ListView						linesList;
	/**
	 * Horizontal strip of article families; tapping one reloads the article grid for that family.
	 */
	private MiGaleria				familyGallery;
	GridView						articlesGrid;
	FamiliaArticuloRepository		familyRepository;
	/**
	 * Set on linesList only in loadHeader, so the lines list has no adapter until a payment has
	 * been loaded.
	 */
	private VentasPedidosTotalesAdapter		linesAdapter;
	ArticuloRepository				articleRepository;
	FormatHelper					formatter;
	IvaVentasDao					ivaDao;
	FamilyGalleryAdapter					familyAdapter;
	TariffProvider					tariffProvider;
	private ConfigGeneralRepository	configRepository;
	private FormaDePagoRepository	paymentMethodRepository;
	private ClienteRepository		clientRepository;
	// Gestor para las formas de cobro del pago
	private FormaCubrarRepository	paymentStore;
	// Gestor para los artículos del cierre
	private ArticleSummaryDao		articleSummaryDao;
	// Gestor para los descuentos del cierre
	private DiscountDao				discountDao;
	// Gestor para guardar en la BASECIERRE
	private ClosedShiftStore		closedShiftStore;
	// Gestor para los pagos del cierre
	private PaymentSummaryDao		paymentSummaryDao;

	/**
	 * Six VAT buckets rebuilt by each calculateTotals call, holding the VAT slots 1 to 6 at
	 * indices 0 to 5. saveInvoice reads all six, so calculateTotals must have run before a save.
	 */
	private List<TaxLine>			taxLines;

	// Botones
	private Button					cerrarBut;
	private Button					guardarBut;

	private TextView				totalText;
	private TextView				employeeText;
	private TextView				dateText;
	private TextView				discountText;

	/**
	 * Total to collect, with VAT and after discount, at scale 2; recalculated from the lines by
	 * calculateTotals and shown in the invoice dialog.
	 */
	BigDecimal						amountDue		= new BigDecimal ( "0" );
	/**
	 * Active tariff code. Codes 1 to 5 pick the price getter in getLinePriceForTariff, and the
	 * code minus one is used as the position of its label in the tariff list.
	 */
	int								tariffnumero		= 1;
	/**
	 * Reset to false each time the invoice dialog opens.
	 */
	boolean							invoiceConfirmed	= false;
	boolean							discountApplied		= false;

	/**
	 * Short toast on the current activity.
	 */
	void showMessage ( String message ) {

		Toast.makeText ( this, message, Toast.LENGTH_SHORT ).show();
	}

	// Suma la cantidad a una línea ya existente del mismo artículo
	final boolean addToExistingLine ( int family, String label, int amount ) {

		// Stays false. A match returns true directly from inside the loop, so every other path
		// returns false.
		boolean found = false;

		// Walks every detail line looking for one that already holds the same article.
		if ( ( paymentRepository.getDetails() != null ) || ( paymentRepository.getDetails().size() != 0 ) ) {
			for ( int xa = 0; xa < paymentRepository.getDetails().size(); xa++ ) {
				Shift car = paymentRepository.getDetails().get ( xa );

				// A line matches only when both its id and its label equal the arguments. A line
				// whose description was changed in the edit dialog therefore no longer matches,
				// and tapping the same article adds a new line.
				if ( ( car.getTableId() == family ) && ( ( car.getLabel() ).equals ( label ) ) ) {
					int cant = car.getStatus();

					// Units are kept in the line's status value. For example, a line with 2 units
					// tapped again with amount 1 becomes 3.
					paymentRepository.getDetails().get ( xa ).setStatus ( cant + amount );

					// Notificar al adaptador
					linesList.invalidateViews();

					// Trasladar el foco a la línea actual
					linesList.setSelection ( xa );

					// Returning true tells the grid handler not to add a new line for this tap.
					return true;
				}
			}
			return found;
		}
		return found;
	}

	/**
	 * The percentage text is passed through toCents, so "10" is stored in hundredths, which is the
	 * scale calculateTotals divides by 10000. The label is then refreshed and the totals
	 * recomputed.
	 */
	void applyDiscount ( String discount ) {

		paymentRepository.getPayments().get ( paymentIndex ).setTaxRate ( formatter.toCents ( discount ) );

		discountText.setText ( getResources().getString ( com.solvovik.tpv.R.string.txt_dto ) + " " + discount + "%" );
		recalculate();
	}

	/**
	 * Edits the units, description, price and VAT type of the line at the given list position,
	 * then recomputes the totals on OK.
	 */
	private void showEditLineDialog ( final int position ) {

		// Stays 0 when no visible VAT matches the line, so the spinner then keeps its first entry.
		int ivaIndex = 0;

		alt = new Dialog ( this );

		alt.requestWindowFeature ( Window.FEATURE_NO_TITLE );
		alt.setContentView ( com.solvovik.tpv.R.layout.dialogo_ventas_editar_pedido );

		// Taps outside do not close the dialog, so it always closes through a button handler that
		// also clears alt.
		alt.setCanceledOnTouchOutside ( false );

		Button cancelButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_cancelar );
		Button okButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ok_imp );
		final EditText unitsText = (EditText) alt.findViewById ( com.solvovik.tpv.R.id.editText_ventas_dialog_pedido_unidad );
		final EditText descriptionText = (EditText) alt
			.findViewById ( com.solvovik.tpv.R.id.editText_ventas_dialog_pedido_descr );
		final EditText priceText = (EditText) alt
			.findViewById ( com.solvovik.tpv.R.id.editText_ventas_dialog_pedido_precio );
		Spinner ivaSpinner = (Spinner) alt
			.findViewById ( com.solvovik.tpv.R.id.spinner_ventas_dialog_pedido_iva );

		unitsText.setText ( String.valueOf ( paymentRepository.getDetails().get ( position )
			.getStatus() ) );
		descriptionText.setText ( paymentRepository.getDetails().get ( position )
			.getLabel().toString() );

		// The stored price is an integer formatted with two decimals. Commas become dots so that
		// toCents can read the text back on OK.
		priceText.setText ( formatter.formatTwoDecimals ( paymentRepository.getDetails().get ( position )
			.getMonth() ).replace ( ",", "." ) );

		// Cargar spinner

		ArrayAdapter<Room> ivaAdapter = new ArrayAdapter<Room> ( this,
			android.R.layout.simple_expandable_list_item_1, ivaDao
				.getVisibleIvas() );
		ivaAdapter.setDropDownViewResource ( android.R.layout.select_dialog_singlechoice );
		ivaSpinner.setAdapter ( ivaAdapter );

		// Forzamos el IVA actual para la línea

		for ( ; ivaIndex < ivaAdapter.getCount(); ivaIndex++ ) {
			// Matches visible VAT ids against the line's end-hour value, which is also the slot
			// that calculateTotals uses to pick a VAT bucket.
			if ( ivaDao.getVisibleIvas().get ( ivaIndex ).getId() == paymentRepository.getDetails().get ( position ).getEndHour() ) {

				ivaSpinner.setSelection ( ivaIndex );
				break;
			}

		}

		ivaSpinner.setOnItemSelectedListener ( new AdapterView.OnItemSelectedListener() {

			public void onItemSelected ( AdapterView<?> parent, View view,
					int selected, long id ) {

				// Writes the chosen VAT id to the line as soon as it is picked, before OK, so
				// Cancel leaves the new VAT on the line.
				paymentRepository.getDetails().get ( position ).setEndHour ( ivaDao.getVisibleIvas()
					.get ( selected ).getId() );
			}

			public void onNothingSelected ( AdapterView<?> parent ) {

				// Id 0 falls into the default case of the slot switch in calculateTotals, so the
				// line's net still counts in amountDue but adds to no VAT bucket.
				paymentRepository.getDetails().get ( position ).setEndHour ( 0 );
			}

		} );

		cancelButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				alt.dismiss();
				alt = null;
			}
		} );

		okButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				// actualizar unidades, precio y descripción de la línea

				String descripcion = descriptionText.getText().toString();
				String precio = priceText.getText().toString();
				String unidades = unitsText.getText().toString();

				// Converts the typed price back to the integer form used by the lines, for example
				// "2.50" to cents.
				int precioLimpio = formatter.toCents ( precio );

				paymentRepository.getDetails().get ( position )
					.setLabel ( descripcion );
				paymentRepository.getDetails().get ( position )
					.setMonth ( precioLimpio );

				// Empty units leave the line's current units as they are; any other text is parsed
				// as a whole number.
				if ( unidades.length() > 0 ) {
					paymentRepository.getDetails().get ( position )
						.setStatus ( Integer.valueOf ( unidades ) );
				}

				// Recomputes the line totals, the VAT buckets and amountDue with the edited values
				// before closing.
				recalculate();

				alt.dismiss();
				alt = null;
			}
		} );

		alt.show();
	}

	/**
	 * Looks up the header texts, buttons, lines list, family strip and article grid. It must run
	 * after setContentView, because all ids belong to the activity layout.
	 */
	private void bindViews() {

		totalText = (TextView) findViewById ( com.solvovik.tpv.R.id.textView_ventas_pedidos_info_total );
		employeeText = (TextView) findViewById ( com.solvovik.tpv.R.id.textView_ventas_pedidos_info_empleado );
		dateText = (TextView) findViewById ( com.solvovik.tpv.R.id.textView_ventas_pedidos_info_fecha );
		discountText = (TextView) findViewById ( com.solvovik.tpv.R.id.textView_ventas_pedidos_info_descuento );
		saleCodeText = (TextView) findViewById ( com.solvovik.tpv.R.id.textView_ventas_pedidos_info_mesa );
		shiftText = (TextView) findViewById ( com.solvovik.tpv.R.id.textView_ventas_pedidos_info_turno );
		coversText = (TextView) findViewById ( com.solvovik.tpv.R.id.textView_ventas_pedidos_info_cubiertos );
		tariffText = (TextView) findViewById ( com.solvovik.tpv.R.id.textView_ventas_pedidos_info_tarifa );
		invoiceNumbNumText = (TextView) findViewById ( com.solvovik.tpv.R.id.txt_factnum );
		licenciaText = (TextView) findViewById ( com.solvovik.tpv.R.id.txt_tbar_licencia );
		// Botones
		cerrarBut = (Button) findViewById ( com.solvovik.tpv.R.id.btn_mod_cuenta_cerrar );
		guardarBut = (Button) findViewById ( com.solvovik.tpv.R.id.btn_mod_cuenta_guardar );
		linesList = (ListView) findViewById ( com.solvovik.tpv.R.id.list_ventas_pedidos );
		familyGallery = (MiGaleria) findViewById ( com.solvovik.tpv.R.id.gallery_ventas_familia_articulos );
		articlesGrid = (GridView) findViewById ( com.solvovik.tpv.R.id.grid_ventas_articulos );
	}

	/**
	 * Creates the repositories and helpers, fills the family strip and the first family's article
	 * grid, and shows the licence state. bindViews must have run first.
	 */
	private void initData() {

		// The payment repository is the shared instance; the other data helpers are created anew
		// for this screen.
		paymentRepository = PaymentRepository.getInstance ( this );
		familyRepository = new FamiliaArticuloRepository ( this );
		paymentMethodRepository = new FormaDePagoRepository ( this );
		articleRepository = new ArticuloRepository ( this );
		configRepository = new ConfigGeneralRepository ( this );
		clientRepository = new ClienteRepository ( this );
		paymentStore = new FormaCubrarRepository ( this );
		formatter = new FormatHelper();
		ivaDao = new IvaVentasDao ( this );

		familyAdapter = new FamilyGalleryAdapter ( this );

		familyGallery.setAdapter ( familyAdapter );
		tariffProvider = TariffProvider.getInstance ( this );
		// Empties the in-memory lines before any payment is loaded, so lines left by an earlier
		// screen are not shown.
		paymentRepository.clearDetails();
		// Uses the context field, which onCreate has set before initData is called.
		linesAdapter = new VentasPedidosTotalesAdapter ( context );
		articleSummaryDao = new ArticleSummaryDao ( this );
		discountDao = new DiscountDao ( this );
		closedShiftStore = new ClosedShiftStore ( this );
		paymentSummaryDao = new PaymentSummaryDao ( this );

		ViewGroup.MarginLayoutParams mm = (ViewGroup.MarginLayoutParams) familyGallery
			.getLayoutParams();
		// Keeps the top, right and bottom margins and replaces only the left margin with a fixed
		// negative offset.
		mm.setMargins ( -460, mm.topMargin, mm.rightMargin, mm.bottomMargin );
		familyGallery.setLayoutParams ( mm );

		// Needs at least one visible family; the grid starts on the first one.
		familyId = familyRepository.getVisible().get ( 0 ).getId();

		// Cargar artículos de la familia
		articleRepository.getFamilyArticles ( familyId );
		// A fresh grid adapter is set after getFamilyArticles, and the grid click handler indexes
		// the same cached list by position.
		articlesGrid.setAdapter ( new ArticuloGridAdapter ( this ) );
		// A long press on a line opens the menu built in onCreateContextMenu and handled in
		// onContextItemSelected.
		registerForContextMenu ( linesList );
		// Shows the licensed or demo label depending on the activation check.
		if ( ActivationManager.getInstance ( this )
				.checkActivation() ) {
			licenciaText.setText ( com.solvovik.tpv.R.string.Licenciada );
		} else {
			licenciaText.setText ( com.solvovik.tpv.R.string.Demo );
		}

	}

	/**
	 * Loads the requested payment and wires up the header, button, family and grid handlers. It
	 * then deletes the stored lines, which at that point exist only in memory and in the cache.
	 */
	private void initListeners() {

		// Sacamos los parametros de la actividad
		Bundle extras = getIntent().getExtras();

		// si el indice es negativo, no hay pago que cargar
		if ( extras != null ) {
			// Bundle.getInt returns 0 for a missing key, so a missing extra loads payment 0. A
			// value of -1 or less loads nothing and leaves the lines list without an adapter.
			if ( extras.getInt ( "indicePagoID" ) > -1 ) {
				paymentIndex = extras.getInt ( "indicePagoID" );
				loadHeader();
			}
		}

		// Tapping a family caches that family's articles and rebuilds the grid from them.
		familyGallery.setOnItemClickListener ( new AdapterView.OnItemClickListener() {

			public void onItemClick ( AdapterView<?> parent, View view,
					int position, long id ) {

				familyId = familyRepository
					.getVisible().get ( position ).getId();

				// Cargar los artículos de la nueva familia

				articleRepository.getFamilyArticles ( familyId );
				articlesGrid.setAdapter ( new ArticuloGridAdapter ( context ) );
			}
		} );

		/* Listeners para las funciones de la cabecera */
		tariffText.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				showTariffDialog();
			}
		} );

		// Leaves without saving. The stored lines were deleted when the screen opened, so they are
		// written back from the cache that loadHeader filled.
		cerrarBut.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				// Salir sin guardar
				// las líneas se borraron al abrir: se vuelven a grabar tal como estaban
				paymentRepository.saveDetailsCache();
				// Returns to the cash screen; finish keeps this screen out of the back stack.
				nextIntent = new Intent ( context, VerCajaActivity.class );
				startActivity ( nextIntent );
				finish();
			}
		} );

		// Saving always goes through the invoice dialog, and only when the order has lines.
		guardarBut.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				openInvoiceDialog();
			}
		} );

		// Descuentos
		discountText.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				showDiscountDialog();
			}
		} );

		// Cambiar cubiertos
		coversText.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				showCoversDialog();
			}
		} );

		// The grid position indexes the cached articles of the current family. The tap first tries
		// to add one unit to a line with the same id and name; failing that, it appends a new
		// one-unit line priced for the active tariff.
		articlesGrid.setOnItemClickListener ( new AdapterView.OnItemClickListener() {

			public void onItemClick ( AdapterView<?> parent, View view,
					int position, long id ) {

				boolean payed = addToExistingLine ( articleRepository.getCachedFamilyArticles().get ( position ).getId(), articleRepository
					.getCachedFamilyArticles().get ( position )
					.getName().toString(), 1 );

				if ( !payed ) {
					paymentRepository.addDetail ( newLine (
						articleRepository.getCachedFamilyArticles().get ( position ),
						getLinePriceForTariff ( position ), 1 ) );
				}

				// Recomputes after either branch so that the total shown includes the tapped
				// article.
				recalculate();
			}
		} );

		// Runs last, after loadHeader has read the lines into memory and into the cache under the
		// same payment id. From here on, the stored lines come back only through saveDetails on
		// save or saveDetailsCache on close.
		paymentRepository.deleteDetails();
	}

	/**
	 * Discount picker with preset percentages and a keypad. Presets apply immediately; the typed
	 * value is checked on OK.
	 */
	final void showDiscountDialog() {

		alt = new Dialog ( this );
		alt.requestWindowFeature ( Window.FEATURE_NO_TITLE );

		alt.setContentView ( com.solvovik.tpv.R.layout.dialogo_ventas_descuento );

		alt.setCanceledOnTouchOutside ( false );

		Button cancelButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_cancelar );
		Button okButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ok_imp );
		Button pointButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_punto );
		Button deleteButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_del );
		Button key0 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_0 );
		Button key1 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_1 );
		Button key2 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_2 );
		Button key3 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_3 );
		Button key4 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_4 );
		Button key5 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_5 );
		Button key6 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_6 );
		Button key7 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_7 );
		Button key8 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_8 );
		Button key9 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_9 );

		Button desc0 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_desc_0 );
		Button desc5 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_desc_5 );
		Button desc10 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_desc_10 );
		Button desc15 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_desc_15 );
		Button desc20 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_desc_20 );
		Button desc30 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_desc_30 );
		Button desc50 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_desc_50 );
		// Cuadro de texto
		final EditText discountInput = (EditText) alt
			.findViewById ( com.solvovik.tpv.R.id.editText_ventas_dialog_descuento );

		// Each preset applies its percentage, recomputes through applyDiscount and closes the
		// dialog.
		desc0.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				applyDiscount ( "0" );
				alt.dismiss();
				alt = null;
			}
		} );

		desc5.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				applyDiscount ( "5" );
				alt.dismiss();
				alt = null;
			}
		} );

		desc10.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				applyDiscount ( "10" );
				alt.dismiss();
				alt = null;
			}
		} );

		desc15.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				applyDiscount ( "15" );
				alt.dismiss();
				alt = null;
			}
		} );

		desc20.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				applyDiscount ( "20" );
				alt.dismiss();
				alt = null;
			}
		} );

		desc30.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				applyDiscount ( "30" );
				alt.dismiss();
				alt = null;
			}
		} );

		desc50.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				applyDiscount ( "50" );
				alt.dismiss();
				alt = null;
			}
		} );

		cancelButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				alt.dismiss();
				alt = null;
			}
		} );

		okButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String input = discountInput.getText().toString();
				String dtoText = "";

				// A lone dot closes the dialog without changing the discount.
				if ( input.equals ( "." ) ) {
					alt.dismiss();
					alt = null;
				}
				else
					if ( input.equals ( "" ) ) {
						// Empty input shows 0 and closes without calling applyDiscount, so the
						// stored discount stays as it was.
						discountInput.setText ( "0" );
						alt.dismiss();
						alt = null;
					}
					else
						if ( input.lastIndexOf ( ".", 0 ) < 0 ) {
							// lastIndexOf with start 0 looks only at the first character, so every
							// input that does not begin with a dot, such as "12" or "7.5", is
							// parsed here unchanged.
							dtoText = input;

							BigDecimal dValue = new BigDecimal ( dtoText );

							// No se admite más del 100 %
							if ( dValue.compareTo ( new BigDecimal ( 100 ) ) == 1 ) {
								// A value above 100, for example "150", clears the field and keeps
								// the dialog open for a new entry.
								discountInput.setText ( "" );
							}
							else {
								applyDiscount ( dtoText );
								alt.dismiss();
								alt = null;
							}
						}
						else {
							// Only input that begins with a dot reaches this branch. For example,
							// ".5" splits into an empty part and "5" and becomes "0.5".
							String[] str = input.split ( "\\." );

							if ( input.charAt ( 0 ) == '.' ) {
								dtoText = "0." + str[1];
							}
							else {
								dtoText = str[0] + "." + str[1];
							}

							BigDecimal dValue = new BigDecimal ( dtoText );

							// Above 100, the parsed value is written back into the field and the
							// dialog stays open.
							if ( dValue.compareTo ( new BigDecimal ( 100 ) ) == 1 )
								discountInput.setText ( "" + dValue );
							else {
								applyDiscount ( dtoText );
								alt.dismiss();
								alt = null;
							}
						}

			}
		} );

		// Adds a decimal point only when the text has none yet.
		pointButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = discountInput.getText().toString();
				if ( !cadena.contains ( "." ) ) {
					cadena += '.';
					discountInput.setText ( cadena );
				}
			}
		} );

		// Removes the last character but never leaves the field empty: a single character becomes
		// "0".
		deleteButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();
				if ( cad.length() > 1 ) {
					cad = cad.substring ( 0, cad.length() - 1 );
					discountInput.setText ( cad );
				}
				else {
					discountInput.setText ( "0" );
				}
			}
		} );

		// A lone "0" is replaced by the pressed digit instead of being extended. For example, "0"
		// then 7 gives "7", while pressing 0 on "0" keeps "0".
		key0.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "0" );
				}
				else {
					discountInput.setText ( cad + "0" );
				}
			}
		} );

		key1.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "1" );
				}
				else {
					discountInput.setText ( cad + "1" );
				}
			}
		} );

		key2.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "2" );
				}
				else {
					discountInput.setText ( cad + "2" );
				}
			}
		} );

		key3.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "3" );
				}
				else {
					discountInput.setText ( cad + "3" );
				}
			}
		} );

		key4.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "4" );
				}
				else {
					discountInput.setText ( cad + "4" );
				}
			}
		} );

		key5.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "5" );
				}
				else {
					discountInput.setText ( cad + "5" );
				}
			}
		} );

		key6.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "6" );
				}
				else {
					discountInput.setText ( cad + "6" );
				}
			}
		} );

		key7.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "7" );
				}
				else {
					discountInput.setText ( cad + "7" );
				}
			}
		} );

		key8.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "8" );
				}
				else {
					discountInput.setText ( cad + "8" );
				}
			}
		} );

		key9.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = discountInput.getText().toString();

				if ( cad.equals ( "0" ) ) {
					discountInput.setText ( "9" );
				}
				else {
					discountInput.setText ( cad + "9" );
				}
			}
		} );
		alt.show();
	}

	// Solo se factura si hay líneas en el pedido
	final void openInvoiceDialog() {

		// The lines adapter is set only in loadHeader; an empty order opens no dialog.
		if ( linesList.getAdapter().getCount() > 0 ) {
			showInvoiceDialog();
		}
	}

	/**
	 * Settlement dialog. It picks the client and up to three payment methods, takes the tendered
	 * amount through a keypad and coin and note buttons, shows what is missing and the change, and
	 * on save stores the split amounts before calling saveInvoice.
	 */
	private void showInvoiceDialog() {

		// Tendered total and change start from zero each time the dialog opens.
		enteredTotal = new BigDecimal ( "00.00" );

		invoiceConfirmed = false;

		changeAmount = new BigDecimal ( "00.00" );
		alt = new Dialog ( this );
		alt.requestWindowFeature ( Window.FEATURE_NO_TITLE );
		alt.setContentView ( com.solvovik.tpv.R.layout.dialogo_ventas_facturar );

		alt.setCanceledOnTouchOutside ( false );

		Button cancelButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_cancelar );
		Button printButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ok_imp );
		Button saveButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ok_sin_imp );

		final EditText amountText = (EditText) alt
			.findViewById ( com.solvovik.tpv.R.id.editText_ventas_dialog_precio_total );

		TextView titleText = (TextView) alt.findViewById ( com.solvovik.tpv.R.id.text_cab_titulo );

		TextView totalLabel = (TextView) alt.findViewById ( com.solvovik.tpv.R.id.txt_facturar_total );
		final TextView remainingText = (TextView) alt.findViewById ( com.solvovik.tpv.R.id.txt_fact_falta );
		final TextView changeText = (TextView) alt.findViewById ( com.solvovik.tpv.R.id.txt_fact_cambio );
		final TextView fc1Text = (TextView) alt.findViewById ( com.solvovik.tpv.R.id.txt_fact_fc1 );
		final TextView fc2Text = (TextView) alt.findViewById ( com.solvovik.tpv.R.id.txt_fact_fc2 );
		final TextView fc3Text = (TextView) alt.findViewById ( com.solvovik.tpv.R.id.txt_fact_fc3 );

		Spinner spindnidiv = (Spinner) alt.findViewById ( com.solvovik.tpv.R.id.spin_fact_clientes );

		Spinner spin_fm1 = (Spinner) alt.findViewById ( com.solvovik.tpv.R.id.spin_fact_fpago1 );

		Spinner spin_fm2 = (Spinner) alt.findViewById ( com.solvovik.tpv.R.id.spin_fact_fpago2 );

		Spinner spin_fm3 = (Spinner) alt.findViewById ( com.solvovik.tpv.R.id.spin_fact_fpago3 );

		final CheckBox checkInvitacion = (CheckBox) alt.findViewById ( com.solvovik.tpv.R.id.check_fact_invit );

		Button clearButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_x );
		final Button pointButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_punto );
		Button deleteButton = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_del );
		final Button key0 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_0 );
		final Button key1 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_1 );
		final Button key2 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_2 );
		final Button key3 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_3 );
		final Button key4 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_4 );
		final Button key5 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_5 );
		final Button key6 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_6 );
		final Button key7 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_7 );
		final Button key8 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_8 );
		final Button key9 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_9 );
		Button btnOne = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_1 );
		Button btnTwo = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_2 );
		Button btnFive = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_5 );
		Button btnTen = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_10 );
		Button btnTwenty = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_20 );
		Button btnFifty = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_50 );
		Button btnHundred = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_100 );
		Button btnOneCent = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_001 );
		Button btnTwoCents = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_002 );
		Button btnFiveCents = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_005 );
		Button btnTenCents = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_010 );
		Button btnTwentyCents = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_020 );
		Button btnFiftyCents = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_fact_050 );

		// Shows the amountDue computed by the last calculateTotals.
		totalLabel.setText ( getResources().getString ( com.solvovik.tpv.R.string.txt_importe_total ) + " ( " + amountDue.toString()
			+ " )" );

		// cargar con el número de factura
		titleText.setText ( getResources().getString ( com.solvovik.tpv.R.string.txt_modificar_factura ) + " ("
			+ paymentRepository.getPayments().get ( paymentIndex ).getInvoiceNumber() + ")" );

		remainingText.setText ( amountDue.toString() );

		// Only the save-without-print button is offered in this dialog.
		printButton.setVisibility ( View.GONE );

		// Cargar spinner FORMAS DE PAGO

		if ( paymentMethodRepository.getAll() != null ) {

			// One adapter feeds all three method spinners; its items are cast to Printer in the
			// listeners below.
			final ArticleSpinnerAdapter paymentAdapter = new ArticleSpinnerAdapter ( context,
				com.solvovik.tpv.R.layout.spin_img_txt_fila, paymentMethodRepository.getAll() );

			paymentAdapter.setDropDownViewResource ( android.R.layout.select_dialog_singlechoice );

			spin_fm1.setAdapter ( paymentAdapter );
			spin_fm2.setAdapter ( paymentAdapter );
			spin_fm3.setAdapter ( paymentAdapter );

			// Preselects the first methods in order, and the third only when there are more than
			// two. saveInvoice reads the chosen methods from the fields that the selection
			// listeners fill.
			spin_fm1.setSelection ( 0 );
			spin_fm2.setSelection ( 1 );

			if ( paymentMethodRepository.getAll().size() > 2 ) {
				spin_fm3.setSelection ( 2 );
			}

			// Cargar spinner CLIENTES

			ContactRecord noClient = new ContactRecord ( 0, getResources().getString ( com.solvovik.tpv.R.string.txt_cliente ),
				" ", " ", " ", " ", " ", " ", " ", " " );

			// A placeholder with type 0 is put at the front only when the first client's type is
			// not 0, so position 0 of the spinner means no client.
			ArrayList<ContactRecord> descl = clientRepository.getAll();

			if ( ( clientRepository.getAll().size() > 0 )
				&& ( clientRepository.getAll().get ( 0 ).getType() != 0 ) ) {
				descl.add ( 0, noClient );
			}

			ArrayAdapter<ContactRecord> clientAdapter = new ArrayAdapter<ContactRecord> ( this,
				android.R.layout.simple_expandable_list_item_1, descl );

			clientAdapter.setDropDownViewResource ( android.R.layout.select_dialog_singlechoice );

			spindnidiv.setAdapter ( clientAdapter );

			// Si se marca la invitación se pone todo a 0 y se bloquea el teclado
			checkInvitacion.setOnClickListener ( new View.OnClickListener() {

				public void onClick ( View v ) {

					// Ticking the box marks the sale as an invitation: it zeroes the input, the
					// three splits, what is missing and the change.
					boolean invitado = ( (CheckBox) v ).isChecked();

					if ( invitado ) {
						// Split index 1 makes saveInvoice skip the payment rows.
						setSelectedSplitIndex ( 1 );
						amountText.setText ( "" );
						fc1Text.setText ( "00.00" );
						fc2Text.setText ( "00.00" );
						fc3Text.setText ( "00.00" );
						remainingText.setText ( "0.00" );
						changeText.setText ( "00.00" );
					}
					else {
						// Unticking restores what is missing to the full amountDue; the split
						// texts stay at zero.
						setSelectedSplitIndex ( 0 );
						remainingText.setText ( amountDue.toString() );
					}

					// Only the point and digit keys are locked; the coin and note buttons stay
					// enabled.
					pointButton.setEnabled ( !invitado );
					key0.setEnabled ( !invitado );
					key1.setEnabled ( !invitado );
					key2.setEnabled ( !invitado );
					key3.setEnabled ( !invitado );
					key4.setEnabled ( !invitado );
					key5.setEnabled ( !invitado );
					key6.setEnabled ( !invitado );
					key7.setEnabled ( !invitado );
					key8.setEnabled ( !invitado );
					key9.setEnabled ( !invitado );
				}
			} );

			spindnidiv.setOnItemSelectedListener ( new AdapterView.OnItemSelectedListener() {

				public void onItemSelected ( AdapterView<?> parent, View view,
						int position, long id ) {

					// Stores the spinner position; saveInvoice maps it back to a client.
					setSelectedLineIndex ( position );
				}

				public void onNothingSelected ( AdapterView<?> parent ) {

				}

			} );

			// forma de pago del split 1

			spin_fm1.setOnItemSelectedListener ( new AdapterView.OnItemSelectedListener() {

				public void onItemSelected ( AdapterView<?> parent, View view,
						int position, long id ) {

					// The item at the chosen position becomes the method for split 1.
					setFirstPaymentMethod ( (Printer) paymentAdapter.getItem ( position ) );
				}

				public void onNothingSelected ( AdapterView<?> parent ) {

				}

			} );

			// forma de pago del split 2

			spin_fm2.setOnItemSelectedListener ( new AdapterView.OnItemSelectedListener() {

				public void onItemSelected ( AdapterView<?> parent, View view,
						int position, long id ) {

					setSecondPaymentMethod ( (Printer) paymentAdapter.getItem ( position ) );
				}

				public void onNothingSelected ( AdapterView<?> parent ) {

				}

			} );

			// forma de pago del split 3

			spin_fm3.setOnItemSelectedListener ( new AdapterView.OnItemSelectedListener() {

				public void onItemSelected ( AdapterView<?> parent, View view,
						int position, long id ) {

					setThirdPaymentMethod ( (Printer) paymentAdapter.getItem ( position ) );
				}

				public void onNothingSelected ( AdapterView<?> parent ) {

				}

			} );

		}
		else {
			// Without any payment methods, nothing can be saved.
			saveButton.setEnabled ( false );
		}

		// Recomputes what is missing and the change on every edit of the amount field, including
		// edits made by code through setText.
		amountText.addTextChangedListener ( new TextWatcher() {

			public void afterTextChanged ( Editable s ) {

			}

			public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

			}

			public void onTextChanged ( CharSequence s, int start, int before, int count ) {

				// calcular lo que falta y el cambio

				String cadena = s.toString().replace ( ",", "." );
				// The typed text, with a comma turned into a dot, plus the three split texts forms
				// the tendered total.
				BigDecimal cPrice;

				// An empty field or a lone dot counts as zero.
				if ( cadena.equals ( "" ) || cadena.equals ( "." ) ) {
					cPrice = new BigDecimal ( "0.00" );
				}
				else {
					cPrice = new BigDecimal ( cadena );
				}

				// The split texts always hold "00.00" or a two-decimal amount, so they parse
				// directly. For example, with 20.00 in split 1 and 5 typed, the tendered total is
				// 25.00.
				cPrice = cPrice.add ( new BigDecimal ( fc1Text.getText().toString().replace ( ",", "." ) ) )
					.add ( new BigDecimal ( fc2Text.getText().toString().replace ( ",", "." ) ) )
					.add ( new BigDecimal ( fc3Text.getText().toString().replace ( ",", "." ) ) )
					.setScale ( 2, RoundingMode.HALF_UP );

				enteredTotal = cPrice;

				// With amountDue 23.50 and 25.00 tendered, the change is 1.50 and nothing is
				// missing. With 20.00 tendered, 3.50 is missing and the change is zero.
				if ( cPrice.compareTo ( amountDue ) >= 0 ) {
					changeAmount = cPrice.subtract ( amountDue ).setScale ( 2, RoundingMode.HALF_UP );
					remainingText.setText ( "0.00" );
				}
				else {
					changeAmount = new BigDecimal ( "00.00" );
					remainingText.setText ( amountDue.subtract ( cPrice ).setScale ( 2, RoundingMode.HALF_UP ).toString() );
				}

				changeText.setText ( changeAmount.toString() );
			}
		} );

		// Removes the last typed character; once the field is empty, the full amount becomes
		// missing again and the change goes back to zero.
		clearButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String xu = amountText.getText().toString();

				if ( xu.length() > 0 ) {
					amountText.setText ( xu.substring ( 0, xu.length() - 1 ) );
				}

				if ( amountText.getText().toString().equals ( "" ) ) {
					remainingText.setText ( amountDue.toString() );
					changeText.setText ( "00.00" );
				}
			}
		} );

		/* Importe para cada forma de pago */

		fc1Text.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				// A tap on an empty split moves the typed amount into it, rounded to two decimals.
				// A tap on a filled split, or a tap with nothing typed, resets the split to
				// "00.00".
				String cad = fc1Text.getText().toString();
				String entered = amountText.getText().toString();

				if ( cad.equals ( "00.00" ) && !entered.equals ( "" ) && !entered.equals ( "." ) ) {
					fc1Text.setText ( new BigDecimal ( entered ).setScale ( 2, RoundingMode.HALF_UP ).toString() );
				}
				else {
					fc1Text.setText ( "00.00" );
				}
				// Clearing the field fires the watcher, which recomputes what is missing and the
				// change with the new split value.
				amountText.setText ( "" );

				// When nothing is missing, the change computed by the watcher is shown.
				if ( remainingText.getText().toString().equals ( "0.00" ) ) {
					changeText.setText ( changeAmount.toString() );
				}
			}
		} );

		fc2Text.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				// Same toggle for split 2: the typed amount moves in, or the split resets.
				String cad = fc2Text.getText().toString();
				String entered = amountText.getText().toString();

				if ( cad.equals ( "00.00" ) && !entered.equals ( "" ) && !entered.equals ( "." ) ) {
					fc2Text.setText ( new BigDecimal ( entered ).setScale ( 2, RoundingMode.HALF_UP ).toString() );
				}
				else {
					fc2Text.setText ( "00.00" );
				}
				amountText.setText ( "" );

				if ( remainingText.getText().toString().equals ( "0.00" ) ) {
					changeText.setText ( changeAmount.toString() );
				}
			}
		} );

		fc3Text.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				// Same toggle for split 3.
				String cad = fc3Text.getText().toString();
				String entered = amountText.getText().toString();

				if ( cad.equals ( "00.00" ) && !entered.equals ( "" ) && !entered.equals ( "." ) ) {
					fc3Text.setText ( new BigDecimal ( entered ).setScale ( 2, RoundingMode.HALF_UP ).toString() );
				}
				else {
					fc3Text.setText ( "00.00" );
				}
				amountText.setText ( "" );

				if ( remainingText.getText().toString().equals ( "0.00" ) ) {
					changeText.setText ( changeAmount.toString() );
				}
			}
		} );

		/* Botones de importe */

		btnOne.setOnClickListener ( new View.OnClickListener() {

			// Quick buttons add a note or coin value to the amount typed so far. For example, "5"
			// followed by the 10 button gives "15".
			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "1" ) ).toString() );
			}
		} );

		btnTwo.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "2" ) ).toString() );
			}
		} );

		btnFive.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "5" ) ).toString() );
			}
		} );

		btnTen.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "10" ) ).toString() );
			}
		} );

		btnTwenty.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "20" ) ).toString() );
			}
		} );

		btnFifty.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "50" ) ).toString() );
			}
		} );

		btnHundred.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "100" ) ).toString() );
			}
		} );

		// CENTIMOS
		btnOneCent.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				// The cent buttons add in the same way; "1.20" plus 0.05 gives "1.25".
				amountText.setText ( suFirst.add ( new BigDecimal ( "0.01" ) ).toString() );
			}
		} );

		btnTwoCents.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "0.02" ) ).toString() );
			}
		} );

		btnFiveCents.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "0.05" ) ).toString() );
			}
		} );

		btnTenCents.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "0.10" ) ).toString() );
			}
		} );

		btnTwentyCents.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "0.20" ) ).toString() );
			}
		} );

		btnFiftyCents.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View view ) {

				String cad = amountText.getText().toString();
				BigDecimal suFirst = ( cad.equals ( "" ) || cad.equals ( "." ) ) ? new BigDecimal ( "0" ) : new BigDecimal ( cad );
				amountText.setText ( suFirst.add ( new BigDecimal ( "0.50" ) ).toString() );
			}
		} );

		// Cancelar salir
		cancelButton.setOnClickListener ( new View.OnClickListener() {

			// Closes the dialog without saving; the edited lines stay in memory.
			public void onClick ( View v ) {

				alt.dismiss();
				alt = null;
			}
		} );

		saveButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				// Importe asignado a cada forma de pago
				firstAmount = formatter.toCents ( fc1Text.getText().toString() );
				secondAmount = formatter.toCents ( fc2Text.getText().toString() );
				thirdAmount = formatter.toCents ( fc3Text.getText().toString() );
				if ( getFirstPaymentMethod() != null ) {
					// Each split amount is stored in cents on its payment method through setType.
					// saveInvoice reads it from the split's own amount field.
					getFirstPaymentMethod().setType ( firstAmount );
				}
				if ( getSecondPaymentMethod() != null ) {
					getSecondPaymentMethod().setType ( secondAmount );
				}
				if ( getThirdPaymentMethod() != null ) {
					getThirdPaymentMethod().setType ( thirdAmount );
				}

				alt.dismiss();
				alt = null;

				// The dialog is closed first; saveInvoice then uses the three amount fields set
				// above and the methods chosen in the spinners.
				saveInvoice();
			}
		} );

		// Adds a decimal point only when the amount has none yet.
		pointButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( !cadena.contains ( "." ) ) {
					cadena += '.';
					amountText.setText ( cadena );
				}
			}
		} );

		// Delete also cancels an invitation: it zeroes the splits, restores the full missing
		// amount and unlocks the keypad.
		deleteButton.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = amountText.getText().toString();

				if ( cad.length() > 0 ) {
					amountText.setText ( cad.substring ( 0, cad.length() - 1 ) );
				}

				// Quitar la invitación y desbloquear el teclado
				if ( checkInvitacion.isChecked() ) {
					checkInvitacion.setChecked ( false );
					setSelectedSplitIndex ( 0 );
					fc1Text.setText ( "00.00" );
					fc2Text.setText ( "00.00" );
					fc3Text.setText ( "00.00" );
					remainingText.setText ( amountDue.toString() );
					changeText.setText ( "00.00" );

					pointButton.setEnabled ( true );
					key0.setEnabled ( true );
					key1.setEnabled ( true );
					key2.setEnabled ( true );
					key3.setEnabled ( true );
					key4.setEnabled ( true );
					key5.setEnabled ( true );
					key6.setEnabled ( true );
					key7.setEnabled ( true );
					key8.setEnabled ( true );
					key9.setEnabled ( true );
				}
			}
		} );

		// 0
		key0.setOnClickListener ( new View.OnClickListener() {

			// An empty field or "0.00" is replaced by the pressed digit; any other text gets the
			// digit appended, so "1.5" then 0 gives "1.50".
			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "0" );
				}
				else {
					cadena += '0';
					amountText.setText ( cadena );
				}
			}
		} );

		// 1
		key1.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "1" );
				}
				else {
					cadena += '1';
					amountText.setText ( cadena );
				}
			}
		} );

		// 2
		key2.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "2" );
				}
				else {
					cadena += '2';
					amountText.setText ( cadena );
				}
			}
		} );

		// 3
		key3.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "3" );
				}
				else {
					cadena += '3';
					amountText.setText ( cadena );
				}
			}
		} );

		// 4
		key4.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "4" );
				}
				else {
					cadena += '4';
					amountText.setText ( cadena );
				}
			}
		} );

		// 5
		key5.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "5" );
				}
				else {
					cadena += '5';
					amountText.setText ( cadena );
				}
			}
		} );

		// 6
		key6.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "6" );
				}
				else {
					cadena += '6';
					amountText.setText ( cadena );
				}
			}
		} );

		// 7
		key7.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "7" );
				}
				else {
					cadena += '7';
					amountText.setText ( cadena );
				}
			}
		} );

		// 8
		key8.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "8" );
				}
				else {
					cadena += '8';
					amountText.setText ( cadena );
				}
			}
		} );

		// 9
		key9.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cadena = amountText.getText().toString();

				if ( ( cadena.equals ( "" ) ) || ( cadena.equals ( "0.00" ) ) ) {
					amountText.setText ( "9" );
				}
				else {
					cadena += '9';
					amountText.setText ( cadena );
				}
			}
		} );

		alt.show();
	}

	// Guardado permanente del pago en la BD
	final void saveInvoice() {

		// The payment's id, read through getExtraPrice, is also the key of its lines and
		// collection rows. Its old collection rows are deleted first, so a save never leaves both
		// old and new rows.
		int paymentID = paymentRepository.getPayments().get ( paymentIndex ).getExtraPrice();
		paymentStore.deleteByPagoCerrado ( paymentID );

		// Defaults to no client when the client list is empty or nothing was chosen.
		int _clientId = 0;
		String _shiftName = "";

		// Obtenemos el cliente seleccionado del spinner
		if ( ( clientRepository.getAll() != null ) && ( clientRepository.getAll().size() > 0 ) ) {

			// Position 0 is treated as no client, whether it is the placeholder or not. Other
			// positions index the client list directly.
			if ( getSelectedLineIndex() <= 0 ) {
				_clientId = 0;
				_shiftName = "";
			} else {
				_clientId = clientRepository.getAll().get ( getSelectedLineIndex() ).getType();
				_shiftName = clientRepository.getAll().get ( getSelectedLineIndex() ).getName();
			}

			// A client with type 0 is stored without a name.
			if ( _clientId == 0 ) {
				_shiftName = "";
			}
		}

		// Invitations skip this whole block, so they keep no collection rows.
		FormaCubrar d1 = null;

		// Las invitaciones no registran formas de pago
		if ( 1 != getSelectedSplitIndex() ) {

			// When no split was filled, the whole amountDue is booked on the first method. For
			// example, a total of 23.50 gives one row of 2350 cents.
			if ( ( firstAmount == 0 )
				&& ( secondAmount == 0 )
				&& ( thirdAmount == 0 ) ) {
				// Solo se ha cubierto con 1 forma de pago
				d1 = new FormaCubrar ( 0,
					getFirstPaymentMethod().getId(), paymentID,
					formatter.toCents ( amountDue.toString() ),
					getFirstPaymentMethod().getName() );
				paymentStore.insert ( d1 );

			}
			else {
				// Se han usado varias formas de pago, un apunte por cada una
				if ( firstAmount > 0 ) {

					// With splits, each positive amount becomes its own row on its method. For
					// example, 15.00 in split 1 and 8.50 in split 2 give two rows; splits left at
					// zero are skipped.
					d1 = new FormaCubrar ( 0, getFirstPaymentMethod().getId(),
						paymentID, firstAmount,
						getFirstPaymentMethod().getName() );
					paymentStore.insert ( d1 );

				}

				if ( secondAmount > 0 ) {

					d1 = new FormaCubrar ( 0, getSecondPaymentMethod().getId(),
						paymentID, secondAmount,
						getSecondPaymentMethod().getName() );
					paymentStore.insert ( d1 );

				}

				if ( thirdAmount > 0 ) {

					d1 = new FormaCubrar ( 0, getThirdPaymentMethod().getId(),
						paymentID, thirdAmount,
						getThirdPaymentMethod().getName() );
					paymentStore.insert ( d1 );

				}
			}
		}

		// Copies the six VAT amounts from the buckets of the last calculateTotals into the
		// payment, converted to cents.
		paymentRepository.getPayments().get ( paymentIndex ).setIvaAmount1 (
			formatter.toCents ( taxLines.get ( 0 ).getAmount().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setIvaAmount2 (
			formatter.toCents ( taxLines.get ( 1 ).getAmount().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setIvaAmount3 (
			formatter.toCents ( taxLines.get ( 2 ).getAmount().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setIvaAmount4 (
			formatter.toCents ( taxLines.get ( 3 ).getAmount().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setIvaAmount5 (
			formatter.toCents ( taxLines.get ( 4 ).getAmount().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setIvaAmount6 (
			formatter.toCents ( taxLines.get ( 5 ).getAmount().toString() ) );

		// The recomputed amountDue, in cents, is stored on the payment through setDiscount.
		int result_dto = formatter.toCents ( amountDue.toString() );
		paymentRepository.getPayments().get ( paymentIndex )
			.setDiscount ( result_dto );

		// Establecer el nombre de cliente
		paymentRepository.getPayments().get ( paymentIndex )
			.setModifiers ( _shiftName );

		// Establecer el código de cliente
		paymentRepository.getPayments().get ( paymentIndex ).setQuantity ( _clientId );

		// Records whether the sale was an invitation, using the split index: 1 for invitation,
		// otherwise 0.
		paymentRepository.getPayments().get ( paymentIndex ).setTax ( getSelectedSplitIndex() );

		paymentRepository.getPayments().get ( paymentIndex ).setBaseAmount1 (
			formatter.toCents ( taxLines.get ( 0 ).getBase().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setBaseAmount2 (
			formatter.toCents ( taxLines.get ( 1 ).getBase().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setBaseAmount3 (
			formatter.toCents ( taxLines.get ( 2 ).getBase().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setBaseAmount4 (
			formatter.toCents ( taxLines.get ( 3 ).getBase().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setBaseAmount5 (
			formatter.toCents ( taxLines.get ( 4 ).getBase().toString() ) );
		paymentRepository.getPayments().get ( paymentIndex ).setBaseAmount6 (
			formatter.toCents ( taxLines.get ( 5 ).getBase().toString() ) );

		// Persists the payment first; saveDetails then writes the lines back, since they were
		// deleted from storage when the screen opened.
		paymentRepository.updatePayment ( paymentIndex );
		// Actualizamos los artículos
		paymentRepository.saveDetails();

		/* SI LA CAJA YA FUE CERRADA HAY QUE ACTUALIZAR MANUALMENTE EL REGISTRO */
		if ( closedShiftStore.existsById ( paymentRepository.getPayments().get ( paymentIndex ).getSentHour() ) ) {

			// Recuperar los totales de IVA del cierre
			ArrayList<TaxLine> clArrays = paymentRepository.loadVatTotals (
				paymentRepository.getPayments().get ( paymentIndex ).getSentHour(), 2 );

			// Summary rows start at zero and are filled from four loadTotals queries on this
			// payment's closing.
			DailySummary resumen = new DailySummary ( 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0L );

			// Each loadTotals mode fills one row of the summary: 0 fills row A, 3 row B, 1 row C
			// and 4 row D.
			DiscountLine d = paymentRepository.loadTotals (
				paymentRepository.getPayments().get ( paymentIndex ).getSentHour(), 0 );
			resumen.setRowCountA ( d.getAmount() );
			resumen.setRowSumA ( d.getSum() );
			resumen.setRowAvgA ( d.getAverage() );

			d = paymentRepository.loadTotals ( paymentRepository.getPayments().get ( paymentIndex ).getSentHour(), 3 );
			resumen.setRowCountB ( d.getAmount() );
			resumen.setRowAvgB ( d.getAverage() );
			resumen.setRowSumB ( d.getSum() );

			d = paymentRepository.loadTotals ( paymentRepository.getPayments().get ( paymentIndex ).getSentHour(), 1 );
			resumen.setRowCountC ( d.getAmount() );
			resumen.setRowSumC ( d.getSum() );

			// Row C's average is derived by dividing by its sum, so a zero sum stores an average
			// of 0 instead of dividing.
			if ( d.getSum() != 0 ) {
				resumen.setAverageC ( formatter.toCents ( String.valueOf ( Math.round ( d.getAverage() / d.getSum() ) ) ) );
			}
			else {
				resumen.setAverageC ( formatter.toCents ( String.valueOf ( "0" ) ) );
			}

			d = paymentRepository.loadTotals ( paymentRepository.getPayments().get ( paymentIndex ).getSentHour(), 4 );
			resumen.setRowCountD ( d.getAmount() );
			resumen.setRowAvgD ( d.getAverage() );
			resumen.setRowSumD ( d.getSum() );

			// Rebuilds the closing record under the same closing id. Entries 0 to 5 of the VAT
			// totals give the six amounts and bases and entry 6 gives one more amount, so
			// loadVatTotals must return at least seven entries.
			ClosedShift estaBase = new ClosedShift (
				paymentRepository.getPayments().get ( paymentIndex ).getSentHour(), 0, 0L, 0, 0,
				clArrays.get ( 6 ).getAmount().intValue(), "", "",
				0L, 0L, 0L,
				clArrays.get ( 0 ).getAmount().intValue(),
				clArrays.get ( 1 ).getAmount().intValue(),
				clArrays.get ( 2 ).getAmount().intValue(),
				clArrays.get ( 3 ).getAmount().intValue(),
				clArrays.get ( 4 ).getAmount().intValue(),
				clArrays.get ( 5 ).getAmount().intValue(),
				clArrays.get ( 0 ).getBase().intValue(),
				clArrays.get ( 1 ).getBase().intValue(),
				clArrays.get ( 2 ).getBase().intValue(),
				clArrays.get ( 3 ).getBase().intValue(),
				clArrays.get ( 4 ).getBase().intValue(),
				clArrays.get ( 5 ).getBase().intValue(), 0, 0L,
				resumen.getRowCountA(), resumen.getRowCountC(),
				resumen.getRowSumA(), resumen.getRowSumC(),
				resumen.getRowAvgA(), resumen.getDailyTotal(), 0,
				resumen.getRowCountD(), resumen.getRowSumB(),
				resumen.getRowSumD(), resumen.getRowAvgB(),
				resumen.getRowAvgD(), resumen.getDailyCount(), 0, 0 );

			// Replaces the stored closing record with the rebuilt one.
			closedShiftStore
				.updateClosedShift ( estaBase );

			// Artículos del cierre
			articleSummaryDao.deleteByClosedShift ( paymentRepository
				.getPayments().get ( paymentIndex ).getSentHour() );
			// Article totals of the closing are deleted and then loaded again from the closing's
			// data, so the edit shows up in them.
			articleSummaryDao.loadClosingArticles ( paymentRepository.getPayments()
				.get ( paymentIndex ).getSplitCount(),
				paymentRepository.getPayments().get ( paymentIndex ).getSentHour() );

			// DESCUENTOS
			discountDao.deleteByShift ( paymentRepository.getPayments()
				.get ( paymentIndex ).getSentHour() );
			// Discount records of the closing are rebuilt with the same delete-then-import
			// pattern.
			discountDao.importDiscounts ( paymentRepository.getPayments()
				.get ( paymentIndex ).getSplitCount(),
				paymentRepository.getPayments().get ( paymentIndex ).getSentHour() );

			// PAGOS/ENTRADAS
			paymentSummaryDao
				.deleteByShift ( paymentRepository.getPayments().get ( paymentIndex ).getSentHour() );
			// Payment summaries of the closing are rebuilt the same way, also passing the
			// payment's time and shift text.
			paymentSummaryDao.importPayments ( paymentRepository.getPayments()
				.get ( paymentIndex ).getSplitCount(), paymentRepository.getPayments()
				.get ( paymentIndex ).getSentHour(), paymentRepository.getPayments()
				.get ( paymentIndex ).getTimestamp(), paymentRepository.getPayments().get ( paymentIndex )
				.getKitchenNote() );

		}

		// After saving, control returns to the cash screen and this screen finishes.
		nextIntent = new Intent ( this, VerCajaActivity.class );
		startActivity ( nextIntent );
		finish();

	}

	/* MUESTRA EL LISTADO DE TARIFAS */
	final void showTariffDialog() {

		// Tariff picker. The selection takes effect at once, and Cancel restores the code that was
		// active when the dialog opened.
		alt = new Dialog ( this );
		alt.requestWindowFeature ( Window.FEATURE_NO_TITLE );
		alt.setContentView ( com.solvovik.tpv.R.layout.dialogo_ventas_tarifa );
		alt.setCanceledOnTouchOutside ( false );
		alt.setTitle ( "Elige Tarifa" );
		Button btn_cancelar = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_cancelar );
		Button btn_ok = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ok_imp );

		// Kept so that Cancel can undo the changes the spinner listener makes while browsing.
		final int tarifaPrevia = tariffnumero;

		final Spinner spndiv = (Spinner) alt
			.findViewById ( com.solvovik.tpv.R.id.spinner_ventas_dialogo_tarifa );

		ArrayAdapter<CodeLabel> datadiv = new ArrayAdapter<CodeLabel> ( this,
			android.R.layout.simple_expandable_list_item_1, tariffProvider.getTariffs() );

		datadiv.setDropDownViewResource ( android.R.layout.select_dialog_singlechoice );
		spndiv.setAdapter ( datadiv );

		// Forzamos la tarifa activa

		for ( int i = 0; i < datadiv.getCount(); i++ ) {
			// Preselects the entry whose code equals the active tariff; with no match the spinner
			// keeps its first entry.
			if ( tariffProvider.getTariffs().get ( i ).getCode() == tariffnumero ) {

				spndiv.setSelection ( i );
				break;
			}
		}

		spndiv.setOnItemSelectedListener ( new AdapterView.OnItemSelectedListener() {

			public void onItemSelected ( AdapterView<?> parent, View view,
					int position, long id ) {

				// Updates the active tariff as soon as an entry is picked, which affects the
				// prices of articles added afterwards.
				tariffnumero = tariffProvider.getTariffs().get ( position )
					.getCode();
			}

			public void onNothingSelected ( AdapterView<?> parent ) {

			}

		} );

		btn_cancelar.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				// Restores the code saved when the dialog opened.
				tariffnumero = tarifaPrevia;
				alt.dismiss();
				alt = null;
			}
		} );

		btn_ok.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				// Reads the label at position code minus one, so the list is expected to hold code
				// 1 at position 0, code 2 at position 1, and so on.
				tariffText.setText ( tariffProvider.getTariffs().get ( tariffnumero - 1 )
					.getLabel().toString() );
				alt.dismiss();
				alt = null;
			}
		} );
		alt.show();
	}

	// Asignar número de cubiertos
	final void showCoversDialog() {

		// Keypad for the number of covers, stored on the payment when OK is pressed.
		alt = new Dialog ( this );

		alt.requestWindowFeature ( Window.FEATURE_NO_TITLE );
		alt.setContentView ( com.solvovik.tpv.R.layout.dialogo_ventas_cubiertos );

		alt.setCanceledOnTouchOutside ( false );

		Button btn_cancelar = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ventas_dialog_cancelar );
		Button btn_ok = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_ok_imp );
		Button txborrar = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_del );

		Button t0 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_0 );
		Button t1 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_1 );
		Button t2 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_2 );
		Button t3 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_3 );
		Button t4 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_4 );
		Button t5 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_5 );
		Button t6 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_6 );
		Button t7 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_7 );
		Button t8 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_8 );
		Button t9 = (Button) alt.findViewById ( com.solvovik.tpv.R.id.btn_calc_9 );

		final EditText txclaves = (EditText) alt.findViewById ( com.solvovik.tpv.R.id.edit_cubiertos );

		btn_cancelar.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				alt.dismiss();
				alt = null;
			}
		} );

		btn_ok.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				// Valor vacío equivale a 0 cubiertos
				if ( txclaves.getText().toString().length() == 0 ) {

					// Empty input stores 0 covers.
					paymentRepository.getPayments().get ( paymentIndex ).setCovers ( 0 );
				}
				else {

					// Leading zeros parse away, so "03" stores 3.
					paymentRepository.getPayments().get ( paymentIndex ).setCovers (
						Integer.valueOf ( txclaves.getText().toString() ) );
				}

				coversText.setText ( String.valueOf ( paymentRepository.getPayments().get ( paymentIndex ).getCovers() ) );
				alt.dismiss();
				alt = null;
			}
		} );

		txborrar.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				// Removes the last digit; a single digit leaves the field empty, which OK turns
				// into 0.
				String cad = txclaves.getText().toString();
				if ( cad.length() > 1 ) {
					cad = cad.substring ( 0, cad.length() - 1 );
					txclaves.setText ( cad );
				}
				else {
					txclaves.setText ( "" );
				}
			}
		} );

		t0.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				// Digits are appended with no leading-zero handling, so "0" then 3 shows "03".
				String cad = txclaves.getText().toString();
				cad = cad + "0";
				txclaves.setText ( cad );
			}
		} );

		t1.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "1";
				txclaves.setText ( cad );
			}
		} );

		t2.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "2";
				txclaves.setText ( cad );
			}
		} );

		t3.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "3";
				txclaves.setText ( cad );
			}
		} );

		t4.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "4";
				txclaves.setText ( cad );
			}
		} );

		t5.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "5";
				txclaves.setText ( cad );
			}
		} );

		t6.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "6";
				txclaves.setText ( cad );
			}
		} );

		t7.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "7";
				txclaves.setText ( cad );
			}
		} );

		t8.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "8";
				txclaves.setText ( cad );
			}
		} );

		t9.setOnClickListener ( new View.OnClickListener() {

			public void onClick ( View v ) {

				String cad = txclaves.getText().toString();
				cad = cad + "9";
				txclaves.setText ( cad );
			}
		} );

		alt.show();
	}

	/* CARGAR CABECERA */
	private void loadHeader() {

		// Fills the header from the selected payment, loads its lines and computes the totals.
		// Runs only for a non-negative payment index.
		employeeText.setText ( paymentRepository.getPayments().get ( paymentIndex ).getStation().toString() );

		dateText.setText ( formatter.formatDate ( Long.valueOf ( paymentRepository.getPayments()
			.get ( paymentIndex ).getTimestamp() ) ) );

		// Turno
		shiftText.setText ( paymentRepository.getPayments().get ( paymentIndex ).getKitchenNote().toString() );

		// Descuento
		discountText.setText ( getResources().getString ( com.solvovik.tpv.R.string.txt_dto )
			+ " %"
			+ formatter.formatTwoDecimals ( paymentRepository.getPayments()
				.get ( paymentIndex ).getDiscountRate() ) );

		// Shows the payment's sale code in the table field.
		saleCodeText.setText ( paymentRepository.getPayments().get ( paymentIndex ).getSaleCode().toString() );
		// Shows the total stored on the payment; the calculateTotals call below replaces it with
		// the total computed from the lines.
		totalText.setText ( getResources().getString ( com.solvovik.tpv.R.string.txt_total )
			+ ": \u20AC"
			+ formatter.formatTwoDecimals ( paymentRepository
				.getPayments().get ( paymentIndex ).getLineType() ) );

		// Tarifa configurada
		tariffText.setText ( tariffProvider.getTariffs().get ( tariffnumero - 1 )
			.getLabel().toString() );

		// Número de cubiertos
		coversText.setText ( String.valueOf ( paymentRepository.getPayments().get ( paymentIndex ).getCovers() ) );

		// Loads the payment's lines into memory and also into the cache that the close button
		// writes back, both keyed by the payment id.
		paymentRepository.loadDetails ( paymentRepository.getPayments().get ( paymentIndex ).getExtraPrice() );
		paymentRepository.loadDetailsCache ( paymentRepository.getPayments().get ( paymentIndex ).getExtraPrice() );

		// Binding the adapter here is what lets openInvoiceDialog count the lines.
		linesList.setAdapter ( linesAdapter );

		// Recalcular los totales
		calculateTotals();

		invoiceNumbNumText.setText ( getResources().getString ( com.solvovik.tpv.R.string.txt_modificar_factura )
			+ "\n(" + paymentRepository.getPayments().get ( paymentIndex ).getInvoiceNumber() + ")" );
	}

	/* CALCULA LOS TOTALES */
	private void calculateTotals() {

		// Rebuilds the six VAT buckets, each line's total and amountDue from the in-memory lines
		// and the payment's discount rate, and stores the discount given. Nothing happens when
		// there are no payments.
		if ( paymentRepository.getPayments() != null && paymentRepository.getPayments().size() > 0 ) {
			BigDecimal zero = new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP );
			BigDecimal zeroFour = new BigDecimal ( "0.0000" );
			amountDue = new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP );
			String precio = new String ( "0" );

			// Acumulado del descuento
			BigDecimal discountTotal = new BigDecimal ( precio ).setScale ( 2, BigDecimal.ROUND_HALF_UP );

			String cCode = new String ( "0" );
			BigDecimal dValue = new BigDecimal ( cCode ).setScale ( 2, BigDecimal.ROUND_HALF_UP );

			// El porcentaje de descuento está guardado en centésimas
			int discountRate = paymentRepository.getPayments().get ( paymentIndex ).getDiscountRate();
			// The rate is stored in hundredths of a percent, so dividing by 10000 gives a
			// fraction: 1000 becomes 0.1, a 10% discount. Dividing by 10000 always ends, so no
			// scale is needed.
			BigDecimal divisor = new BigDecimal ( discountRate ).divide ( new BigDecimal (
				"10000" ) );

			BigDecimal importe = new BigDecimal ( "0.0000" ).setScale ( 4,
				BigDecimal.ROUND_HALF_UP );

			// Totales por tipo de IVA

			taxLines = new ArrayList<TaxLine>();

			// One bucket per VAT slot, each starting with zero amount and zero base at scale 2.
			TaxLine clTaxLine0 = new TaxLine ( "0",
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ),
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ) );

			TaxLine clTaxLine1 = new TaxLine ( "0",
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ),
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ) );

			TaxLine clTaxLine2 = new TaxLine ( "0",
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ),
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ) );

			TaxLine clTaxLine3 = new TaxLine ( "0",
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ),
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ) );

			TaxLine clTaxLine4 = new TaxLine ( "0",
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ),
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ) );

			TaxLine clTaxLine5 = new TaxLine ( "0",
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ),
				new BigDecimal ( "0.00" ).setScale ( 2, BigDecimal.ROUND_HALF_UP ) );

			taxLines.add ( clTaxLine0 );
			taxLines.add ( clTaxLine1 );
			taxLines.add ( clTaxLine2 );
			taxLines.add ( clTaxLine3 );
			taxLines.add ( clTaxLine4 );
			taxLines.add ( clTaxLine5 );

			// Lines missing entirely leave every bucket, and amountDue, at zero.
			if ( paymentRepository.getDetails() != null ) {
				for ( int znf = 0; znf < paymentRepository.getDetails().size(); znf++ ) {

					// The line price is an integer; multiplied by the units, it is formatted with
					// two decimals and a dot separator.
					int price = paymentRepository.getDetails().get ( znf ).getMonth();

					// Importe de la línea: unidades por precio
					precio = formatter.formatTwoDecimals ( paymentRepository.getDetails().get ( znf ).getStatus() * price )
						.replace ( ",", "." );

					BigDecimal d = new BigDecimal ( precio ).setScale ( 4, BigDecimal.ROUND_HALF_UP );

					// The line's VAT rate as a four-decimal fraction, for example 0.21.
					String iva = formatter.formatFourDecimals ( paymentRepository
						.getDetails().get ( znf ).getEndMinute() ).replace ( ",", "." );
					BigDecimal vat = new BigDecimal ( iva ).setScale ( 4,
						BigDecimal.ROUND_HALF_UP );
					// El número 1 significa que el precio incluye IVA
					if ( configRepository.getAll().get ( 0 ).getSeats() == 1 ) {

						// When the configured prices include VAT, the gross amount is reduced to
						// net first. For example, 12.10 divided by 1.21 gives 10.0000.
						d = d.divide ( vat.add ( new BigDecimal ( "1.00" ) ), 4, BigDecimal.ROUND_HALF_UP );
					}

					// The discount applies to the net amount. For example, 10.0000 times 0.1 gives
					// 1.0000.
					importe = d.multiply ( divisor ).setScale ( 4, BigDecimal.ROUND_HALF_UP );
					// Each line also records the payment's discount rate.
					paymentRepository.getDetails().get ( znf ).setYear (
						paymentRepository.getPayments().get ( paymentIndex )
							.getDiscountRate() );

					dValue = new BigDecimal ( "0" );
					// For example, a 1.0000 discount leaves a net of 9.0000 and adds 1.0000 to the
					// discount total.
					if ( importe.compareTo ( dValue ) != 0 ) {
						d = d.subtract ( importe );
						discountTotal = discountTotal.add ( importe );
					}

					// VAT on the discounted net. For example, 9.0000 times 0.21 gives 1.89.
					BigDecimal rVat = d.multiply ( vat );

					// segun el iva seleccionado
					switch ( paymentRepository.getDetails().get ( znf ).getEndHour() ) {
					// The line's slot, 1 to 6, selects bucket 0 to 5, which collects its rate
					// label, its VAT and its net. Any other slot, such as 0, adds to no bucket.
					case 1:
						taxLines.get ( 0 ).setAmountText ( formatter.formatTwoDecimals ( paymentRepository
							.getDetails().get ( znf ).getEndMinute() ) );
						taxLines.get ( 0 ).setAmount ( taxLines.get ( 0 ).getAmount().add (
							rVat ) );
						taxLines.get ( 0 ).setBase ( taxLines.get ( 0 ).getBase().add (
							d ) );
						break;
					case 2:
						taxLines.get ( 1 ).setAmountText ( formatter.formatTwoDecimals ( paymentRepository
							.getDetails().get ( znf ).getEndMinute() ) );
						taxLines.get ( 1 ).setAmount ( taxLines.get ( 1 ).getAmount().add (
							rVat ) );
						taxLines.get ( 1 ).setBase ( taxLines.get ( 1 ).getBase().add (
							d ) );
						break;
					case 3:
						taxLines.get ( 2 ).setAmountText ( formatter.formatTwoDecimals ( paymentRepository
							.getDetails().get ( znf ).getEndMinute() ) );
						taxLines.get ( 2 ).setAmount ( taxLines.get ( 2 ).getAmount().add (
							rVat ) );
						taxLines.get ( 2 ).setBase ( taxLines.get ( 2 ).getBase().add (
							d ) );
						break;
					case 4:
						taxLines.get ( 3 ).setAmountText ( formatter.formatTwoDecimals ( paymentRepository
							.getDetails().get ( znf ).getEndMinute() ) );
						taxLines.get ( 3 ).setAmount ( taxLines.get ( 3 ).getAmount().add (
							rVat ) );
						taxLines.get ( 3 ).setBase ( taxLines.get ( 3 ).getBase().add (
							d ) );
						break;
					case 5:
						taxLines.get ( 4 ).setAmountText ( formatter.formatTwoDecimals ( paymentRepository
							.getDetails().get ( znf ).getEndMinute() ) );
						taxLines.get ( 4 ).setAmount ( taxLines.get ( 4 ).getAmount().add (
							rVat ) );
						taxLines.get ( 4 ).setBase ( taxLines.get ( 4 ).getBase().add (
							d ) );
						break;
					case 6:
						taxLines.get ( 5 ).setAmountText ( formatter.formatTwoDecimals ( paymentRepository
							.getDetails().get ( znf ).getEndMinute() ) );
						taxLines.get ( 5 ).setAmount ( taxLines.get ( 5 ).getAmount().add (
							rVat ) );
						taxLines.get ( 5 ).setBase ( taxLines.get ( 5 ).getBase().add (
							d ) );
						break;
					default:
						break;
					}

					// Total de la línea con IVA
					paymentRepository.getDetails().get ( znf )
						.setLineTotal (
							formatter.toCents ( d.add ( rVat ).setScale ( 2,
								BigDecimal.ROUND_HALF_UP ).toString() ) );

					// Nets are summed line by line, and each bucket's VAT is added once
					// afterwards, rounded to cents. In the running example, the total due is 9.00
					// plus 1.89, that is 10.89.
					amountDue = amountDue.add ( d );

				}
			}

			// Y sumamos cada IVA
			amountDue = amountDue.add ( taxLines.get ( 0 ).getAmount().setScale ( 2,
				BigDecimal.ROUND_HALF_UP ) );

			// The remaining buckets are added the same way, each rounded to two decimals before
			// adding.
			amountDue = amountDue.add ( taxLines.get ( 1 ).getAmount().setScale ( 2,
				BigDecimal.ROUND_HALF_UP ) );

			amountDue = amountDue.add ( taxLines.get ( 2 ).getAmount().setScale ( 2,
				BigDecimal.ROUND_HALF_UP ) );

			amountDue = amountDue.add ( taxLines.get ( 3 ).getAmount().setScale ( 2,
				BigDecimal.ROUND_HALF_UP ) );

			amountDue = amountDue.add ( taxLines.get ( 4 ).getAmount().setScale ( 2,
				BigDecimal.ROUND_HALF_UP ) );

			amountDue = amountDue.add ( taxLines.get ( 5 ).getAmount().setScale ( 2,
				BigDecimal.ROUND_HALF_UP ) );

			// Fixes the result at two decimals so that it prints and converts to cents
			// consistently.
			amountDue = amountDue.setScale ( 2, BigDecimal.ROUND_HALF_UP );

			// Guardar el descuento obtenido

			paymentRepository.getPayments().get ( paymentIndex ).setFlags ( formatter.toCents ( discountTotal.setScale ( 2,
				BigDecimal.ROUND_HALF_UP ).toString() ) );

			// ACTUALIZAR PRECIO TOTAL
			totalText.setText ( getResources().getString ( com.solvovik.tpv.R.string.txt_total ) + ": "
				+ amountDue.toString().replace ( ".", "," ) + " \u20AC" );
		}
	}

	// Nueva línea del pago para el artículo, por columnas de Movimientos_Pagos_Detalles
	private Shift newLine ( ProductRecord article, int price, int units ) {

		// Builds a new detail line with id 0 that carries the article's data, the units and the
		// tariff price, linked to the edited payment through its id.
		return new Shift ( 0, article.getId(), 0, article.getCategoryId(), units, article.getName(),
			article.getSortOrder(), paymentRepository.getPayments().get ( paymentIndex ).getExtraPrice(),
			article.getPosition(), article.getUnit(), price, article.getKind(), 0, 0 );
	}

	/**
	 * Single entry point for recomputing after any change to lines or discount.
	 */
	final void recalculate() {

		calculateTotals();
	}

	public Printer getFirstPaymentMethod() {
		return firstPaymentMethod;
	}

	/**
	 * 1 marks an invitation; 0 is a normal sale.
	 */
	public void setSelectedSplitIndex ( int which ) {

		selectedSplitIndex = which;
	}

	public void setFirstPaymentMethod ( Printer paymentMethod ) {
		firstPaymentMethod = paymentMethod;
	}

	public Printer getSecondPaymentMethod() {
		return secondPaymentMethod;
	}

	/**
	 * Receives the client spinner position, read later by saveInvoice.
	 */
	public void setSelectedLineIndex ( int selectedClient ) {

		selectedLineIndex = selectedClient;
	}

	public void setSecondPaymentMethod ( Printer paymentMethod ) {
		secondPaymentMethod = paymentMethod;
	}

	// Precio del artículo según la tarifa activa
	public int getLinePriceForTariff ( int i ) {

		// Picks the price of the article at the given grid position for the active tariff: tariff
		// 1 uses getPrice, 2 getCost, 3 getTax, 4 getDiscount and 5 getMinStock. Any other code
		// gives 0.
		int linePrice = 0;
		switch ( tariffnumero ) {

		case 1:
			linePrice = articleRepository
				.getCachedFamilyArticles().get ( i ).getPrice();
			break;

		case 2:
			linePrice = articleRepository
				.getCachedFamilyArticles().get ( i ).getCost();
			break;

		case 3:
			linePrice = articleRepository
				.getCachedFamilyArticles().get ( i ).getTax();
			break;

		case 4:
			linePrice = articleRepository
				.getCachedFamilyArticles().get ( i ).getDiscount();
			break;

		case 5:
			linePrice = articleRepository
				.getCachedFamilyArticles().get ( i ).getMinStock();
			break;

		default:
			linePrice = 0;
			break;
		}
		return linePrice;
	}

	public Printer getThirdPaymentMethod() {
		return thirdPaymentMethod;
	}

	public void setThirdPaymentMethod ( Printer paymentMethod ) {

		thirdPaymentMethod = paymentMethod;
	}

	public int getSelectedSplitIndex() {
		return selectedSplitIndex;
	}

	public int getSelectedLineIndex() {
		return selectedLineIndex;
	}

	/**
	 * The back key does nothing, so the user must leave through close or save, both of which put
	 * the lines back in storage.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Handles the long-press menu of a line: delete removes it and recomputes, edit opens the line
	 * dialog, and cancel only closes the menu.
	 */
	@Override
	public boolean onContextItemSelected ( MenuItem item ) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		boolean result;

		switch ( item.getItemId() ) {
		case com.solvovik.tpv.R.id.item_ventas_pedidos_menu_borrar:

			// The menu position is also the index into the detail list, because the lines list
			// shows that list in order.
			paymentRepository.removeDetail ( info.position );
			linesList.invalidateViews();
			recalculate();
			result = true;
			break;
		case com.solvovik.tpv.R.id.item_ventas_pedidos_menu_editar:

			showEditLineDialog ( info.position );
			result = true;
			break;
		// Consumes the event without changing anything.
		case com.solvovik.tpv.R.id.item_ventas_pedidos_menu_cancelar:
			result = true;
			break;

		default:
			// Any other item goes to the default handling.
			result = super.onContextItemSelected ( item );
			break;
		}

		return result;
	}

	/**
	 * Sets up the window, then binds the views, loads data and wires the listeners, in that order,
	 * because each step uses what the previous one prepared.
	 */
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );

		// Window features must be requested before setContentView.
		requestWindowFeature ( Window.FEATURE_CUSTOM_TITLE );

		setContentView ( com.solvovik.tpv.R.layout.activity_modificar_pago );

		// Cargar título personalizado
		getWindow().setFeatureInt ( Window.FEATURE_CUSTOM_TITLE, com.solvovik.tpv.R.layout.titlebar_general );

		// Ocultar barras de estado del sistema
		getWindow().setFlags ( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

		// Locks the screen to landscape.
		setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );

		// Para el dialogo de mensajes
		context = this;

		// bindViews supplies the views used by initData, which supplies the repositories and
		// adapters that initListeners and loadHeader use.
		bindViews();
		initData();
		initListeners();
	}

	/**
	 * Inflates the line menu and titles it with the label of the line that was long-pressed.
	 */
	@Override
	public void onCreateContextMenu ( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {

		super.onCreateContextMenu ( menu, v, menuInfo );

		MenuInflater inflater = getMenuInflater();
		inflater.inflate ( com.solvovik.tpv.R.menu.ventas_pedidos_menu, menu );

		AdapterView.AdapterContextMenuInfo aMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

		menu.setHeaderTitle ( paymentRepository.getDetails().get ( aMenuInfo.position )
			.getLabel() );
	}
}
