/*
 * Runs the sales screen of a point-of-sale app. A table's order is opened, articles picked from a
 * family gallery and an article grid are added to its lines or merged into existing ones, and
 * totals and VAT buckets are recomputed; the order is then sent to kitchen printers, charged and
 * stored as a payment with its detail lines, or cleared. Order, table and payment state live in
 * shared data objects, chiefly paymentDao and mesaRepository, which most methods read and change
 * in place. onCreate must run bindViews, initServices and bindListeners in that order, because
 * each step uses what the step before it created. Dialogs built here hand this activity to
 * separate listener classes, which call back through package-private methods and static helpers.
 * Shift and day closing gather stored totals, write closing records and delete the current shift.
 */
package com.solvovik.tpv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Package-private fields and the static helper methods are the members other classes in this
 * package can reach, such as the listener objects that are constructed with this activity.
 */
public class VentasActivity extends Activity {

	// DAOS para comunicación con la BBDD
	com.solvovik.tpv.data.CashLedgerDao cashLedgerDao;
	/**
	 * Used in buildClosingReport to save one PaymentSummary per payment method when a shift is
	 * closed.
	 */
	private com.solvovik.tpv.data.PaymentSummaryDao paymentSummaryDao;
	private com.solvovik.tpv.data.ArticleSummaryDao articleSummaryDao;
	private com.solvovik.tpv.data.DiscountDao discountDao;
	com.solvovik.tpv.data.MenuGruposDao menuGruposDao;
	com.solvovik.tpv.data.MenuGradientesDao menuGradientesDao;
	com.solvovik.tpv.data.ArticleSizeDao articleSizeDao;

	/**
	 * Checked once in initServices to choose between the licensed label and the demo label in the
	 * title bar.
	 */
	ActivationManager license;

	// ListView que funciona como ticket
	ListView listViewTicket;

	// Galería de familias y grid de artículos
	private MiGaleria galeria;
	/**
	 * Gets its adapter and its click and long-click listeners in initServices and bindListeners.
	 */
	GridView gridViewAr;

	LinearLayout linearLayPedido;
	LinearLayout linearLayTotal;

	private Button visBtnMesas;
	private Button visBtnCocina;
	private Button visBtnPrecuenta;
	private Button visBtnFacturar;
	private Button visBtnCerrarSistema;
	private Button visBtnCerrarTurno;
	private Button buttonCashDrawer;
	private Button visButtonBorrar;

	// Información del pedido actual
	private TextView txtViewPedidoInfTotal;
	private TextView txtViewMesa;
	private TextView txtViewFecha;
	private TextView visTxtDto;
	private TextView txtViewMesaNum;
	/**
	 * Id of the family whose articles are loaded; initServices sets it to the first visible
	 * family.
	 */
	int family;
	private TextView txtViewMesas;
	TextView txtViewTarifa;
	private TextView txtViewTurno;

	private TextView visTxtTbarMant;
	private TextView visTxtTbarInfo;
	private TextView visTxtTbarLic;

	private ImageView menuButton;
	private ImageView logoButton;

	private com.solvovik.tpv.data.Printer printer1;
	private com.solvovik.tpv.data.Printer printer2;
	private com.solvovik.tpv.data.Printer printer3;
	/**
	 * Holds the intent that closeDay builds to return to MainActivity.
	 */
	Intent intent;
	/**
	 * Raw list of six TaxLine entries, one per tax id from 1 to 6. recalculateLines rebuilds it,
	 * and saveOrder reads it by index.
	 */
	List lineIva;

	// Dialogo de confirmación para limpiar mesa
	AlertDialog.Builder cancelTableConfirm;
	AlertDialog.Builder closeDayConfirm;
	AlertDialog.Builder closeShiftConfirm;
	private Context mContext;
	/**
	 * Every dialog built here is stored in this field. Each show method assigns a new Dialog
	 * before showing it, so only the most recent one is referenced.
	 */
	Dialog dialog;
	/**
	 * Reset to 0.00 in initServices and again at the start of showInvoiceDialog.
	 */
	BigDecimal tenderedAmount;
	BigDecimal quickTenderTotal;
	/**
	 * Created in closeShift and filled by buildClosingReport when that method is called with true.
	 */
	private com.solvovik.tpv.data.DailySummary totalShiftProps;

	/**
	 * Tariff code taken from the selected table, starting at 1. It chooses the price field in
	 * priceAt and priceFor and the label index in assignReservation and openReservation.
	 */
	private int tariff;
	/**
	 * Position in clienteRepository.getAll(); saveOrder treats 0 or a negative value as no
	 * customer.
	 */
	private int customerIndex;
	/**
	 * Id of the menu group shown in showMenuDialog; it is set from the first group before the item
	 * list is loaded.
	 */
	int groupTab;

	com.solvovik.tpv.data.FamiliaArticuloRepository familiaDao;
	com.solvovik.tpv.data.ArticuloRepository articuloDao;
	com.solvovik.tpv.data.ShiftDao turnosDao;
	private com.solvovik.tpv.data.ShiftRepository turnosRepository;
	private com.solvovik.tpv.data.UserDao userDao;
	com.solvovik.tpv.data.FormaDePagoRepository channelRepository;
	FormatHelper nf;
	/**
	 * Keeps the selected table index that saveOrder, markTableCharged and the reservation methods
	 * use to flag the table.
	 */
	com.solvovik.tpv.data.TableRepository mesaRepository;
	com.solvovik.tpv.data.ClienteRepository clienteRepository;
	/**
	 * Obtained through getInstance and holds the open order, its lines and headers; most methods
	 * here read it and change it.
	 */
	com.solvovik.tpv.data.OpenPaymentDao paymentDao;
	com.solvovik.tpv.data.IvaVentasDao ivaDao;
	FamilyGalleryAdapter adaptGaleria;
	com.solvovik.tpv.data.PaymentRepository paymentRepository;
	com.solvovik.tpv.data.TariffProvider tarifasLista;
	private com.solvovik.tpv.data.ClosedShiftStore closedShiftStore;
	com.solvovik.tpv.data.ConfigGeneralRepository configRepository;
	com.solvovik.tpv.data.LocalInfoDao localInfoDao;
	com.solvovik.tpv.data.ImpresorasDao printerDao;
	private com.solvovik.tpv.data.FormaCubrarRepository coverRepository;
	/**
	 * Its first open day supplies the day id and date for saveOrder and is updated by closeDay.
	 */
	private com.solvovik.tpv.data.ProductManager productManager;

	/**
	 * A value of 1 makes saveOrder skip the payment-method rows; refreshOrderList resets it to 0.
	 */
	private int salesMode = 0;

	/**
	 * Total pedido actual
	 */
	BigDecimal totalOrder = new BigDecimal(0);

	/**
	 * Habilitar o inhabilitar secciones del layout en ventas
	 */
	boolean buttonsEnabled = false;

	/**
	 * Activada cuando se cambia de mesa
	 */
	private boolean tableChanged = false;

	/**
	 * Cleared together with quickTenderTotal each time showInvoiceDialog opens.
	 */
	boolean quickTenderActive = false;

	/**
	 * Indica si el usuario ha dado la orden de cerrar el sistema
	 */
	private boolean businessClosing = false;

	boolean invoiceOpt = false;

	/**
	 * Reused buffer that receives each loadTotals result in buildClosingReport before its values
	 * are copied into totalShiftProps.
	 */
	com.solvovik.tpv.data.DiscountLine coinsDetailActivity = new com.solvovik.tpv.data.DiscountLine(0, 0, 0);

	/**
	 * Pagos agrupados por forma de pago para el cierre
	 */
	ArrayList arSummPayments = new ArrayList();

	boolean pendingSave = false;

	// Ventas guardadas, para el límite de la demo
	com.solvovik.tpv.data.PaymentRepository ticket;

	/**
	 * The drawer command runs in a VentasSendToPrinterRunnable on a new thread, so this method
	 * returns without waiting for it.
	 */
	final void openCashDrawer() {
		new Thread(new VentasSendToPrinterRunnable(this)).start();
	}

	// Imprime las comandas del pedido actual en cada impresora de cocina asignada
	final void printKitchenOrders() {
		// Sorts pending lines by kitchen printer into three lists: new quantity, cancelled
		// quantity, and unchanged quantity with extra text, notes or a changed order marker. Each
		// non-empty list is printed with its own header string. When no printer receives anything,
		// showKitchenDialog opens; otherwise the order is cleared and the ticket is reloaded.
		ArrayList lineStartLayout = new ArrayList();
		ArrayList lineEndLayout = new ArrayList();
		ArrayList lineInfoLayout = new ArrayList();

		int cont = 0;
		// The outer loop visits every printer entry and builds fresh lists for it, so a line
		// assigned to two printers can appear on both tickets.
		for (int i = 0; i < printerDao.getPrinters().size(); i++) {
			// Para cada impresora de cocina existente crearemos nuevos arrays
			ArrayList arrayArticulos = new ArrayList();
			ArrayList arrayAnulaciones = new ArrayList();
			ArrayList arrayNotas = new ArrayList();

			for (int j = 0; j < paymentDao.getPendingDetails().size(); j++) {
				// Solo los artículos aún no enviados a esta impresora
				if (!containsValue(nf.parseIntList(((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getCode()),
						((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getSortOrder())) {
					// getCode is parsed as the printer numbers this line was already sent to, and
					// the line is skipped for those printers. getImageUrl is parsed as the printer
					// numbers the line is assigned to.
					int[] arrayImpresorasAssignadadAArticulo = nf.parseIntList(((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getImageUrl().toString());

					// A printer number repeated in the assignment list adds the line once for each
					// occurrence.
					for (int k = 0; k < arrayImpresorasAssignadadAArticulo.length; k++) {
						if (arrayImpresorasAssignadadAArticulo[k] == ((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getSortOrder()) {
							// The difference between getTaxRate and getPosition picks the list.
							// For example, 3 and 1 give 2, a new-items entry; 1 and 3 give -2, a
							// cancellation; equal values fall through to the notes check below.
							int cantidadImprimir = ((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getTaxRate()
									- ((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getPosition();
							// Nuevo articulo
							if (cantidadImprimir > 0) {
								arrayArticulos.add((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j));
							// Articulo cancelado
							} else if (cantidadImprimir < 0) {
								arrayAnulaciones.add((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j));
							// Articulo modificado o con notas
							} else if (cantidadImprimir == 0 && (!((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getExtra().trim().isEmpty()
									|| !((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getNotes().trim().isEmpty()
									|| ((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getOrder() != -10)) {
								// A zero difference qualifies only when there is non-blank extra
								// text or notes, or an order marker other than -10, the value new
								// lines are created with in addArticleLine and showAddLineDialog.
								arrayNotas.add((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j));
							}
						}
					}
				}

				// The print calls sit inside the line loop but fire only when j is the last index,
				// so each list is printed at most once per printer, after every line has been
				// examined. With no pending lines the loop body never runs and nothing prints.
				if (arrayArticulos.size() > 0 && j == paymentDao.getPendingDetails().size() - 1) {
					// getUnit of the printer entry goes through Integer.parseInt, so a non-numeric
					// value throws NumberFormatException and stops the whole pass.
					printTicket(arrayArticulos, ((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getDescription(),
							((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getCategory(),
							((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getSortOrder(), "", "", "", false,
							Integer.parseInt(((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getUnit()));
				}

				if (arrayAnulaciones.size() > 0 && j == paymentDao.getPendingDetails().size() - 1) {
					printTicket(arrayAnulaciones, ((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getDescription(),
							((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getCategory(),
							((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getSortOrder(),
							getResources().getString(R.string.txt_imp_anulacion), "", "", false,
							Integer.parseInt(((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getUnit()));
				}

				if (arrayNotas.size() > 0 && j == paymentDao.getPendingDetails().size() - 1) {
					printTicket(arrayNotas, ((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getDescription(),
							((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getCategory(),
							((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getSortOrder(), "", "",
							getResources().getString(R.string.txt_imp_rectificacion), false,
							Integer.parseInt(((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getUnit()));
				}
			}

			// Sumamos uno por cada impresora sin nada que imprimir
			if (arrayAnulaciones.isEmpty() && arrayArticulos.isEmpty() && arrayNotas.isEmpty()) {
				cont++;
			}
		}

		// cont equals the printer count when no printer received anything. That includes having no
		// printers at all or no pending lines, and in those cases the dialog is shown instead of
		// clearing the order.
		if (cont == printerDao.getPrinters().size()) {
			showKitchenDialog();
		} else {
			// At least one ticket was printed, so the order is cleared and refreshOrderList
			// reloads the selected table's state.
			paymentDao.clearOrder();
			this.refreshOrderList();
			listViewTicket.invalidateViews();
		}
	}

	/**
	 * The cancel button gets ClearDialogListener and the ok button gets RepeatNoticeListener.
	 * Touching outside cannot dismiss the dialog, so one of the two buttons has to be pressed.
	 */
	private void showKitchenDialog() {
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_oido_cocina);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok_imp);

		btn_cancel.setOnClickListener(new ClearDialogListener(this));
		btn_ok.setOnClickListener(new RepeatNoticeListener(this));

		dialog.show();
	}

	/**
	 * Stores the current order as a payment. It frees the selected table, resolves the customer,
	 * and inserts a header built from the order, the shift, the VAT buckets and the open day. It
	 * then inserts one detail row per line under the new header id, records payment-method amounts
	 * unless salesMode is 1, prints the receipt when orderType is 1, and closes the order.
	 */
	final void saveOrder(int tableId, String employeeNameVar, int orderType) {
		int printDetail = 0;
		String employeeNameVar1 = "";
		// Both flags of the selected table are reset to 0 and saved before anything is written for
		// the payment.
		mesaRepository.getAllTables().get(mesaRepository.getSelectedIndex()).setOpen(0);
		mesaRepository.getAllTables().get(mesaRepository.getSelectedIndex()).setSlot(0);
		mesaRepository.save();
		// With no customers, printDetail stays 0 and the name is empty. With customers, a positive
		// customerIndex picks that entry, and an entry whose type is 0 still gets a blank name.
		if (clienteRepository.getAll() != null && clienteRepository.getAll().size() > 0) {
			if (this.getCustomerIndex() <= 0) {
				employeeNameVar1 = "";
				printDetail = 0;
			} else {
				// getType becomes printDetail, which is stored in the header and passed on to
				// printReceipt.
				printDetail = clienteRepository.getAll().get(this.getCustomerIndex()).getType();
				employeeNameVar1 = clienteRepository.getAll().get(this.getCustomerIndex()).getName();
			}
			if (printDetail == 0) {
				employeeNameVar1 = "";
			}
		}

		// Forma de cobro según el tipo de pedido
		int paymentChannel = paymentRepository.nextNumber(paymentDao.getOrder().getDiscounts());

		// Header values come from the open order, the current shift, the first open day and
		// lineIva entries 0 to 5 (tax first, then base). recalculateLines builds lineIva, so it
		// must have run for this order; a null or shorter list throws here.
		com.solvovik.tpv.data.OrderLine linFAc = new com.solvovik.tpv.data.OrderLine(0, paymentDao.getOrder().getOpenedAt(),
				paymentDao.getOrder().getCashSales(), paymentDao.getOrder().getCardSales(),
				paymentDao.getOrder().getStartTime(), tableId, nf.getCurrentDateLong(),
				nf.getCurrentTime(), paymentDao.getOrder().getVoids(), paymentDao.getOrder().getEndTime(),
				paymentDao.getOrder().getDiscounts(), printDetail, paymentDao.getOrder().getCovers(), paymentChannel,
				paymentDao.getOrder().getGuests(), paymentDao.getOrder().getVersion(), paymentDao.getOrder().getOperator(),
				paymentDao.getOrder().getTerminal(), paymentDao.getOrder().getClosingNote(),
				paymentDao.getOrder().getStatus(), paymentDao.getOrder().getLevel(),
				this.getSalesMode(), employeeNameVar1,
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(0)).getTax().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(1)).getTax().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(2)).getTax().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(3)).getTax().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(4)).getTax().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(5)).getTax().toString()),
				turnosDao.getCurrentShift().getShiftId(),
				turnosDao.getCurrentShift().getQuantity(),
				turnosDao.getCurrentShift().getName(),
				turnosDao.getCurrentShift().getDescription(),
				0,
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(0)).getBase().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(1)).getBase().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(2)).getBase().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(3)).getBase().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(4)).getBase().toString()),
				nf.toCents(((com.solvovik.tpv.data.TaxLine) lineIva.get(5)).getBase().toString()),
				0,
				productManager.getOpenDays().get(0).getId(),
				productManager.getOpenDays().get(0).getOpenDate(),
				paymentDao.getOrder().getShift());

		// Guardamos la cabecera
		paymentRepository.insertPayment(linFAc);
		// Guardamos las líneas con el id de la cabecera
		int groupId = paymentRepository.lastPaymentId();
		// lastPaymentId is read right after insertPayment and serves as the parent id of every
		// detail row and cover row, so no other payment may be inserted between these two calls.
		for (int ii = 0; ii < paymentDao.getLines().size(); ii++) {
			com.solvovik.tpv.data.Article articuloFAc = (com.solvovik.tpv.data.Article) paymentDao.getLines().get(ii);
			// Each order line is copied field by field into a detail record that carries groupId,
			// so the detail rows are tied to the header inserted above.
			com.solvovik.tpv.data.Shift lineaIdImpreAct = new com.solvovik.tpv.data.Shift(0,
					articuloFAc.getCategoryId(),
					articuloFAc.getColor(),
					articuloFAc.getTaxId(),
					articuloFAc.getTaxRate(),
					articuloFAc.getTitle(),
					articuloFAc.getPrice(),
					groupId,
					articuloFAc.getVisible(),
					articuloFAc.getDescription(),
					articuloFAc.getSortOrder(),
					articuloFAc.getStock(),
					articuloFAc.getCost(),
					articuloFAc.getDiscount());
			paymentRepository.insertDetail(lineaIdImpreAct);
		}

		// With salesMode 1 no cover rows are written, and only the header and detail rows exist
		// for this payment.
		if (getSalesMode() != 1) {
			// Sin formas de cobro indicadas se cobra el total con la primera
			if (getPrinter1().getType() == 0 && getPrinter2().getType() == 0 && getPrinter3().getType() == 0) {
				// When all three selections have type 0, one cover row is written for the whole
				// totalOrder in cents, using the first selection's id and name. Otherwise each
				// selection with a positive type gets its own row, with getType passed in the
				// position where this branch passes the total.
				com.solvovik.tpv.data.FormaCubrar cubrirFAc = new com.solvovik.tpv.data.FormaCubrar(0,
						getPrinter1().getId(),
						groupId,
						nf.toCents(totalOrder.toString()),
						getPrinter1().getName());
				coverRepository.insert(cubrirFAc);
			} else if (getPrinter1().getType() > 0) {
				com.solvovik.tpv.data.FormaCubrar cubrirFAc = new com.solvovik.tpv.data.FormaCubrar(0,
						getPrinter1().getId(),
						groupId,
						getPrinter1().getType(),
						getPrinter1().getName());
				coverRepository.insert(cubrirFAc);
			}
			if (getPrinter2().getType() > 0) {
				com.solvovik.tpv.data.FormaCubrar cubrirFAc = new com.solvovik.tpv.data.FormaCubrar(0,
						getPrinter2().getId(),
						groupId,
						getPrinter2().getType(),
						getPrinter2().getName());
				coverRepository.insert(cubrirFAc);
			}
			if (getPrinter3().getType() > 0) {
				com.solvovik.tpv.data.FormaCubrar cubrirFAc = new com.solvovik.tpv.data.FormaCubrar(0,
						getPrinter3().getId(),
						groupId,
						getPrinter3().getType(),
						getPrinter3().getName());
				coverRepository.insert(cubrirFAc);
			}
		}
		// Only orderType 1 prints. The arguments go in parameter order: payment number, closing
		// note, table id, lines, terminal, employee name and the customer's print flag.
		if (orderType == 1) {
			this.printReceipt(String.valueOf(paymentChannel),
					paymentDao.getOrder().getClosingNote(),
					tableId,
					paymentDao.getLines(),
					paymentDao.getOrder().getTerminal(),
					employeeNameVar,
					printDetail);
		}

		// Closing the order comes after every insert and after the receipt call, because those
		// still read getOrder and getLines.
		paymentDao.closeOrder();
		this.refreshOrderList();
		listViewTicket.invalidateViews();
	}

	@SuppressLint("NewApi")
	private void showTitleMenu(View v) {
		// The popup is built from ventas_titlebar_menu, and each click goes to
		// VentasMenuItemListener, which receives this activity.
		PopupMenu popupMenu = new PopupMenu(this, v);
		MenuInflater infla = popupMenu.getMenuInflater();
		infla.inflate(R.menu.ventas_titlebar_menu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new VentasMenuItemListener(this));
		popupMenu.show();
	}

	// Accesos para los listeners de esta pantalla
	static void openTitleMenu(VentasActivity activity, View view) {
		// These static helpers let listener classes call this activity's private methods without
		// those methods being widened.
		activity.showTitleMenu(view);
	}

	static void openMenuDialog(VentasActivity activity, com.solvovik.tpv.data.ProductRecord article, int position) {
		activity.showMenuDialog(article, position);
	}

	static void addArticle(VentasActivity activity, com.solvovik.tpv.data.ProductRecord article, int position, int flag,
			int multiTariff) {
		activity.addArticleLine(article, position, flag, multiTariff);
	}

	static void toast(VentasActivity activity, String messageTxt) {
		activity.showToast(messageTxt);
	}

	static void showDemoLimitMessage(VentasActivity activity, String messageTxt) {
		// Shows the message with the same short toast as toast; no demo-specific handling happens
		// here.
		activity.showToast(messageTxt);
	}

	static void startPreBillPrint(VentasActivity activity, String idMesa, int printDetail, ArrayList pedidoArray,
			String empleado) {
		activity.printPreBill(idMesa, printDetail, pedidoArray, empleado);
	}

	static void startKitchenTicketsPrint(VentasActivity activity, String artPrintNode, boolean soloGuardar) {
		activity.printKitchenTickets(artPrintNode, soloGuardar);
	}

	/**
	 * Menu de configuración
	 */
	private void showMenuDialog(com.solvovik.tpv.data.ProductRecord article, int posicionArticuloSelecionado) {
		// Builds the menu-composition dialog for article. It has one tab per menu group of the
		// article, a multi-select list of items for the current group, and a second multi-select
		// list backed by VentasMenuAdapter. The tab listener reloads items when the group changes,
		// and the save listener receives the article, its grid position and pos.
		int myId = article.getId();
		// pos comes from getRequestCount before anything is chosen and is given to both the save
		// listener and the item-click listener, so both refer to the same value.
		int pos = paymentDao.getRequestCount();

		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_menus);
		dialog.setCanceledOnTouchOutside(false);

		TextView txtVwAr = (TextView) dialog.findViewById(R.id.text_config_dialgo_titulo);
		TextView textToSelect = (TextView) dialog.findViewById(R.id.txt_to_select);
		TextView textSelected = (TextView) dialog.findViewById(R.id.txt_selecionados);
		Button btn_agregarMenu = (Button) dialog.findViewById(R.id.btn_guardar);
		Button btn_cancelarMenu = (Button) dialog.findViewById(R.id.btn_cancelar);
		ListView lvSeleccionados = (ListView) dialog.findViewById(R.id.list_selecionados);
		ListView lvPedidos = (ListView) dialog.findViewById(R.id.list_pedidos_gradnt);
		TabHost tabHost = (TabHost) dialog.findViewById(R.id.tabHost);
		View tabContent = dialog.findViewById(R.id.tabMenu);

		txtVwAr.setMovementMethod(new ScrollingMovementMethod());
		txtVwAr.setText(article.getDescription());

		// The group cache and the removed-detail list are cleared first, so the tabs and
		// selections start from fresh data.
		menuGruposDao.clearCache();
		paymentDao.clearRemovedDetails();

		tabHost.setup();

		// Una pestaña por cada grupo del menú
		for (int ix = 0; ix < menuGruposDao.getMenuGruposByMenu(article.getId()).size(); ix++) {
			// Each tab's tag is the group id as a string, which lets the tab-change listener
			// identify the group; all tabs share the same content view.
			TabHost.TabSpec ts1 = tabHost.newTabSpec(String.valueOf(((com.solvovik.tpv.data.Customer) menuGruposDao.getMenuGruposByMenu(article.getId()).get(ix)).getId()));
			ts1.setContent(new ViewTabContentFactory(this, tabContent));
			ts1.setIndicator(((com.solvovik.tpv.data.Customer) menuGruposDao.getMenuGruposByMenu(article.getId()).get(ix)).getName().toString());
			tabHost.addTab(ts1);
		}

		// The starting group comes from the first entry of getMenuGrupos, not from the per-article
		// list used for the tabs, and an empty list throws IndexOutOfBoundsException here.
		groupTab = ((com.solvovik.tpv.data.Customer) menuGruposDao.getMenuGrupos().get(0)).getId();
		textToSelect.setText(this.getResources().getString(R.string.txt_selecione_articulos) + " - "
				+ ((com.solvovik.tpv.data.Customer) menuGruposDao.getMenuGrupos().get(0)).getName());
		textSelected.setText(this.getResources().getString(R.string.txt_articulos_seleccionados) + " - "
				+ ((com.solvovik.tpv.data.Customer) menuGruposDao.getMenuGrupos().get(0)).getName());

		menuGradientesDao.clear();
		menuGradientesDao.fetchMenuGradientes(myId, groupTab);

		ArrayAdapter fillLvConsumed = new ArrayAdapter(VentasActivity.this, R.layout.listview_ventas_menu_to_select, menuGradientesDao.getItems());

		// Both lists use multiple choice. Clicks on the item list go to
		// AddOrderLineItemClickListener, which also receives the chosen-items adapter.
		lvSeleccionados.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lvSeleccionados.setAdapter(fillLvConsumed);
		fillLvConsumed.notifyDataSetChanged();

		VentasMenuAdapter vdma = new VentasMenuAdapter(this);
		lvPedidos.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lvPedidos.setAdapter(vdma);
		vdma.notifyDataSetChanged();

		// The tab listener gets the article id, both header labels, the item list and its adapter,
		// so it can refill them when a different group tab is picked.
		tabHost.setOnTabChangedListener(new CategoryTabChangeListener(this, myId, tabHost, textToSelect, textSelected, lvSeleccionados, fillLvConsumed));

		btn_agregarMenu.setOnClickListener(new AddGroupClickListener(this, article, posicionArticuloSelecionado, pos));

		btn_cancelarMenu.setOnClickListener(new CancelSelectionListener(this));

		// Item clicks get pos and vdma, so a chosen item can be added and the chosen list
		// refreshed together.
		lvSeleccionados.setOnItemClickListener(new AddOrderLineItemClickListener(this, lvSeleccionados, pos, vdma));

		dialog.show();
	}

	/**
	 * Adds one unit of clickedArticle to the order. multiTariff equal to 1 prices the record
	 * itself through priceFor; any other value prices the entry at position in the cached family
	 * list through priceAt, so position must index that list. A matching line only has its
	 * quantity raised by mergeIntoLine; otherwise a new line is built, and totals are refreshed in
	 * both cases.
	 */
	private void addArticleLine(com.solvovik.tpv.data.ProductRecord clickedArticle, int position, int flag, int multiTariff) {
		// Precio según la tarifa actual
		int newPrice = multiTariff == 1 ? priceFor(clickedArticle) : priceAt(position);

		// Si no existe la línea en el pedido añadimos una nueva
		if (!mergeIntoLine(clickedArticle.getId(), clickedArticle.getName(), 1, "")) {
			// New lines start with quantity 1, a blank comment, the caller's flag and -10 as the
			// order marker. printKitchenOrders and printKitchenTickets treat any other marker
			// value as a change to report.
			com.solvovik.tpv.data.Article newArticle = new com.solvovik.tpv.data.Article(0,
					clickedArticle.getId(),
					newPrice,
					clickedArticle.getCategoryId(),
					1,
					clickedArticle.getName(),
					clickedArticle.getSortOrder(),
					paymentDao.getOrder().getTransactions(),
					"",
					clickedArticle.getPosition(),
					clickedArticle.getUnit(),
					0,
					clickedArticle.getBarcode(),
					clickedArticle.getNotes(),
					clickedArticle.getDescription(),
					0,
					0,
					clickedArticle.getKind(),
					0,
					0,
					0,
					clickedArticle.getVisible(),
					0,
					"",
					clickedArticle.getPrinter(),
					flag,
					"",
					"",
					-10);

			// After the line is added the ticket is redrawn and scrolled to its end, so the new
			// line is visible.
			paymentDao.addDetail(newArticle);

			listViewTicket.invalidateViews();
			listViewTicket.setSelection(listViewTicket.getCount());
		}

		paymentDao.getLastPosition();
		updateTotals();
	}

	/**
	 * Moves the current order onto table mesa after a table change. The target gets a new header
	 * when it has none; the current details are then pointed at the target header and the old
	 * header is deleted. When the target already had an order, its guest count is combined with
	 * the moved one, and tableChanged makes mergeDetails run once.
	 */
	private void openReservation(com.solvovik.tpv.data.Reservation mesa) {
		// idBooking is 1 when this call created the target header and 0 when the target already
		// had one; only 0 triggers the guest merge below.
		int idBooking;

		if (!paymentDao.containsHeader(mesa.getId())) {
			// The new header takes its values from the moving order and the current shift, and the
			// table's id, zone, number, customer name, capacity and covers.
			com.solvovik.tpv.data.CashClosing pedElegido = new com.solvovik.tpv.data.CashClosing(0,
					paymentDao.getOrder().getOpenedAt(),
					turnosDao.getCurrentShift().getClosingId(),
					paymentDao.getOrder().getCardSales(),
					paymentDao.getOrder().getStartTime(),
					mesa.getId(),
					turnosDao.getCurrentShift().getStartTime(),
					mesa.getZoneId(),
					mesa.getTableNumber(),
					paymentDao.getOrder().getGuests(),
					0,
					paymentDao.getOrder().getVersion(),
					turnosDao.getCurrentShift().getName(),
					paymentDao.getOrder().getTerminal(),
					mesa.getCustomerName(),
					mesa.getCapacity(),
					mesa.getCovers(),
					paymentDao.getOrder().getShift(),
					0);

			paymentDao.insertHeader(pedElegido);
			idBooking = 1;

			// Marcamos la mesa como abierta
			mesaRepository.getAllTables().get(mesaRepository.getSelectedIndex()).setOpen(1);
			mesaRepository.save();
		} else {
			idBooking = 0;
		}

		// Details are re-pointed before the old header is deleted. covers keeps the moving order's
		// getGuests value, because the later reads come after loadHeaderForTable for the target
		// table.
		int countCustomer = paymentDao.findHeaderId(mesa.getId());
		paymentDao.updateDetailColumn(paymentDao.getOrder().getTransactions(), countCustomer);
		int covers = paymentDao.getOrder().getGuests();
		paymentDao.deleteHeader(paymentDao.getOrder().getTransactions());

		this.setTariffCode(mesa.getTariff());
		// Tariff codes start at 1, so code 1 reads the first tariff in the list; a code of 0 or
		// one above the list size throws IndexOutOfBoundsException.
		txtViewTarifa.setText(tarifasLista.getTariffs().get(this.getTariffCode() - 1).getLabel().toString());
		paymentDao.loadHeaderForTable(mesa.getId());
		// Example: a target that already holds 2 guests and receives an order with 3 gets
		// setCardSales(5), and its level is set to getRequestCount.
		if (idBooking == 0) {
			// Si ya había pedido los cubiertos se suman
			int countCovers = paymentDao.getOrder().getGuests();
			int guestCount = paymentDao.getRequestCount();
			paymentDao.getOrder().setCardSales(countCovers + covers);
			paymentDao.getOrder().setLevel(guestCount);
			paymentDao.updateOrder();
		}

		paymentDao.getPendingDetails();
		paymentDao.getSavedLines();
		// tableChanged is set by the table-change branch of onActivityResult and reset here, so
		// mergeDetails runs only after a transfer.
		if (tableChanged) {
			paymentDao.mergeDetails();
			tableChanged = false;
		}
		updateTotals();
		enableOrderButtons();
		refreshInfo();
		listViewTicket.invalidateViews();
	}

	private void showToast(String messageTxt) {
		Toast toast = Toast.makeText(this, messageTxt, Toast.LENGTH_SHORT);
		toast.show();
	}

	// Imprimir PRE-PEDIDO
	private void printPreBill(String idMesa, int printDetail, ArrayList pedidoArray, String empleado) {
		// Nothing is printed when no local info record exists.
		if (localInfoDao.getLocalInfos().size() > 0) {
			new Thread(new PreBillPrintTask(this, idMesa, pedidoArray, printDetail, empleado)).run();
		}
	}

	// Imprimir RECEIPTS
	private void printReceipt(String idMesa, String tipoPago, int printDetail, ArrayList pedidoArray, String recibido, String empleado, int taxId) {
		if (localInfoDao.getLocalInfos().size() > 0) {
			new Thread(new ReceiptPrintTask(this, taxId, idMesa, tipoPago, pedidoArray, printDetail, empleado, recibido)).run();
		}
	}

	// Imprimir todas las comandas guardadas en cada impresora de cocina
	private void printKitchenTickets(String artPrintNode, boolean soloGuardar) {
		// Reprints every saved line on each kitchen printer listed in its getImageUrl, but only
		// lines with a non-zero getTaxRate and a positive getPosition. Before a line is collected,
		// getTaxRate is set to getPosition when they differ, pending text in getExtra moves to the
		// label, and a changed order marker moves into getLineCount and is reset to -10. These
		// edits stay on the shared line objects.
		ArrayList arFAc = new ArrayList();

		if (paymentDao.getSavedLines() != null && paymentDao.getSavedLines().size() > 0) {
			for (int i = 0; i < printerDao.getPrinters().size(); i++) {
				ArrayList arFacArticulosNuevos = new ArrayList();
				for (int j = 0; j < paymentDao.getSavedLines().size(); j++) {
					int[] artPrintNodeArray = nf.parseIntList(((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getImageUrl().toString());

					for (int k = 0; k < artPrintNodeArray.length; k++) {
						// The three conditions are checked per assigned printer number, so a line
						// assigned twice to the same printer is normalized and collected twice.
						if (artPrintNodeArray[k] == ((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getSortOrder()
								&& ((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getTaxRate() != 0
								&& ((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getPosition() > 0) {

							// Cantidad modificada
							if (((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getPosition()
									!= ((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getTaxRate()) {
								((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j))
										.setTaxRate(((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getPosition());
							}

							// Comentario
							if (!((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getExtra().trim().isEmpty()) {
								((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j))
										.setLabel(((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getExtra().trim());
								((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).setExtra("");
							}

							// Anulación de articulo
							if (((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getOrder() != -10) {
								((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j))
										.setLineCount(((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).getOrder());
								((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j)).setOrder(-10);
							}
							// The normalizations above change the line in place, so a second
							// matching printer sees the already-updated values; the -10 reset also
							// stops the line from being treated as changed by printKitchenOrders.
							arFacArticulosNuevos.add((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(j));
						}
					}

					// Se imprime al llegar a la última línea
					if (arFacArticulosNuevos.size() > 0 && j == paymentDao.getSavedLines().size() - 1) {
						// As in printKitchenOrders, printing waits until j reaches the last saved
						// line, so each printer gets one ticket with all its lines; artPrintNode
						// and soloGuardar are passed through unchanged.
						printTicket(arFacArticulosNuevos, ((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getDescription(),
								((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getCategory(),
								((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getSortOrder(), "", artPrintNode, "", soloGuardar,
								Integer.parseInt(((com.solvovik.tpv.data.Dish) printerDao.getPrinters().get(i)).getUnit()));
					}
				}
			}
		}
	}

	/**
	 * synchronized allows only one call at a time on this activity. The toast is shown before the
	 * print task is built.
	 */
	synchronized private void printTicket(ArrayList receiptItems, String ticketBottomText, String realPrinter, int sentToPrinter, String specialInfo, String totalNodes, String mustCancel, boolean soloGuardar, int printTableMobile) {
		showToast(getResources().getString(R.string.no_cont_again));
		new Thread(new PrintTicketTask(this, ticketBottomText, realPrinter, printTableMobile, receiptItems, soloGuardar, totalNodes, specialInfo, mustCancel, sentToPrinter)).run();
	}

	// Informe de cierre. Desglose de ingresos
	private void buildClosingReport(ArrayList lineaIvasCierre, boolean businessClosing) {
		// The businessClosing parameter hides the field of the same name. With true, the per-shift
		// totals from the four loadTotals modes (0, 3, 1 and 4) go into totalShiftProps, which
		// closeShift creates just before the call, along with ledger income and expense, and one
		// PaymentSummary is stored per payment method. With false, only payment totals by date are
		// loaded for the report.
		arSummPayments.clear();

		// Descuentos
		if (businessClosing) {
			// Each block overwrites coinsDetailActivity, so every set of values is copied into
			// totalShiftProps before the next loadTotals call.
			coinsDetailActivity = paymentRepository.loadTotals(turnosDao.getCurrentShift().getShiftId(), 0);
			totalShiftProps.setDiscountRecords(coinsDetailActivity.getAmount());
			totalShiftProps.setDiscountCount(coinsDetailActivity.getNumber());
			totalShiftProps.setDiscountAmount(coinsDetailActivity.getCovers());
		}

		// Albaranes
		if (businessClosing) {
			coinsDetailActivity = paymentRepository.loadTotals(turnosDao.getCurrentShift().getShiftId(), 3);
			totalShiftProps.setTakeAwayRecords(coinsDetailActivity.getAmount());
			totalShiftProps.setTakeAwayAmount(coinsDetailActivity.getCovers());
			totalShiftProps.setTakeAwayCount(coinsDetailActivity.getNumber());
		}

		// Ventas
		if (businessClosing) {
			coinsDetailActivity = paymentRepository.loadTotals(turnosDao.getCurrentShift().getShiftId(), 1);
			totalShiftProps.setSalesRecords(coinsDetailActivity.getAmount());
			totalShiftProps.setSalesCount(coinsDetailActivity.getNumber());
			if (coinsDetailActivity.getNumber() != 0) {
				// The average divides getCovers by getNumber, with a zero sales count guarded;
				// Math.round of the quotient goes back through toCents, and zero sales store
				// toCents("0").
				totalShiftProps.setAverageSale((long) nf.toCents(String.valueOf(Math.round(coinsDetailActivity.getCovers() / coinsDetailActivity.getNumber()))));
			} else {
				totalShiftProps.setAverageSale((long) nf.toCents("0"));
			}
		}

		// Facturas
		if (businessClosing) {
			coinsDetailActivity = paymentRepository.loadTotals(turnosDao.getCurrentShift().getShiftId(), 4);
			totalShiftProps.setInvoiceRecords(coinsDetailActivity.getAmount());
			totalShiftProps.setInvoiceAmount(coinsDetailActivity.getCovers());
			totalShiftProps.setInvoiceCount(coinsDetailActivity.getNumber());
		}

		cashLedgerDao.loadEntriesForDay(turnosDao.getCurrentShift().getDateMillis(), turnosDao.getCurrentShift().getClosingId(), businessClosing);
		if (businessClosing) {
			// setFirstInvoice and setLastInvoice receive the ledger's total income and total
			// expense as they stand after loadEntriesForDay.
			totalShiftProps.setFirstInvoice(cashLedgerDao.getTotalIncome());
			totalShiftProps.setLastInvoice(cashLedgerDao.getTotalExpense());
		}

		// Totales de cada forma de pago
		if (businessClosing) {
			// Mode 2 loads totals by shift id, and each entry is saved as a PaymentSummary
			// carrying the shift's id, position, date and name.
			arSummPayments = paymentRepository.loadPaymentFormTotals((long) turnosDao.getCurrentShift().getShiftId(), 2);
			if (arSummPayments.size() > 0) {
				for (int i = 0; i < arSummPayments.size(); i++) {
					com.solvovik.tpv.data.PaymentSummary grSummPayments = new com.solvovik.tpv.data.PaymentSummary(0,
							((com.solvovik.tpv.data.FormaCubrar) arSummPayments.get(i)).getMethodId(),
							turnosDao.getCurrentShift().getShiftId(),
							turnosDao.getCurrentShift().getPosition(),
							((com.solvovik.tpv.data.FormaCubrar) arSummPayments.get(i)).getAmount(),
							((com.solvovik.tpv.data.FormaCubrar) arSummPayments.get(i)).getCount(),
							turnosDao.getCurrentShift().getDateMillis(),
							((com.solvovik.tpv.data.FormaCubrar) arSummPayments.get(i)).getName(),
							turnosDao.getCurrentShift().getName());
					paymentSummaryDao.savePayment(grSummPayments);
				}
			}
		} else {
			// Mode 5 loads totals keyed by the shift's date, for the day report, and nothing is
			// saved in this branch.
			arSummPayments = paymentRepository.loadPaymentFormTotals(turnosDao.getCurrentShift().getDateMillis(), 5);
		}

		// The report is printed only when a local info record exists and a printer is selected;
		// arSummPayments and the totals gathered above feed it.
		if (localInfoDao.getLocalInfos().size() > 0 && printerDao.getSelectedImpresora() != null) {
			new Thread(new ClosingReportPrinter(this, businessClosing, lineaIvasCierre)).run();
		}
	}

	/**
	 * Suma la cantidad a una línea igual del pedido que no sea invitación
	 * @return true si se ha sumado a una línea existente
	 */
	private boolean mergeIntoLine(int articleId, String articleName, int quantity, String lineComment) {
		// Returns false when getLines is null or no line matches. On the first match it returns at
		// once, so at most one line grows.
		boolean merged = false;
		if (paymentDao.getLines() != null) {
			for (int j = 0; j < paymentDao.getLines().size(); j++) {
				com.solvovik.tpv.data.Article line = (com.solvovik.tpv.data.Article) paymentDao.getLines().get(j);
				// A line matches on the article id stored in getCategoryId, on title and label
				// compared ignoring case, on a kind other than 1 and on getPos equal to 0.
				// Example: adding an article whose open line has an empty label merges into it,
				// but a line with a comment or of kind 1 leads to a separate line.
				if (line.getCategoryId() == articleId && line.getTitle().toString().equalsIgnoreCase(articleName)
						&& line.getLabel().toString().equalsIgnoreCase(lineComment)
						&& line.getKind() != 1 && line.getPos() == 0) {
					// The quantity kept in getTaxRate is raised. Clearing getCode empties the
					// sent-to list that printKitchenOrders checks, so the enlarged line is
					// considered again for every kitchen printer.
					int lastQuantity = ((com.solvovik.tpv.data.Article) paymentDao.getLines().get(j)).getTaxRate();
					((com.solvovik.tpv.data.Article) paymentDao.getLines().get(j)).setTaxRate(lastQuantity + quantity);
					((com.solvovik.tpv.data.Article) paymentDao.getLines().get(j)).setCode("");
					listViewTicket.invalidateViews();
					listViewTicket.setSelection(j);
					return true;
				}
			}
			return merged;
		}
		return merged;
	}

	static boolean tryMergeLine(VentasActivity activity, int articleId, String articleName, int quantity, String lineComment) {
		return activity.mergeIntoLine(articleId, articleName, quantity, lineComment);
	}

	/**
	 * Linear search that stops at the first hit; an empty array gives false.
	 */
	private boolean containsValue(int[] arrayImpresorasAssignadadAArticulo, int b) {
		boolean result = false;
		for (int i = 0; i < arrayImpresorasAssignadadAArticulo.length; i++) {
			if (arrayImpresorasAssignadadAArticulo[i] == b) {
				result = true;
				break;
			}
		}
		return result;
	}

	static void applyReservationId(VentasActivity activity, String value) {
		activity.updateReservationId(value);
	}

	/**
	 * Opens table mesa for a new or an existing order. When paymentDao has no header for it, a
	 * header is created from the current date and time, shift data and the table, and the table is
	 * flagged open. Then the tariff, the header, the pending and saved lines, the totals, the
	 * order buttons and the info panel are refreshed.
	 */
	private void assignReservation(com.solvovik.tpv.data.Reservation mesa) {
		if (!paymentDao.containsHeader(mesa.getId())) {
			com.solvovik.tpv.data.CashClosing pedElegido = new com.solvovik.tpv.data.CashClosing(0,
					nf.getCurrentDateLong(),
					turnosDao.getCurrentShift().getClosingId(),
					turnosDao.getCurrentShift().getQuantity(),
					nf.getCurrentTime(),
					mesa.getId(),
					turnosDao.getCurrentShift().getStartTime(),
					mesa.getZoneId(),
					mesa.getTableNumber(),
					1,
					0,
					0,
					turnosDao.getCurrentShift().getName(),
					turnosDao.getCurrentShift().getDescription(),
					mesa.getCustomerName(),
					mesa.getCapacity(),
					mesa.getCovers(),
					0,
					0);
			paymentDao.insertHeader(pedElegido);
			// Marcamos la mesa como abierta
			mesaRepository.getAllTables().get(mesaRepository.getSelectedIndex()).setOpen(1);
			mesaRepository.save();
		}
		this.setTariffCode(mesa.getTariff());
		txtViewTarifa.setText(tarifasLista.getTariffs().get(this.getTariffCode() - 1).getLabel().toString());
		paymentDao.loadHeaderForTable(mesa.getId());
		paymentDao.getPendingDetails();
		paymentDao.getSavedLines();
		updateTotals();
		enableOrderButtons();
		refreshInfo();
		listViewTicket.invalidateViews();
	}

	/**
	 * Stores the value through toCents in the order's discounts field and saves it. saveOrder
	 * later passes that field to nextNumber, and markTableCharged compares it with 1.
	 */
	private void updateReservationId(String value) {
		paymentDao.getOrder().setDiscounts(nf.toCents(value));
		paymentDao.updateOrder();
		refreshInfo();
	}

	static void openSizesDialog(VentasActivity activity, String articleName) {
		activity.showSizesDialog(articleName);
	}

	// Selector de tamaños del artículo
	private void showSizesDialog(String articleName) {
		// The size grid uses VentasArticuloGridAdapter with SizeItemClickListener, and cancelling
		// goes through DismissAndClearListener.
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_tamanyos);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		GridView gridSizes = (GridView) dialog.findViewById(R.id.grid_ventas_articulos);
		((TextView) dialog.findViewById(R.id.text_cab_titulo))
				.setText(articleName + " - " + getResources().getString(R.string.txt_tamanyos));
		// The adapter and the click listener both receive this activity, so the chosen size is
		// handled through its methods rather than inside this dialog.
		gridSizes.setAdapter(new VentasArticuloGridAdapter(this));
		gridSizes.setOnItemClickListener(new SizeItemClickListener(this));
		btn_cancel.setOnClickListener(new DismissAndClearListener(this));
		dialog.show();
	}

	/**
	 * j indexes getPendingDetails, the same list the context menu positions refer to. The fields
	 * are filled from that line: quantity from getTaxRate, price from getSortOrder with commas
	 * replaced by dots, getLineCount and the label. EditOrderLineListener applies the edits.
	 */
	private void showEditLineDialog(int j) {
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_editar_anadir_pedido);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok_imp);

		Spinner spin = (Spinner) dialog.findViewById(R.id.spinner_ventas_dialog_pedido_iva);
		TextView title = (TextView) dialog.findViewById(R.id.text_cab_titulo);
		title.setText(getResources().getString(R.string.txt_editar_pedido));
		EditText artUnit = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_unidad);
		// The quantity field shows getTaxRate, the value mergeIntoLine increments and the kitchen
		// methods compare with getPosition.
		artUnit.setText(String.valueOf(((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getTaxRate()));
		EditText artDesc = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_descr);
		artDesc.setText(((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getTitle().toString());
		EditText artValue = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_precio);
		artValue.setText(nf.formatTwoDecimals(((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getSortOrder()).replace(",", "."));
		EditText artIva = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_nivel_imp);
		artIva.setText(String.valueOf(((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getLineCount()));
		EditText artDetail = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_comentario);
		artDetail.setText(((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getLabel().toString());
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spin_simple_list_left, ivaDao.getVisibleIvas());
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spin.setAdapter(adapter);
		// Seleccionar el IVA actual de la línea
		for (int ivaObj = 0; ivaObj < adapter.getCount(); ivaObj++) {
			// The spinner starts on the visible VAT whose id equals the line's getTaxId. With no
			// match it stays on its default first entry.
			if (ivaDao.getVisibleIvas().get(ivaObj).getId()
					== ((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(j)).getTaxId()) {
				spin.setSelection(ivaObj);
				break;
			}
		}
		spin.setOnItemSelectedListener(new SelectLineSpinnerListener(this, j));
		btn_cancel.setOnClickListener(new DismissDialogAlt3Listener(this));
		btn_ok.setOnClickListener(new EditOrderLineListener(this, artDesc, artUnit, artIva, artValue, j, artDetail));

		dialog.show();
	}

	// Añadir nueva línea con cantidad y precio
	final void showAddLineDialog(int i) {
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_editar_anadir_pedido);
		dialog.setCanceledOnTouchOutside(false);

		// Builds an unsaved line from entry i of the cached family articles, priced through
		// priceAt for the current tariff. Nothing is added to the order here; the article is only
		// handed to the spinner and save listeners.
		com.solvovik.tpv.data.ProductRecord clickedObj = articuloDao.getCachedFamilyArticles().get(i);
		final com.solvovik.tpv.data.Article articleToAdd = new com.solvovik.tpv.data.Article(0,
				clickedObj.getId(),
				priceAt(i),
				clickedObj.getCategoryId(),
				1,
				clickedObj.getName(),
				clickedObj.getSortOrder(),
				paymentDao.getOrder().getTransactions(),
				"",
				clickedObj.getPosition(),
				clickedObj.getUnit(),
				0,
				clickedObj.getBarcode(),
				clickedObj.getNotes(),
				clickedObj.getDescription(),
				0,
				0,
				clickedObj.getKind(),
				0,
				0,
				0,
				clickedObj.getVisible(),
				0,
				"",
				clickedObj.getPrinter(),
				0,
				"",
				"",
				-10);

		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok_imp);

		Spinner spin = (Spinner) dialog.findViewById(R.id.spinner_ventas_dialog_pedido_iva);
		TextView title = (TextView) dialog.findViewById(R.id.text_cab_titulo);
		title.setText(getResources().getString(R.string.txt_ayadir_pedido));
		EditText artUnit = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_unidad);
		artUnit.setText("1");
		EditText artDesc = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_descr);
		artDesc.setText(articleToAdd.getTitle().toString());
		EditText artValue = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_precio);
		artValue.setText(nf.formatTwoDecimals(articleToAdd.getSortOrder()).replace(",", "."));
		EditText artIva = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_nivel_imp);
		artIva.setText(String.valueOf(articleToAdd.getLineCount()));
		EditText artDetail = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_pedido_comentario);
		artDetail.setText(articleToAdd.getLabel().toString());
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spin_simple_list_left, ivaDao.getVisibleIvas());
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spin.setAdapter(adapter);
		// Seleccionar el IVA del artículo
		for (int ivaObj = 0; ivaObj < adapter.getCount(); ivaObj++) {
			if (ivaDao.getVisibleIvas().get(ivaObj).getId() == articleToAdd.getTaxId()) {
				spin.setSelection(ivaObj);
				break;
			}
		}
		// OptionSpinnerListener gets the same articleToAdd object, so a VAT choice is applied to
		// the line that the save listener later receives.
		spin.setOnItemSelectedListener(new OptionSpinnerListener(this, articleToAdd));
		btn_cancel.setOnClickListener(new CloseDialogListener2(this));
		btn_ok.setOnClickListener(new SaveOrderLineListener(this, artDesc, artUnit, artIva, artValue, articleToAdd, artDetail));

		dialog.show();
	}

	// Calcula el total del pedido actual y lo muestra
	final void updateTotals() {
		// Recomputes totalOrder and the total label without changing stored lines or lineIva, and
		// does nothing when there is no open order.
		if (paymentDao.getOrder() != null) {
			BigDecimal supTaxAIva8 = new BigDecimal("0");

			// Total general de todos los articulos
			totalOrder = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);

			int porcentajePaidDisc0 = paymentDao.getOrder().getVersion();
			// The discount multiplier is getVersion divided by 10000, so 1000 gives 0.1. Dividing
			// by 10000 always terminates, so divide needs no scale.
			BigDecimal porcentajePaidDisc = new BigDecimal(porcentajePaidDisc0).divide(new BigDecimal("10000"));

			BigDecimal valDto = new BigDecimal("0").setScale(4, BigDecimal.ROUND_HALF_UP);

			BigDecimal tax0 = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal tax1 = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal tax2 = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal tax3 = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal tax4 = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal tax5 = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP);

			if (paymentDao.getLines() != null && paymentDao.getLines().size() > 0) {
				for (int i = 0; i < paymentDao.getLines().size(); i++) {
					int pricePerUnit0 = ((com.solvovik.tpv.data.Article) paymentDao.getLines().get(i)).getSortOrder();
					String priceUnit = nf.formatTwoDecimals(((com.solvovik.tpv.data.Article) paymentDao.getLines().get(i)).getTaxRate() * pricePerUnit0).replace(",", ".");
					BigDecimal tSiva0 = new BigDecimal(priceUnit).setScale(4, BigDecimal.ROUND_HALF_UP);
					String currentUtaxRate = nf.formatFourDecimals(((com.solvovik.tpv.data.Article) paymentDao.getLines().get(i)).getVisible()).replace(",", ".");
					BigDecimal currentTotalTaxRate = new BigDecimal(currentUtaxRate).setScale(4, BigDecimal.ROUND_HALF_UP);

					// Con 1 los precios llevan el IVA incluido
					if (configRepository.getAll().get(0).getSeats() == 1) {
						// Worked example with VAT-inclusive prices: a formatted line amount of
						// 10.00 and a rate of 0.1000 give 10.00 / 1.1000 = 9.0909. With a 0.1
						// multiplier the discount is 0.9091 and the net is 8.1818.
						tSiva0 = tSiva0.divide(currentTotalTaxRate.add(new BigDecimal("1.00")), 4, BigDecimal.ROUND_HALF_UP);
					}
					// The discount is taken from the net amount after any VAT removal, so with
					// VAT-exclusive prices it applies directly to quantity times price.
					valDto = tSiva0.multiply(porcentajePaidDisc).setScale(4, BigDecimal.ROUND_HALF_UP);
					if (valDto.compareTo(new BigDecimal("0")) != 0) {
						tSiva0 = tSiva0.subtract(valDto);
					}
					// VAT for the line is net times rate, 8.1818 x 0.1000 = 0.81818 in the
					// example, and is added to the bucket of its tax id; ids outside 1 to 6 add
					// only the net to the total.
					supTaxAIva8 = tSiva0.multiply(currentTotalTaxRate);

					// Tax ids 1 to 6 map to buckets tax0 to tax5, the same mapping
					// recalculateLines uses for lineIva indices 0 to 5.
					switch (((com.solvovik.tpv.data.Article) paymentDao.getLines().get(i)).getTaxId()) {
						case 1:
							tax0 = tax0.add(supTaxAIva8);
							break;
						case 2:
							tax1 = tax1.add(supTaxAIva8);
							break;
						case 3:
							tax2 = tax2.add(supTaxAIva8);
							break;
						case 4:
							tax3 = tax3.add(supTaxAIva8);
							break;
						case 5:
							tax4 = tax4.add(supTaxAIva8);
							break;
						case 6:
							tax5 = tax5.add(supTaxAIva8);
							break;
						default:
							break;
					}
					totalOrder = totalOrder.add(tSiva0);
				}
			}
			// Each bucket is rounded to cents before it is added, then the whole total is rounded.
			// In the example 8.1818 + 0.82 = 9.0018, which is shown as 9.00.
			totalOrder = totalOrder.add(tax0.setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(tax1.setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(tax2.setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(tax3.setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(tax4.setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(tax5.setScale(2, BigDecimal.ROUND_HALF_UP));

			totalOrder = totalOrder.setScale(2, BigDecimal.ROUND_HALF_UP);

			// The label uses a comma as decimal separator and adds a euro sign.
			txtViewPedidoInfTotal.setText(getResources().getString(R.string.txt_total) + ": " + totalOrder.toString().replace(".", ",") + "€");
		}
	}

	// Recalcula bases, cuotas de IVA y total de cada línea y guarda el descuento del pedido
	final void recalculateLines() {
		// Uses the same arithmetic as updateTotals and also rebuilds lineIva with one TaxLine per
		// tax id from 1 to 6. It writes each line's discount marker and rounded total, stores the
		// summed discount on the order and saves the order through updateOrder. saveOrder depends
		// on the lineIva this leaves.
		if (paymentDao.getOrder() != null) {
			BigDecimal taxRate = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal tSiva2 = new BigDecimal("0.0000");

			// Total general de todos los articulos
			totalOrder = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP);

			BigDecimal supuestoDcto = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal tSiva = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);

			int porcentajePaidDisc0 = paymentDao.getOrder().getVersion();
			// Same multiplier as in updateTotals: getVersion divided by 10000.
			BigDecimal porcentajePaidDisc = new BigDecimal(porcentajePaidDisc0).divide(new BigDecimal("10000"));
			BigDecimal valDto = new BigDecimal("0.0000").setScale(4, BigDecimal.ROUND_HALF_UP);

			// Crear array de impuestos
			lineIva = new ArrayList();

			// All six entries start at a tax and base of 0.00, so buckets without lines are still
			// present for saveOrder and print as zero.
			lineIva.add(new com.solvovik.tpv.data.TaxLine("0", new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP), new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP)));
			lineIva.add(new com.solvovik.tpv.data.TaxLine("0", new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP), new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP)));
			lineIva.add(new com.solvovik.tpv.data.TaxLine("0", new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP), new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP)));
			lineIva.add(new com.solvovik.tpv.data.TaxLine("0", new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP), new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP)));
			lineIva.add(new com.solvovik.tpv.data.TaxLine("0", new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP), new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP)));
			lineIva.add(new com.solvovik.tpv.data.TaxLine("0", new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP), new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_UP)));

			if (paymentDao.getLines() != null && paymentDao.getLines().size() > 0) {
				for (int i = 0; i < paymentDao.getLines().size(); i++) {
					com.solvovik.tpv.data.Article line = (com.solvovik.tpv.data.Article) paymentDao.getLines().get(i);
					// Quantity times unit price is formatted to two decimals, the comma is swapped
					// for a dot so BigDecimal can parse it, and the result is kept at four
					// decimals for the divisions that follow.
					tSiva2 = new BigDecimal(nf.formatTwoDecimals(line.getTaxRate() * line.getSortOrder()).replace(",", ".")).setScale(4, BigDecimal.ROUND_HALF_UP);
					taxRate = new BigDecimal(nf.formatFourDecimals(line.getVisible()).replace(",", ".")).setScale(4, BigDecimal.ROUND_HALF_UP);

					// Con 1 los precios llevan el IVA incluido
					if (configRepository.getAll().get(0).getSeats() == 1) {
						tSiva2 = tSiva2.divide(taxRate.add(new BigDecimal("1.00")), 4, BigDecimal.ROUND_HALF_UP);
					}

					valDto = tSiva2.multiply(porcentajePaidDisc).setScale(4, BigDecimal.ROUND_HALF_UP);
					// Each line records the order's current getVersion through setMinStock,
					// whether or not the discount is zero.
					line.setMinStock(paymentDao.getOrder().getVersion());
					if (valDto.compareTo(new BigDecimal("0")) != 0) {
						tSiva2 = tSiva2.subtract(valDto);
						supuestoDcto = supuestoDcto.add(valDto);
					}

					tSiva = tSiva2.multiply(taxRate);

					int index = -1;
					switch (line.getTaxId()) {
						case 1:
							index = 0;
							break;
						case 2:
							index = 1;
							break;
						case 3:
							index = 2;
							break;
						case 4:
							index = 3;
							break;
						case 5:
							index = 4;
							break;
						case 6:
							index = 5;
							break;
						default:
							break;
					}
					// setAmountText is overwritten by each line in the bucket, so it keeps the
					// rate text of the last such line, while tax and base keep adding up.
					if (index >= 0) {
						((com.solvovik.tpv.data.TaxLine) lineIva.get(index)).setAmountText(nf.formatTwoDecimals(line.getVisible()));
						((com.solvovik.tpv.data.TaxLine) lineIva.get(index)).setTax(((com.solvovik.tpv.data.TaxLine) lineIva.get(index)).getTax().add(tSiva));
						((com.solvovik.tpv.data.TaxLine) lineIva.get(index)).setBase(((com.solvovik.tpv.data.TaxLine) lineIva.get(index)).getBase().add(tSiva2));
					}
					// The line total is net plus VAT rounded to cents: 8.1818 + 0.81818 = 8.99998,
					// stored as 9.00 through toCents.
					String ttt = tSiva2.add(tSiva).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
					line.setLineTotal(nf.toCents(ttt));

					totalOrder = totalOrder.add(tSiva2);
				}
			}

			totalOrder = totalOrder.add(((com.solvovik.tpv.data.TaxLine) lineIva.get(0)).getTax().setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(((com.solvovik.tpv.data.TaxLine) lineIva.get(1)).getTax().setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(((com.solvovik.tpv.data.TaxLine) lineIva.get(2)).getTax().setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(((com.solvovik.tpv.data.TaxLine) lineIva.get(3)).getTax().setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(((com.solvovik.tpv.data.TaxLine) lineIva.get(4)).getTax().setScale(2, BigDecimal.ROUND_HALF_UP));
			totalOrder = totalOrder.add(((com.solvovik.tpv.data.TaxLine) lineIva.get(5)).getTax().setScale(2, BigDecimal.ROUND_HALF_UP));

			totalOrder = totalOrder.setScale(2, BigDecimal.ROUND_HALF_UP);

			// supuestoDcto adds up the discounts of all lines and is rounded to cents only once,
			// at the end, before being stored with setShift.
			paymentDao.getOrder().setShift(nf.toCents(supuestoDcto.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));

			paymentDao.updateOrder();
		}
	}

	/**
	 * Fills the info panel from the open order and the current shift and ends with updateTotals.
	 * It needs a loaded order, because getOrder is used directly.
	 */
	final void refreshInfo() {
		// Empleado
		txtViewMesa.setText(paymentDao.getOrder().getTerminal());
		// Fecha actual
		txtViewFecha.setText(nf.formatDate(Long.valueOf(turnosDao.getCurrentShift().getDateMillis())));
		// Turno
		txtViewTurno.setText(turnosDao.getCurrentShift().getName());
		// Descuento
		visTxtDto.setText(getResources().getString(R.string.txt_dto) + " " + nf.formatTwoDecimals(paymentDao.getOrder().getVersion()) + "%");
		// Mesa
		txtViewMesaNum.setText(paymentDao.getOrder().getStatus() + " : " + paymentDao.getOrder().getLevel());
		// Cubiertos
		txtViewMesas.setText(String.valueOf(paymentDao.getOrder().getGuests()));

		// A non-zero getRefunds gives the table label the pre-bill colour, otherwise the normal
		// background; markTableCharged applies the same rule.
		if (paymentDao.getOrder().getRefunds() != 0)
			txtViewMesaNum.setBackgroundColor(txtViewMesaNum.getResources().getColor(R.color.ventasPedidosInfoTextoPreCuenta));
		else
			txtViewMesaNum.setBackgroundColor(txtViewMesaNum.getResources().getColor(R.color.ventasPedidosInfoMesaFondo));

		updateTotals();
	}

	/**
	 * Only looks up views. It must run before initServices, which sets adapters on galeria,
	 * gridViewAr and listViewTicket.
	 */
	private void bindViews() {
		// TextView infoPedido
		txtViewPedidoInfTotal = (TextView) findViewById(R.id.textView_ventas_pedidos_info_total);
		txtViewMesa = (TextView) findViewById(R.id.textView_ventas_pedidos_info_empleado);
		txtViewFecha = (TextView) findViewById(R.id.textView_ventas_pedidos_info_fecha);
		visTxtDto = (TextView) findViewById(R.id.textView_ventas_pedidos_info_descuento);
		txtViewMesaNum = (TextView) findViewById(R.id.textView_ventas_pedidos_info_mesa);
		txtViewTurno = (TextView) findViewById(R.id.textView_ventas_pedidos_info_turno);
		txtViewMesas = (TextView) findViewById(R.id.textView_ventas_pedidos_info_cubiertos);
		txtViewTarifa = (TextView) findViewById(R.id.textView_ventas_pedidos_info_tarifa);

		// Cargamos Mant, Info y Lic
		visTxtTbarMant = (TextView) findViewById(R.id.txt_tbar_mant);
		visTxtTbarInfo = (TextView) findViewById(R.id.txt_tbar_infor);
		visTxtTbarLic = (TextView) findViewById(R.id.txt_tbar_licencia);

		visBtnMesas = (Button) findViewById(R.id.btn_ventas_abrir);
		visBtnCocina = (Button) findViewById(R.id.btn_ventas_oido_cocna);
		visBtnPrecuenta = (Button) findViewById(R.id.btn_ventas_precuenta);
		visBtnFacturar = (Button) findViewById(R.id.btn_ventas_factura);
		visBtnCerrarSistema = (Button) findViewById(R.id.btn_ventas_cerrar);
		buttonCashDrawer = (Button) findViewById(R.id.btn_ventas_cajon);
		visBtnCerrarTurno = (Button) findViewById(R.id.btn_ventas_cerrar_caja);
		visButtonBorrar = (Button) findViewById(R.id.btn_ventas_borrar);

		menuButton = (ImageView) findViewById(R.id.img_tbar_menu);
		logoButton = (ImageView) findViewById(R.id.img_tbar_logo);

		// ListViewTicket
		listViewTicket = (ListView) findViewById(R.id.list_ventas_pedidos);
		linearLayPedido = (LinearLayout) findViewById(R.id.linearLay_ventas_pedidos);
		linearLayTotal = (LinearLayout) findViewById(R.id.linearLay_ventas_total);
		// Galería
		galeria = (MiGaleria) findViewById(R.id.gallery_ventas_familia_articulos);
		// Grid de artículos
		gridViewAr = (GridView) findViewById(R.id.grid_ventas_articulos);
	}

	/**
	 * Creates the data objects and adapters, loads the first visible family's articles for the
	 * grid, sets the licence label and prepares the three confirmation builders whose buttons
	 * bindListeners attaches later.
	 */
	private void initServices() {
		// mesaRepository is created only when it is still null, while paymentDao,
		// paymentRepository and tarifasLista come from getInstance.
		if (mesaRepository == null)
			mesaRepository = com.solvovik.tpv.data.TableRepository.getInstance(this);

		// Instancia estática para trabajar con la misma BBDD
		paymentDao = com.solvovik.tpv.data.OpenPaymentDao.getInstance(this);

		familiaDao = new com.solvovik.tpv.data.FamiliaArticuloRepository(this);
		articuloDao = new com.solvovik.tpv.data.ArticuloRepository(this);
		turnosDao = new com.solvovik.tpv.data.ShiftDao(this);
		userDao = new com.solvovik.tpv.data.UserDao(this);
		nf = new FormatHelper();
		turnosRepository = new com.solvovik.tpv.data.ShiftRepository(this);

		ivaDao = new com.solvovik.tpv.data.IvaVentasDao(this);
		channelRepository = new com.solvovik.tpv.data.FormaDePagoRepository(this);

		paymentRepository = com.solvovik.tpv.data.PaymentRepository.getInstance(this);
		// ticket and paymentRepository refer to the same object.
		ticket = paymentRepository;
		closedShiftStore = new com.solvovik.tpv.data.ClosedShiftStore(this);
		configRepository = new com.solvovik.tpv.data.ConfigGeneralRepository(this);
		clienteRepository = new com.solvovik.tpv.data.ClienteRepository(this);
		localInfoDao = new com.solvovik.tpv.data.LocalInfoDao(this);
		coverRepository = new com.solvovik.tpv.data.FormaCubrarRepository(this);

		adaptGaleria = new FamilyGalleryAdapter(this);

		printerDao = new com.solvovik.tpv.data.ImpresorasDao(this);
		productManager = new com.solvovik.tpv.data.ProductManager(this);

		cashLedgerDao = new com.solvovik.tpv.data.CashLedgerDao(this);
		paymentSummaryDao = new com.solvovik.tpv.data.PaymentSummaryDao(this);
		articleSummaryDao = new com.solvovik.tpv.data.ArticleSummaryDao(this);
		discountDao = new com.solvovik.tpv.data.DiscountDao(this);
		menuGruposDao = new com.solvovik.tpv.data.MenuGruposDao(this);
		menuGradientesDao = new com.solvovik.tpv.data.MenuGradientesDao(this);
		articleSizeDao = new com.solvovik.tpv.data.ArticleSizeDao(this);

		galeria.setAdapter(adaptGaleria);

		tarifasLista = com.solvovik.tpv.data.TariffProvider.getInstance(this);

		// Margen negativo a la izquierda para la galería
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) galeria.getLayoutParams();
		// The gallery's left margin is replaced with -460 while the top, right and bottom margins
		// keep their current values.
		params.setMargins(-460,
				params.topMargin,
				params.rightMargin,
				params.bottomMargin);
		galeria.setLayoutParams(params);

		// Galería articulos de la primera familia
		family = familiaDao.getVisible().get(0).getId();
		// familiaDao.getVisible() must not be empty, because its first entry is read without a
		// check.
		articuloDao.getFamilyArticles(family);
		gridViewAr.setAdapter(new ArticuloGridAdapter(this));
		listViewTicket.setAdapter(new VentasPedidosAdapter(this));
		// Registramos la lista para menu contextual
		this.registerForContextMenu(listViewTicket);

		license = ActivationManager.getInstance(this);
		if (license.checkActivation()) {
			visTxtTbarLic.setText(R.string.Licenciada);
		} else {
			visTxtTbarLic.setText(R.string.Demo);
		}

		cancelTableConfirm = new AlertDialog.Builder(this);
		cancelTableConfirm.setTitle(getResources().getString(R.string.txt_confirmacion));
		closeDayConfirm = new AlertDialog.Builder(this);
		closeDayConfirm.setTitle(getResources().getString(R.string.txt_confirmacion));
		closeShiftConfirm = new AlertDialog.Builder(this);
		closeShiftConfirm.setTitle(getResources().getString(R.string.txt_confirmacion));
		// "00.00" parses to 0.00, and setScale(2) keeps two decimals for later arithmetic.
		tenderedAmount = new BigDecimal("00.00");
		tenderedAmount = tenderedAmount.setScale(2, BigDecimal.ROUND_HALF_UP);

		quickTenderTotal = new BigDecimal("00.00");
		quickTenderTotal = quickTenderTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Resets salesMode to 0 and clears the static header list. If a current table exists and
	 * removeTable succeeds for it, the selected table is reloaded through assignReservation. With
	 * no current table, order actions are disabled, details are cleared and the info panel is
	 * blanked. With a current table and removeTable returning false, nothing else changes.
	 */
	final void refreshOrderList() {
		setSalesMode(0);
		if (com.solvovik.tpv.data.OpenPaymentDao.headers != null) {
			com.solvovik.tpv.data.OpenPaymentDao.headers.clear();
		}

		if (mesaRepository.getCurrentTable() != null) {
			// Details are cleared before assignReservation so the reload starts from an empty line
			// list.
			if (mesaRepository.removeTable(mesaRepository.getCurrentTable().getId())) {
				paymentDao.clearDetails();
				this.assignReservation(mesaRepository.getAllTables().get(mesaRepository.getSelectedIndex()));
			}
		} else {
			// Sin mesa abierta se deshabilitan las opciones del pedido
			visBtnCocina.setEnabled(false);
			visBtnFacturar.setEnabled(false);
			visBtnPrecuenta.setEnabled(false);
			visButtonBorrar.setEnabled(false);
			txtViewMesa.setClickable(false);
			txtViewMesaNum.setClickable(false);
			txtViewTarifa.setClickable(false);
			txtViewMesas.setClickable(false);
			visTxtDto.setClickable(false);

			// buttonsEnabled mirrors the enabled state set here and in enableOrderButtons.
			buttonsEnabled = false;
			txtViewMesaNum.setBackgroundColor(txtViewMesaNum.getResources().getColor(R.color.ventasPedidosInfoMesaFondo));
			paymentDao.clearDetails();
			this.resetInfo();
			listViewTicket.invalidateViews();
		}
	}

	/**
	 * Turns on the four order buttons and makes the five info labels clickable, the reverse of the
	 * no-table branch of refreshOrderList.
	 */
	private void enableOrderButtons() {
		visBtnCocina.setEnabled(true);
		visBtnPrecuenta.setEnabled(true);
		visButtonBorrar.setEnabled(true);
		visBtnFacturar.setEnabled(true);
		txtViewMesa.setClickable(true);
		txtViewMesaNum.setClickable(true);
		txtViewTarifa.setClickable(true);
		txtViewMesas.setClickable(true);
		visTxtDto.setClickable(true);

		buttonsEnabled = true;
	}

	/**
	 * Shows the shift's employee name, date and shift name, with placeholders for discount, table,
	 * total, tariff and guests.
	 */
	private void resetInfo() {
		txtViewMesa.setText(userDao.findNameById(turnosDao.getCurrentShift().getQuantity()));
		txtViewFecha.setText(nf.formatDate(Long.valueOf(turnosDao.getCurrentShift().getDateMillis())));
		txtViewTurno.setText(turnosDao.getCurrentShift().getName());
		visTxtDto.setText(getResources().getString(R.string.txt_dto) + " 0,00%");
		txtViewMesaNum.setText(getResources().getString(R.string.txt_ninguna));
		txtViewPedidoInfTotal.setText(getResources().getString(R.string.txt_total) + ": 0,00 €");
		txtViewTarifa.setText("-");
		txtViewMesas.setText("-");
	}

	/**
	 * Marks the order and the selected table as charged with setVoids(1) and slot 1, saving both.
	 */
	final void markTableCharged() {
		paymentDao.getOrder().setVoids(1);
		paymentDao.updateOrder();
		mesaRepository.getAllTables().get(mesaRepository.getSelectedIndex()).setSlot(1);
		mesaRepository.save();

		// The order is closed at once unless countBarZones is 1 or the discounts field is 1; in
		// those cases the table stays on screen and only its label colour is updated.
		if (mesaRepository.countBarZones() != 1 && paymentDao.getOrder().getDiscounts() != 1) {
			paymentDao.clearOrder();
			this.refreshOrderList();
		} else if (paymentDao.getOrder().getRefunds() != 0) {
			txtViewMesaNum.setBackgroundColor(txtViewMesaNum.getResources().getColor(R.color.ventasPedidosInfoTextoPreCuenta));
		} else {
			txtViewMesaNum.setBackgroundColor(txtViewMesaNum.getResources().getColor(R.color.ventasPedidosInfoMesaFondo));
		}
		listViewTicket.invalidateViews();
	}

	/**
	 * Dialogo de cobro: importe entregado, formas de pago y cambio
	 */
	final void showInvoiceDialog() {
		// Resets tenderedAmount, quickTenderActive and quickTenderTotal so nothing carries over
		// from an earlier dialog. It then wires the keypad, the note and coin buttons and the
		// three payment-method slots to listeners that receive the amount field and the visTxtF1
		// to visTxtF3, visTxtFalta and visTxtCambio labels.
		tenderedAmount = new BigDecimal("00.00");
		quickTenderActive = false;
		quickTenderTotal = new BigDecimal("00.00");

		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_facturar);
		dialog.setCanceledOnTouchOutside(false);

		Button btn_cancelar = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button btn_print = (Button) dialog.findViewById(R.id.btn_ok_imp);
		Button btn_no_print = (Button) dialog.findViewById(R.id.btn_ok_sin_imp);
		EditText editPrice = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_precio_total);
		TextView visTxtTitulo = (TextView) dialog.findViewById(R.id.text_cab_titulo);
		TextView visTxtImporte = (TextView) dialog.findViewById(R.id.txt_facturar_total);
		TextView visTxtFalta = (TextView) dialog.findViewById(R.id.txt_fact_falta);
		TextView visTxtCambio = (TextView) dialog.findViewById(R.id.txt_fact_cambio);
		TextView visTxtF1 = (TextView) dialog.findViewById(R.id.txt_fact_fc1);
		TextView visTxtF2 = (TextView) dialog.findViewById(R.id.txt_fact_fc2);
		TextView visTxtF3 = (TextView) dialog.findViewById(R.id.txt_fact_fc3);
		Spinner spinnerCustomer = (Spinner) dialog.findViewById(R.id.spin_fact_clientes);
		Spinner spinnerPayMethodVar1 = (Spinner) dialog.findViewById(R.id.spin_fact_fpago1);
		Spinner spinnerPayMethodVar2 = (Spinner) dialog.findViewById(R.id.spin_fact_fpago2);
		Spinner spinnerPayMethodVar3 = (Spinner) dialog.findViewById(R.id.spin_fact_fpago3);
		CheckBox btn_invitacion = (CheckBox) dialog.findViewById(R.id.check_fact_invit);
		Button btn_del = (Button) dialog.findViewById(R.id.btn_fact_x);
		Button btn_mas_coma = (Button) dialog.findViewById(R.id.btn_calc_punto);
		Button btn_calc_del = (Button) dialog.findViewById(R.id.btn_calc_del);
		Button btn_0 = (Button) dialog.findViewById(R.id.btn_calc_0);
		Button btn_1 = (Button) dialog.findViewById(R.id.btn_calc_1);
		Button btn_2 = (Button) dialog.findViewById(R.id.btn_calc_2);
		Button btn_3 = (Button) dialog.findViewById(R.id.btn_calc_3);
		Button btn_4 = (Button) dialog.findViewById(R.id.btn_calc_4);
		Button btn_5 = (Button) dialog.findViewById(R.id.btn_calc_5);
		Button btn_6 = (Button) dialog.findViewById(R.id.btn_calc_6);
		Button btn_7 = (Button) dialog.findViewById(R.id.btn_calc_7);
		Button btn_8 = (Button) dialog.findViewById(R.id.btn_calc_8);
		Button btn_9 = (Button) dialog.findViewById(R.id.btn_calc_9);

		Button btn_fact1 = (Button) dialog.findViewById(R.id.btn_fact_1);
		Button btn_fact2 = (Button) dialog.findViewById(R.id.btn_fact_2);
		Button btn_fact5 = (Button) dialog.findViewById(R.id.btn_fact_5);
		Button btn_fact10 = (Button) dialog.findViewById(R.id.btn_fact_10);
		Button btn_fact20 = (Button) dialog.findViewById(R.id.btn_fact_20);
		Button btn_fact50 = (Button) dialog.findViewById(R.id.btn_fact_50);
		Button btn_fact100 = (Button) dialog.findViewById(R.id.btn_fact_100);

		Button btn_fact001 = (Button) dialog.findViewById(R.id.btn_fact_001);
		Button btn_fact002 = (Button) dialog.findViewById(R.id.btn_fact_002);
		Button btn_fact005 = (Button) dialog.findViewById(R.id.btn_fact_005);
		Button btn_fact010 = (Button) dialog.findViewById(R.id.btn_fact_010);
		Button btn_fact020 = (Button) dialog.findViewById(R.id.btn_fact_020);
		Button btn_fact050 = (Button) dialog.findViewById(R.id.btn_fact_050);

		// Both labels show totalOrder as left by the last total calculation, with a dot separator,
		// unlike the main total label.
		visTxtImporte.setText(getResources().getString(R.string.txt_importe_total) + " ( " + totalOrder.toString() + " )");
		visTxtTitulo.setText(getResources().getString(R.string.txt_facturar) + " "
				+ paymentDao.getOrder().getClosingNote().toString().toUpperCase(Locale.getDefault()));
		visTxtFalta.setText(totalOrder.toString());

		// When getAll returns null the spinners get no adapter and the print button is disabled,
		// but the no-print button and the keypad are still wired.
		if (channelRepository.getAll() != null) {
			// Formas de cobro
			ArticleSpinnerAdapter channelsAdapter = new ArticleSpinnerAdapter(mContext, R.layout.spin_img_txt_fila, channelRepository.getAll());
			channelsAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
			spinnerPayMethodVar1.setAdapter(channelsAdapter);
			spinnerPayMethodVar2.setAdapter(channelsAdapter);
			spinnerPayMethodVar3.setAdapter(channelsAdapter);

			// Slots 1, 2 and 3 start on methods 0, 1 and 2; the third is set only when more than
			// two methods exist.
			spinnerPayMethodVar1.setSelection(0);
			spinnerPayMethodVar2.setSelection(1);
			if (channelRepository.getAll().size() > 2)
				spinnerPayMethodVar3.setSelection(2);

			// Entrada inicial "Cliente" en el selector de clientes
			com.solvovik.tpv.data.ContactRecord piSelec = new com.solvovik.tpv.data.ContactRecord(
					0,
					getResources().getString(R.string.txt_cliente),
					" ",
					" ",
					" ",
					" ",
					" ",
					" ",
					" ",
					" ");
			ArrayList pruebaList = clienteRepository.getAll();

			// The generic customer entry is inserted at index 0 only when customers exist and the
			// first one's type is non-zero, so spinner positions are then one ahead of the
			// customer list.
			if (clienteRepository.getAll().size() > 0
					&& clienteRepository.getAll().get(0).getType() != 0)
				pruebaList.add(0, piSelec);

			ArrayAdapter adapter2 = new ArrayAdapter(this,
					android.R.layout.simple_expandable_list_item_1, pruebaList);
			adapter2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
			spinnerCustomer.setAdapter(adapter2);

			// The invitation checkbox listener receives every label and the decimal and digit
			// buttons, so it can update the amounts and change the keypad together.
			btn_invitacion.setOnClickListener(new InvitationCheckListener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio, btn_mas_coma, btn_0, btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9));
			spinnerCustomer.setOnItemSelectedListener(new SpinnerSelectionListener2(this));
			spinnerPayMethodVar1.setOnItemSelectedListener(new SelectFirstItemListener(this, channelsAdapter));
			spinnerPayMethodVar2.setOnItemSelectedListener(new SelectSecondItemListener(this, channelsAdapter));
			spinnerPayMethodVar3.setOnItemSelectedListener(new SelectSpinnerItemListener(this, channelsAdapter));
		} else
			btn_print.setEnabled(false);

		editPrice.addTextChangedListener(new PaymentTotalsWatcher(this, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));

		btn_del.setOnClickListener(new BackspaceListener(this, editPrice, visTxtFalta, visTxtCambio));

		visTxtF1.setOnClickListener(new AddPaymentListener(this, editPrice, visTxtF1, visTxtFalta, visTxtCambio));
		visTxtF2.setOnClickListener(new PaymentAmountListener2(this, editPrice, visTxtF2, visTxtFalta, visTxtCambio));
		visTxtF3.setOnClickListener(new PaymentAmountListener2(this, editPrice, visTxtF3, visTxtFalta, visTxtCambio));

		// Importes de billetes
		btn_fact1.setOnClickListener(new VentasAddOneQuantityListener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact2.setOnClickListener(new VentasAddTwoQuantityListener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact5.setOnClickListener(new QuickAdd5Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact10.setOnClickListener(new QuickAdd10Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact20.setOnClickListener(new QuickAdd20Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact50.setOnClickListener(new QuickAdd50Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact100.setOnClickListener(new QuickAdd100Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));

		// Monedas
		btn_fact001.setOnClickListener(new QuickAdd001Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact002.setOnClickListener(new QuickAdd002Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact005.setOnClickListener(new QuickTender005Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact010.setOnClickListener(new QuickTender010Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact020.setOnClickListener(new QuickTender020Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));
		btn_fact050.setOnClickListener(new QuickTender050Listener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio));

		btn_cancelar.setOnClickListener(new CancelDialogListener(this));
		btn_no_print.setOnClickListener(new ConfirmPaymentOption0Listener(this, visTxtF1, visTxtF2, visTxtF3, visTxtCambio, visTxtFalta));

		btn_print.setOnClickListener(new ConfirmPaymentOption1Listener(this, visTxtF1, visTxtF2, visTxtF3, visTxtCambio, visTxtFalta));

		btn_mas_coma.setOnClickListener(new AppendDecimalPointListener(this, editPrice));
		// The clear button receives the same buttons as the invitation listener plus the checkbox
		// itself, so clearing can reset both the amounts and the invitation state.
		btn_calc_del.setOnClickListener(new ResetSaleListener(this, editPrice, visTxtF1, visTxtF2, visTxtF3, visTxtFalta, visTxtCambio, btn_mas_coma, btn_0, btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_invitacion));
		btn_0.setOnClickListener(new AppendGuardedZeroListener(this, editPrice));
		btn_1.setOnClickListener(new AppendGuardedOneListener(this, editPrice));
		btn_2.setOnClickListener(new AppendGuardedTwoListener(this, editPrice));
		btn_3.setOnClickListener(new AppendGuardedThreeListener(this, editPrice));
		btn_4.setOnClickListener(new AppendGuardedFourListener(this, editPrice));
		btn_5.setOnClickListener(new AppendGuardedFiveListener(this, editPrice));
		btn_6.setOnClickListener(new AppendGuardedSixListener(this, editPrice));
		btn_7.setOnClickListener(new AppendGuardedSevenListener(this, editPrice));
		btn_8.setOnClickListener(new AppendGuardedEightListener(this, editPrice));
		btn_9.setOnClickListener(new AppendGuardedNineListener(this, editPrice));

		dialog.show();
	}

	/**
	 * Guest-count entry with its own digit listeners and no decimal key;
	 * ConfirmNumberInputListener reads the typed value on save.
	 */
	final void showCoversDialog() {
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_cubiertos);
		dialog.setCanceledOnTouchOutside(false);

		Button btn_cancelar = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button btn_guardar = (Button) dialog.findViewById(R.id.btn_ok_imp);
		Button btn_del = (Button) dialog.findViewById(R.id.btn_calc_del);
		Button btn_0 = (Button) dialog.findViewById(R.id.btn_calc_0);
		Button btn_1 = (Button) dialog.findViewById(R.id.btn_calc_1);
		Button btn_2 = (Button) dialog.findViewById(R.id.btn_calc_2);
		Button btn_3 = (Button) dialog.findViewById(R.id.btn_calc_3);
		Button btn_4 = (Button) dialog.findViewById(R.id.btn_calc_4);
		Button btn_5 = (Button) dialog.findViewById(R.id.btn_calc_5);
		Button btn_6 = (Button) dialog.findViewById(R.id.btn_calc_6);
		Button btn_7 = (Button) dialog.findViewById(R.id.btn_calc_7);
		Button btn_8 = (Button) dialog.findViewById(R.id.btn_calc_8);
		Button btn_9 = (Button) dialog.findViewById(R.id.btn_calc_9);

		EditText editPrice = (EditText) dialog.findViewById(R.id.edit_cubiertos);

		btn_cancelar.setOnClickListener(new CloseDialogListener(this));
		// Save reads editPrice through ConfirmNumberInputListener; the delete key clears the field
		// through ClearInputListener.
		btn_guardar.setOnClickListener(new ConfirmNumberInputListener(this, editPrice));
		// Clear
		btn_del.setOnClickListener(new ClearInputListener(this, editPrice));

		btn_0.setOnClickListener(new AppendZeroListener(this, editPrice));
		btn_1.setOnClickListener(new AppendOneListener(this, editPrice));
		btn_2.setOnClickListener(new AppendTwoListener(this, editPrice));
		btn_3.setOnClickListener(new AppendThreeListener(this, editPrice));
		btn_4.setOnClickListener(new AppendFourListener(this, editPrice));
		btn_5.setOnClickListener(new AppendFiveListener(this, editPrice));
		btn_6.setOnClickListener(new KeypadDigit6Listener2(this, editPrice));
		btn_7.setOnClickListener(new KeypadDigit7Listener2(this, editPrice));
		btn_8.setOnClickListener(new KeypadDigit8Listener(this, editPrice));
		btn_9.setOnClickListener(new KeypadDigit9Listener(this, editPrice));

		dialog.show();
	}

	/**
	 * Discount entry that combines fixed buttons for 0, 5, 10, 15, 20, 30 and 50 with a keypad
	 * that has a decimal key; ConfirmAmountListener reads the typed value.
	 */
	final void showDiscountDialog() {
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_descuento);
		dialog.setCanceledOnTouchOutside(false);

		Button btn_cancelar = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button btn_guardar = (Button) dialog.findViewById(R.id.btn_ok_imp);
		Button btn_punto = (Button) dialog.findViewById(R.id.btn_calc_punto);
		Button btn_del = (Button) dialog.findViewById(R.id.btn_calc_del);
		Button btn_0 = (Button) dialog.findViewById(R.id.btn_calc_0);
		Button btn_1 = (Button) dialog.findViewById(R.id.btn_calc_1);
		Button btn_2 = (Button) dialog.findViewById(R.id.btn_calc_2);
		Button btn_3 = (Button) dialog.findViewById(R.id.btn_calc_3);
		Button btn_4 = (Button) dialog.findViewById(R.id.btn_calc_4);
		Button btn_5 = (Button) dialog.findViewById(R.id.btn_calc_5);
		Button btn_6 = (Button) dialog.findViewById(R.id.btn_calc_6);
		Button btn_7 = (Button) dialog.findViewById(R.id.btn_calc_7);
		Button btn_8 = (Button) dialog.findViewById(R.id.btn_calc_8);
		Button btn_9 = (Button) dialog.findViewById(R.id.btn_calc_9);

		Button btn_desc0 = (Button) dialog.findViewById(R.id.btn_ventas_dialog_desc_0);
		Button btn_desc5 = (Button) dialog.findViewById(R.id.btn_ventas_dialog_desc_5);
		Button btn_desc10 = (Button) dialog.findViewById(R.id.btn_ventas_dialog_desc_10);
		Button btn_desc15 = (Button) dialog.findViewById(R.id.btn_ventas_dialog_desc_15);
		Button btn_desc20 = (Button) dialog.findViewById(R.id.btn_ventas_dialog_desc_20);
		Button btn_desc30 = (Button) dialog.findViewById(R.id.btn_ventas_dialog_desc_30);
		Button btn_desc50 = (Button) dialog.findViewById(R.id.btn_ventas_dialog_desc_50);

		EditText editTextDcto = (EditText) dialog.findViewById(R.id.editText_ventas_dialog_descuento);

		// The fixed buttons get only this activity, not the text field, so they do not go through
		// editTextDcto.
		btn_desc0.setOnClickListener(new SetAmount0Listener(this));
		btn_desc5.setOnClickListener(new SetAmount5Listener(this));
		btn_desc10.setOnClickListener(new SetAmount10Listener(this));
		btn_desc15.setOnClickListener(new SetAmount15Listener(this));
		btn_desc20.setOnClickListener(new SetAmount20Listener(this));
		btn_desc30.setOnClickListener(new SetAmount30Listener(this));
		btn_desc50.setOnClickListener(new SetAmount50Listener(this));

		btn_cancelar.setOnClickListener(new DismissDialogListener2(this));

		// Only the keypad path goes through editTextDcto and ConfirmAmountListener.
		btn_guardar.setOnClickListener(new ConfirmAmountListener(this, editTextDcto));

		// Punto decimal
		btn_punto.setOnClickListener(new AppendDecimalPointListener2(this, editTextDcto));
		// Clear
		btn_del.setOnClickListener(new ClearFieldListener(this, editTextDcto));

		btn_0.setOnClickListener(new KeypadDigit0Listener(this, editTextDcto));
		btn_1.setOnClickListener(new KeypadDigit1Listener(this, editTextDcto));
		btn_2.setOnClickListener(new KeypadDigit2Listener(this, editTextDcto));
		btn_3.setOnClickListener(new KeypadDigit3Listener(this, editTextDcto));
		btn_4.setOnClickListener(new KeypadDigit4Listener(this, editTextDcto));
		btn_5.setOnClickListener(new KeypadDigit5Listener(this, editTextDcto));
		btn_6.setOnClickListener(new KeypadDigit6AltListener(this, editTextDcto));
		btn_7.setOnClickListener(new KeypadDigit7AltListener(this, editTextDcto));
		btn_8.setOnClickListener(new KeypadDigit8AltListener(this, editTextDcto));
		btn_9.setOnClickListener(new KeypadDigit9AltListener(this, editTextDcto));

		dialog.show();
	}

	final void showEmployeeDialog() {
		// Crear el dialogo
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_empleado);
		dialog.setCanceledOnTouchOutside(false);

		Button cancelar = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button aceptar = (Button) dialog.findViewById(R.id.btn_ok_imp);

		Spinner spinner_emp = (Spinner) dialog.findViewById(R.id.spinner_ventas_dialogo_empldos);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_expandable_list_item_1, userDao.getAll());
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spinner_emp.setAdapter(adapter);
		// Seleccionar el empleado del turno
		for (int empleadoID = 0; empleadoID < adapter.getCount(); empleadoID++) {
			// The spinner starts on the user whose id equals the shift's getQuantity, the same
			// value resetInfo uses for the employee label.
			if (((com.solvovik.tpv.data.LabeledOption) userDao.getAll().get(empleadoID)).getId() == turnosDao.getCurrentShift().getQuantity()) {
				spinner_emp.setSelection(empleadoID);
				break;
			}
		}
		// Selection is handled by SelectTableSpinnerListener with the adapter, and the accept
		// button only gets this activity.
		spinner_emp.setOnItemSelectedListener(new SelectTableSpinnerListener(this, adapter));
		cancelar.setOnClickListener(new EmployeeCancelListener(this));
		aceptar.setOnClickListener(new EmployeeConfirmListener(this));

		// Mostrar el dialogo
		dialog.show();
	}

	final void showTariffDialog() {
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_tarifa);
		dialog.setCanceledOnTouchOutside(false);

		Button cancelar = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button aceptar = (Button) dialog.findViewById(R.id.btn_ok_imp);

		// curTariff is captured before the spinner listener can change the tariff and is handed to
		// the cancel listener, while accept just dismisses the dialog.
		int curTariff = this.getTariffCode();
		Spinner spinnerTariff = (Spinner) dialog.findViewById(R.id.spinner_ventas_dialogo_tarifa);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_expandable_list_item_1, tarifasLista.getTariffs());
		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spinnerTariff.setAdapter(adapter);
		// Seleccionar la tarifa actual
		for (int tariffId = 0; tariffId < adapter.getCount(); tariffId++) {
			if (tarifasLista.getTariffs().get(tariffId).getCode() == this.getTariffCode()) {
				spinnerTariff.setSelection(tariffId);
				break;
			}
		}
		spinnerTariff.setOnItemSelectedListener(new SelectCategorySpinnerListener(this));

		cancelar.setOnClickListener(new SelectIndexAndDismissListener(this, curTariff));
		aceptar.setOnClickListener(new DismissDialogAlt2Listener(this));

		// Mostrar el dialogo
		dialog.show();
	}

	final void showCloseShiftDialog() {
		dialog = new Dialog(VentasActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogo_ventas_cerrar_caja);
		dialog.setCanceledOnTouchOutside(false);

		Button btn_cancelar = (Button) dialog.findViewById(R.id.btn_ventas_dialog_cancelar);
		Button btn_OK = (Button) dialog.findViewById(R.id.btn_ok_imp);

		RadioGroup rGp = (RadioGroup) dialog.findViewById(R.id.radiogroup);
		RadioButton rBtnCerrarDia = (RadioButton) dialog.findViewById(R.id.radBtn_cerrar_turno);

		// Con un único turno en el día no se permite cerrar turno
		if (turnosRepository.getShifts().size() == 1) {
			// When the day has a single shift the radBtn_cerrar_turno button is disabled, so it
			// cannot be chosen.
			rBtnCerrarDia.setEnabled(false);
		} else {
			rBtnCerrarDia.setEnabled(true);
		}

		btn_cancelar.setOnClickListener(new CancelDialogListener2(this));
		btn_OK.setOnClickListener(new CloseShiftDialogListener(this, rGp));

		dialog.show();
	}

	/**
	 * Closes the current shift from its stored VAT totals, with entry 6 of loadVatTotals used as
	 * the overall total. Only when that total is positive is a ClosedShift record written with
	 * per-bucket tax and base values and the summary counters, followed by the closing articles
	 * and discounts. The order is cleared in every case, and the shift is deleted here only when
	 * closeDay is not the caller.
	 */
	final void closeShift() {
		// Totales de IVA del turno
		ArrayList lineaIvasCierre = paymentRepository.loadVatTotals(turnosDao.getCurrentShift().getShiftId(), 2);

		// intValue drops the fractional part, so a total below 1 counts as no sales and only the
		// toast is shown.
		if (((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(6)).getTax().intValue() > 0) {
			totalShiftProps = new com.solvovik.tpv.data.DailySummary(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0L);

			// buildClosingReport runs only when the day has more than one shift; with a single
			// shift every totalShiftProps counter stays at the zero set just above.
			if (turnosRepository.getShifts().size() > 1)
				this.buildClosingReport(lineaIvasCierre, true);

			// The tax and base values of buckets 0 to 5 are passed as intValue of each entry,
			// followed by the summary counters in the order the constructor expects.
			com.solvovik.tpv.data.ClosedShift cierreTurno = new com.solvovik.tpv.data.ClosedShift(
					turnosDao.getCurrentShift().getShiftId(),
					turnosDao.getCurrentShift().getClosingId(),
					turnosDao.getCurrentShift().getStartTime(),
					turnosDao.getCurrentShift().getQuantity(),
					turnosDao.getCurrentShift().getAmount(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(6)).getTax().intValue(),
					turnosDao.getCurrentShift().getName(),
					turnosDao.getCurrentShift().getDescription(),
					turnosDao.getCurrentShift().getEndTime(),
					nf.getCurrentDateLong(),
					nf.getCurrentTime(),
					// Cuotas
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(0)).getTax().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(1)).getTax().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(2)).getTax().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(3)).getTax().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(4)).getTax().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(5)).getTax().intValue(),
					// Bases
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(0)).getBase().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(1)).getBase().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(2)).getBase().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(3)).getBase().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(4)).getBase().intValue(),
					((com.solvovik.tpv.data.TaxLine) lineaIvasCierre.get(5)).getBase().intValue(),
					turnosDao.getCurrentShift().getPosition(),
					turnosDao.getCurrentShift().getDateMillis(),
					totalShiftProps.getDiscountRecords(),
					totalShiftProps.getSalesRecords(),
					totalShiftProps.getDiscountCount(),
					totalShiftProps.getSalesCount(),
					totalShiftProps.getDiscountAmount(),
					totalShiftProps.getAverageSale(),
					0,
					totalShiftProps.getTakeAwayRecords(),
					totalShiftProps.getInvoiceRecords(),
					totalShiftProps.getTakeAwayCount(),
					totalShiftProps.getInvoiceCount(),
					totalShiftProps.getTakeAwayAmount(),
					totalShiftProps.getInvoiceAmount(),
					totalShiftProps.getFirstInvoice(),
					totalShiftProps.getLastInvoice());

			// The closed-shift record is inserted before the article and discount summaries are
			// loaded for the same shift position and id.
			closedShiftStore.insertClosedShift(cierreTurno);

			// Both calls use the current shift's position and id, so they must run before the
			// shift is deleted below or in closeDay.
			articleSummaryDao.loadClosingArticles(turnosDao.getCurrentShift().getPosition(), turnosDao.getCurrentShift().getShiftId());
			discountDao.importDiscounts(turnosDao.getCurrentShift().getPosition(), turnosDao.getCurrentShift().getShiftId());
		} else {
			showToast(getResources().getString(R.string.txt_turno_no_ventas));
		}
		// The order is cleared whether or not the shift had sales.
		paymentDao.clearOrder();
		// Solo al cerrar el turno se borra el turno
		if (!businessClosing) {
			// closeDay sets businessClosing first and deletes the shift itself after its own day
			// report, which still needs getCurrentShift.
			turnosDao.deleteShift(turnosDao.getCurrentShift().getShiftId());
			turnosRepository.invalidateCache();
			turnosDao.clearShift();
			closedShiftStore.clearCache();
			paymentDao.clearShift();
		}
	}

	/**
	 * Closes the last shift and the business day. It runs closeShift with businessClosing set,
	 * builds a day report from VAT totals by date, marks the first open day with status 0 and the
	 * current date and time, deletes the shift and returns to MainActivity.
	 */
	final void closeDay() {
		paymentDao.getSavedLines();
		businessClosing = true;
		this.closeShift();

		// Mode 3 loads VAT totals by the shift's date, and entry 6 is checked the same way as in
		// closeShift.
		ArrayList linesClosing = paymentRepository.loadVatTotals(turnosDao.getCurrentShift().getDateMillis(), 3);
		if (((com.solvovik.tpv.data.TaxLine) linesClosing.get(6)).getTax().intValue() > 0) {
			this.buildClosingReport(linesClosing, false);
		} else {
			showToast(getResources().getString(R.string.txt_dia_no_ventas));
		}
		// Guardar nueva fecha y hora del día
		productManager.getOpenDays().get(0).setStatus(0);
		// The day record is saved and its cache cleared before the shift is deleted.
		productManager.getOpenDays().get(0).setRectifyDate(nf.getCurrentDateLong().longValue());
		productManager.getOpenDays().get(0).setSentDate(nf.getCurrentTime().longValue());
		productManager.save();
		productManager.clearCache();

		// Borrar el turno
		turnosDao.deleteShift(turnosDao.getCurrentShift().getShiftId());
		// Same cleanup sequence as at the end of closeShift, done here because businessClosing
		// held it back there.
		turnosRepository.invalidateCache();
		turnosDao.clearShift();
		closedShiftStore.clearCache();
		paymentDao.clearShift();

		// The overridden finish also clears the order after the activity finishes.
		intent = new Intent(VentasActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Must run after initServices, because it attaches the positive and negative buttons to the
	 * confirmation builders created there.
	 */
	private void bindListeners() {
		galeria.setOnItemClickListener(new ZoneItemClickListener(this));

		gridViewAr.setOnItemClickListener(new ProductItemClickListener2(this));
		gridViewAr.setOnItemLongClickListener(new ProductItemLongClickListener(this));

		// Listener botón menu
		menuButton.setOnClickListener(new PopupMenuOpenListener(this));
		visBtnMesas.setOnClickListener(new OpenTableListener(this));
		visBtnCocina.setOnClickListener(new ClearOrderListener(this));

		visBtnPrecuenta.setOnClickListener(new SendOrderListener(this));
		visBtnFacturar.setOnClickListener(new VentasConfirmOrderClickListener(this));
		visBtnFacturar.setOnLongClickListener(new VentasAddItemLongClickListener(this));
		visBtnCerrarSistema.setOnClickListener(new VentasGoToMainClickListener(this));

		txtViewPedidoInfTotal.setOnClickListener(new VentasToggleLayoutWeightListener(this));

		visTxtDto.setOnClickListener(new VentasDiscountClickListener(this));
		txtViewMesa.setOnClickListener(new VentasEmployeeClickListener(this));

		txtViewMesas.setOnClickListener(new VentasCoversClickListener(this));
		txtViewMesaNum.setOnClickListener(new VentasTransferTableClickListener(this));

		txtViewTarifa.setOnClickListener(new VentasTariffClickListener(this));

		visBtnCerrarTurno.setOnClickListener(new VentasCloseShiftClickListener(this));

		buttonCashDrawer.setOnClickListener(new VentasCashDrawerClickListener(this));
		visButtonBorrar.setOnClickListener(new VentasDeleteLineConfirmDialogListener(this));

		// Each confirmation builder gets yes and no handlers here; showing them is left to the
		// listeners.
		cancelTableConfirm.setPositiveButton(getResources().getString(R.string.txt_si), new VentasDeleteLineOkDialogListener(this));
		cancelTableConfirm.setNegativeButton(getResources().getString(R.string.txt_no), new VentasDismissDialogListener(this));

		// Cerrar sistema
		closeDayConfirm.setPositiveButton(getResources().getString(R.string.txt_si), new VentasExitToMainDialogListener(this));
		closeDayConfirm.setNegativeButton(getResources().getString(R.string.txt_no), new VentasCancelDialogListener(this));

		closeShiftConfirm.setPositiveButton(getResources().getString(R.string.txt_si), new VentasCloseShiftConfirmListener(this));
		closeShiftConfirm.setNegativeButton(getResources().getString(R.string.txt_no), new VentasDismissSecondDialogListener(this));
		visTxtTbarInfo.setOnClickListener(new VentasOpenReportsClickListener(this));
		visTxtTbarMant.setOnClickListener(new VentasOpenMaintenanceClickListener(this));
		logoButton.setOnClickListener(new VentasNumberPadClickListener(this));
	}

	/**
	 * Indica si quedan líneas guardadas sin imprimir
	 */
	final boolean hasPendingLines() {
		// Returns true when any saved line has a non-blank getCode and false when all are blank or
		// the list is empty.
		boolean pending = false;
		if (paymentDao.getSavedLines() != null) {
			for (int ii = 0; ii < paymentDao.getSavedLines().size(); ii++) {
				// Si hay linea de pedido sin imprimir devolver true
				if (!((com.solvovik.tpv.data.Article) paymentDao.getSavedLines().get(ii)).getCode().trim().contentEquals("")) {
					return true;
				}
			}
			return pending;
		}
		// A null saved-line list also counts as pending.
		return true;
	}

	/**
	 * Delegates to showCercadeDialog with this activity as context.
	 */
	final void openNumberPad() {
		nf.showCercadeDialog(this);
	}

	// Precio del artículo de la posición indicada según la tarifa actual
	public int priceAt(int position) {
		// Throws IndexOutOfBoundsException when position is outside the cached family list.
		com.solvovik.tpv.data.ProductRecord itemSelec = articuloDao.getCachedFamilyArticles().get(position);
		int pPrice;
		// Tariff codes 1 to 5 read the price, cost, tax, discount and min-stock fields of the
		// record, in that order, and any other code prices the article at 0. Example: code 3
		// returns getTax().
		switch (this.getTariffCode()) {
			case 1:
				pPrice = itemSelec.getPrice();
				break;
			case 2:
				pPrice = itemSelec.getCost();
				break;
			case 3:
				pPrice = itemSelec.getTax();
				break;
			case 4:
				pPrice = itemSelec.getDiscount();
				break;
			case 5:
				pPrice = itemSelec.getMinStock();
				break;
			default:
				pPrice = 0;
				break;
		}
		return pPrice;
	}

	// Precio del artículo según la tarifa actual
	public int priceFor(com.solvovik.tpv.data.ProductRecord itemSelec) {
		// Uses the same tariff-to-field mapping as priceAt, but on a record the caller already
		// holds instead of a list position.
		int pPrice;
		switch (this.getTariffCode()) {
			case 1:
				pPrice = itemSelec.getPrice();
				break;
			case 2:
				pPrice = itemSelec.getCost();
				break;
			case 3:
				pPrice = itemSelec.getTax();
				break;
			case 4:
				pPrice = itemSelec.getDiscount();
				break;
			case 5:
				pPrice = itemSelec.getMinStock();
				break;
			default:
				pPrice = 0;
				break;
		}
		return pPrice;
	}

	/**
	 * @return the printer1
	 */
	public com.solvovik.tpv.data.Printer getPrinter1() {
		return printer1;
	}

	/**
	 * @param printer1 the printer1 to set
	 */
	public void setPrinter1(com.solvovik.tpv.data.Printer printer1) {
		this.printer1 = printer1;
	}

	/**
	 * @return the printer2
	 */
	public com.solvovik.tpv.data.Printer getPrinter2() {
		return printer2;
	}

	public void setSalesMode(int salesMode) {
		this.salesMode = salesMode;
	}

	/**
	 * @param printer2 the printer2 to set
	 */
	public void setPrinter2(com.solvovik.tpv.data.Printer printer2) {
		this.printer2 = printer2;
	}

	/**
	 * @return the printer3
	 */
	public com.solvovik.tpv.data.Printer getPrinter3() {
		return printer3;
	}

	/**
	 * Callers store the table's tariff here. A code of 0 or one above the tariff count breaks the
	 * label lookup in assignReservation and openReservation.
	 */
	public void setTariffCode(int tariff) {
		this.tariff = tariff;
	}

	/**
	 * @param printer3 the printer3 to set
	 */
	public void setPrinter3(com.solvovik.tpv.data.Printer printer3) {
		this.printer3 = printer3;
	}

	public int getSalesMode() {
		return salesMode;
	}

	/**
	 * Used as an index into clienteRepository.getAll(); 0 or a negative value means no customer in
	 * saveOrder.
	 */
	public void setCustomerIndex(int customerIndex) {
		this.customerIndex = customerIndex;
	}

	public int getTariffCode() {
		return tariff;
	}

	public int getCustomerIndex() {
		return customerIndex;
	}

	@Override
	public void finish() {
		// The order is cleared after super.finish, so every finish path, closeDay included, leaves
		// paymentDao without an open order.
		super.finish();
		paymentDao.clearOrder();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Seleccionar mesa
		if (resultCode == RESULT_OK && requestCode == 11110) {
			// A table is selected only when the extra is present and greater than -1; the current
			// order is cleared before the chosen table's order is loaded.
			if (data.hasExtra("numIndiceArrayMesas") && data.getExtras().getInt("numIndiceArrayMesas") > -1) {
				int idTableReserv = data.getExtras().getInt("numIndiceArrayMesas");

				paymentDao.clearOrder();

				mesaRepository.setSelectedIndex(idTableReserv);

				// The selected index is stored before assignReservation, which reads it to flag
				// the table as open.
				assignReservation(mesaRepository.getAllTables().get(data.getExtras().getInt("numIndiceArrayMesas")));
			}
		}
		// Cambiar de mesa
		else if (resultCode == RESULT_OK && requestCode == 111888 && data.hasExtra("numIndiceArrayMesas")) {
			int idTableReserv = data.getExtras().getInt("numIndiceArrayMesas");

			// The transfer runs only when the target table's getCovers differs from the open
			// order's getLevel.
			if (mesaRepository.getAllTables().get(idTableReserv).getCovers() != paymentDao.getOrder().getLevel()) {
				paymentDao.clearOrder();
				// The old table is freed and the new index stored before openReservation, which
				// flags the selected table when it creates a header.
				mesaRepository.freeTable(paymentDao.getOrder().getVoids());
				mesaRepository.setSelectedIndex(idTableReserv);
				com.solvovik.tpv.data.Reservation mesa = mesaRepository.getAllTables().get(idTableReserv);
				// tableChanged is set before openReservation, which checks it and resets it.
				tableChanged = true;
				openReservation(mesa);
			}
		}
	}

	/**
	 * With an empty override the back key does nothing; closeDay calls finish explicitly.
	 */
	@Override
	public void onBackPressed() {
		// NO ESTA PERMITIDO SALIRSE DEL PROGRAMA SIN CERRAR ANTES
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// adapt.position indexes the listed lines (getPendingDetails). Delete and invitation then call
		// refreshInfo, which recomputes the total.
		AdapterView.AdapterContextMenuInfo adapt = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
			case R.id.item_ventas_pedidos_menu_borrar:
				// Borrar la línea
				paymentDao.cancelDetail(adapt.position);
				listViewTicket.invalidateViews();
				refreshInfo();
				return true;
			case R.id.item_ventas_pedidos_menu_editar:
				// Editar
				showEditLineDialog(adapt.position);
				return true;
			case R.id.item_ventas_pedidos_menu_invitacion:
				// Invitación
				paymentDao.toggleInvitation(adapt.position);
				listViewTicket.invalidateViews();
				refreshInfo();
				return true;
			// Cancel only closes the menu by returning true.
			case R.id.item_ventas_pedidos_menu_cancelar:
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout set
		// after it, as the platform requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_ventas);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_ventas);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 0 is the platform's landscape orientation constant.
		setRequestedOrientation(0);
		bindViews();
		initServices();
		bindListeners();
		refreshOrderList();
		// mContext is set after refreshOrderList, so code running inside onCreate sees it as null;
		// showInvoiceDialog passes it to the payment-method adapter.
		mContext = this;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Inflamos el menu
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ventas_pedidos_menu, menu);

		// info.position indexes getPendingDetails, so the menu header shows that line's title.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// El título del menú es el nombre del artículo de la línea
		menu.setHeaderTitle(((com.solvovik.tpv.data.Article) paymentDao.getPendingDetails().get(info.position)).getTitle());
	}
}
