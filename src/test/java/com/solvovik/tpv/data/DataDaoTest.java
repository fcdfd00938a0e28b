package com.solvovik.tpv.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvovik.tpv.TestApp;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The data rules the screens rest on, through the DAOs on Robolectric's SQLite.
@RunWith(RobolectricTestRunner.class)
public class DataDaoTest {

	@Rule
	public final TestRule app = TestApp.rule();

	Context ctx;
	SQLiteDatabase db;

	@Before
	public void open() {
		ctx = TestApp.ctx();
		db = new DatabaseManager(ctx).getDatabase();
		OpenPaymentDao.getInstance(ctx).clearOrder();
	}

	// A model built from its column-order constructor: slot k holds k+100 (or "s"+(k+100)), then the given slot/value pairs
	static <T> T row(Class<T> cls, Object... kv) throws Exception {
		Constructor<?> c = cls.getConstructors()[0];
		Class<?>[] t = c.getParameterTypes();
		Object[] a = new Object[t.length];
		for (int k = 0; k < t.length; k++) a[k] = val(t[k], k + 100);
		for (int i = 0; i < kv.length; i += 2) {
			int k = (Integer) kv[i];
			a[k] = kv[i + 1] instanceof Integer ? val(t[k], (Integer) kv[i + 1]) : kv[i + 1];
		}
		return cls.cast(c.newInstance(a));
	}

	static Object val(Class<?> t, int v) {
		return t == String.class ? "s" + v : t == long.class ? (Object) (long) v : (Object) v;
	}

	// Every column but _id of the table's last row, as text
	String lastRow(String table) {
		Cursor c = db.rawQuery("SELECT * FROM " + table + " ORDER BY _id DESC LIMIT 1", null);
		c.moveToFirst();
		StringBuilder s = new StringBuilder();
		for (int k = 1; k < c.getColumnCount(); k++) s.append(c.getString(k).replace("s", "")).append(',');
		c.close();
		return s.toString();
	}

	// Expected text of lastRow when column k came from constructor slot slotOf[k]
	static String expected(int... slotOf) {
		StringBuilder s = new StringBuilder();
		for (int k = 1; k < slotOf.length; k++) s.append(slotOf[k] + 100).append(',');
		return s.toString();
	}

	static int[] slots(int columns, int gapAt, int gap) {
		int[] s = new int[columns];
		for (int k = 0; k < columns; k++) s[k] = k < gapAt ? k : k + gap;
		return s;
	}

	@Test
	public void articleFamilyPaymentAndEntryReadBackUnchanged() throws Exception {
		// artículo: slots 16 and 17 (family text, IVA %) are not columns
		ArticuloRepository articles = new ArticuloRepository(ctx);
		articles.addArticle(row(ProductRecord.class));
		String article = expected(slots(22, 16, 2));
		assertEquals(article, lastRow("Articulos"));
		ProductRecord loaded = (ProductRecord) articles.loadAllArticles().get(0);
		articles.updateArticle(loaded);
		assertEquals(article, lastRow("Articulos"));

		// familia: slot 0 is _id
		FamiliaArticuloRepository families = new FamiliaArticuloRepository(ctx);
		families.insert(row(Table.class));
		families.update(families.getAll().get(0));
		assertEquals("101,102,103,104,105,", lastRow("Familias_Articulos"));

		// cabecera de pago: insert, then load and update
		PaymentRepository payments = PaymentRepository.getInstance(ctx);
		payments.insertPayment(row(OrderLine.class));
		String header = expected(slots(44, 44, 0));
		assertEquals(header, lastRow("Movimientos_Pagos_Cabecera"));
		assertEquals(1, payments.loadPaymentsBetween(0, 1000).size());
		payments.updatePayment(0);
		assertEquals(header, lastRow("Movimientos_Pagos_Cabecera"));

		// líneas del pago
		payments.insertDetail(row(Shift.class, 7, 55));
		Shift line = (Shift) payments.loadDetails(55).get(0);
		line.setStatus(line.getStatus() + 2);
		payments.clearDetails();
		payments.insertDetail(line);
		assertEquals("101,102,103,106,105,106,55,108,109,110,111,112,113,", lastRow("Movimientos_Pagos_Detalles"));

		// apunte de caja: Fecha keeps the creation date, Fecha_Dia the business day
		CashLedgerDao ledger = new CashLedgerDao(ctx);
		ledger.saveEntry(row(MovementEntry.class));
		String entry = expected(slots(11, 11, 0));
		assertEquals(entry, lastRow("Apuntes_De_Caja"));
		ledger.loadEntries(0, 1000);
		ledger.updateEntry(0);
		assertEquals(entry, lastRow("Apuntes_De_Caja"));
	}

	// An open order line of a header: units, name, no comment, not a menu
	Article line(int header, String name, int units) throws Exception {
		return row(Article.class, 4, units, 5, name, 7, header, 23, "", 24, 0, 25, 0);
	}

	@Test
	public void openOrderLinesMergeAndCancel() throws Exception {
		OpenPaymentDao order = OpenPaymentDao.getInstance(ctx);
		order.insertHeader(row(CashClosing.class, 5, 9));
		int header = order.loadHeaderForTable(9).getTransactions();
		order.addDetail(line(header, "Caña", 1));
		order.addDetail(line(header, "Tapa", 1));
		order.addDetail(line(header, "caña ", 2));
		ArrayList merged = order.mergeDetails();
		assertEquals(2, merged.size());
		assertEquals(3, ((Article) merged.get(0)).getTaxRate());
		assertEquals(2, order.getPendingDetails().size());

		// anular la tapa: units to 0 and out of the pending list
		order.cancelDetail(1);
		assertEquals(0, ((Article) merged.get(1)).getTaxRate());
		assertEquals(1, order.getPendingDetails().size());

		// saved under the header (the lines leave memory) and read back
		order.clearOrder();
		assertEquals(2, order.getSavedLines().size());
		assertEquals(1, order.getPendingDetails().size());
	}

	@Test
	public void headerWithoutLinesFreesItsTable() throws Exception {
		ContentValues mesa = new ContentValues();
		mesa.put("Estado_Ocupada", 1);
		mesa.put("Estado_PreCuenta", 1);
		long id = db.insert("Mesas", null, mesa);
		OpenPaymentDao order = OpenPaymentDao.getInstance(ctx);
		order.insertHeader(row(CashClosing.class, 5, (int) id));
		order.deleteOrphanHeaders();
		assertEquals("0,0;", TestApp.rows("SELECT Estado_Ocupada, Estado_PreCuenta FROM Mesas"));
		assertEquals("", TestApp.rows("SELECT * FROM Movimientos_Pagos_Abiertos_Cabecera"));
	}

	// A closed sale of shift 7, day 3 (20240105): total, VAT 1, base 1, covers, discount %, discount, bar, invitation
	OrderLine sale(int total, int iva, int base, int covers, int pct, int disc, int bar, int invitation) throws Exception {
		return row(OrderLine.class, 5, total, 23, iva, 34, base, 14, covers, 15, pct, 43, disc, 10, bar, 21, invitation,
				29, 7, 33, 0, 41, 3, 42, 20240105, 31, "Mañana");
	}

	@Test
	public void shiftClosingTotalsAreSummedFromStoredSales() throws Exception {
		PaymentRepository payments = PaymentRepository.getInstance(ctx);
		FormaCubrarRepository forms = new FormaCubrarRepository(ctx);
		int[][] sales = { { 1100, 100, 1000, 2, 10, 110, 0, 0 }, { 2200, 200, 2000, 4, 10, 220, 0, 0 },
				{ 550, 50, 500, 1, 0, 0, 1, 0 }, { 900, 90, 810, 3, 0, 0, 0, 1 } };
		for (int[] s : sales) {
			payments.insertPayment(sale(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7]));
			forms.insert(new FormaCubrar(0, s[6] == 0 ? 1 : 2, payments.lastPaymentId(), s[0], s[6] == 0 ? "Efectivo" : "Tarjeta"));
		}

		// VAT buckets of the shift, invitations left out; slot 7 is the total
		ArrayList vat = payments.loadVatTotals(7, 2);
		assertEquals(350, ((TaxLine) vat.get(0)).getTax().intValue());
		assertEquals(3500, ((TaxLine) vat.get(0)).getBase().intValue());
		assertEquals(3850, ((TaxLine) vat.get(6)).getTax().intValue());

		// table sales: amount, count, covers; table invitations
		DiscountLine tables = payments.loadTotals(7, 0);
		assertEquals("3300,2,6", tables.getAmount() + "," + tables.getCount() + "," + tables.getPercent());
		assertEquals(900, payments.loadTotals(7, 3).getAmount());

		// discounts per percentage, stored and read for the day range
		new DiscountDao(ctx).importDiscounts(3, 7);
		DiscountLine d = (DiscountLine) new DiscountDao(ctx).loadPercentTotals(20240101, 20240131, "", 0).get(0);
		assertEquals("330,2,10", d.getAmount() + "," + d.getCount() + "," + d.getPercent());

		// payment methods of the shift
		ArrayList methods = payments.loadPaymentFormTotals(7, 2);
		FormaCubrar cash = (FormaCubrar) methods.get(0);
		assertEquals("Efectivo 2 3300", cash.getName() + " " + cash.getCount() + " " + cash.getAmount());
		PaymentSummaryDao summaries = new PaymentSummaryDao(ctx);
		summaries.importPayments(3, 7, 20240105, "Mañana");
		assertEquals(2, summaries.loadPaymentSummaries(20240101, 20240131, "").size());
	}

	@Test
	public void reportsReadOnlyTheirDateRange() throws Exception {
		ClosedShiftStore store = new ClosedShiftStore(ctx);
		store.insertClosedShift(row(ClosedShift.class, 0, 1, 5, 1000, 6, "Mañana", 11, 100, 24, 20240105));
		store.insertClosedShift(row(ClosedShift.class, 0, 2, 5, 2000, 6, "Tarde", 11, 200, 24, 20240110));
		store.insertClosedShift(row(ClosedShift.class, 0, 3, 5, 4000, 6, "Mañana", 11, 400, 24, 20240201));

		assertEquals(3000, store.sumClosedShifts(20240101, 20240131, "").getTotalSales());
		assertEquals(100, store.sumClosedShifts(20240101, 20240131, "Mañana").getTotalIva1());
		assertEquals(2, store.queryClosedShifts(20240105, 20240110, "").size());
		assertEquals(0, store.queryClosedShifts(20240111, 20240131, "").size());

		PaymentSummaryDao summaries = new PaymentSummaryDao(ctx);
		summaries.savePayment(row(PaymentSummary.class, 4, 500, 6, 20240105, 7, "Efectivo"));
		summaries.savePayment(row(PaymentSummary.class, 4, 700, 6, 20240301, 7, "Efectivo"));
		assertEquals(500, ((PaymentSummary) summaries.loadPaymentSummaries(20240101, 20240131, "").get(0)).getTotalAmount());
	}
}
