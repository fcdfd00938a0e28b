/*
 * Seeds the minimum rows the screens read: six VAT rates, company info with licence "Demo", a
 * ticket printer, a user, two shifts, general settings, three payment methods, an article family,
 * two zones and five tables. run does every insert in a fixed order on whichever thread calls it,
 * and a caller can hand it to a worker thread because it is a Runnable. Most rows go through a
 * repository or DAO with 0 as their first argument. run makes no check for rows that already
 * exist.
 */
package com.solvovik.tpv;

import android.content.ContentValues;
import android.content.Context;

import com.solvovik.tpv.data.Category;
import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.ConfigGeneralRepository;
import com.solvovik.tpv.data.DatabaseManager;
import com.solvovik.tpv.data.Dish;
import com.solvovik.tpv.data.FamiliaArticuloRepository;
import com.solvovik.tpv.data.FamiliaZonaRepository;
import com.solvovik.tpv.data.FormaDePagoRepository;
import com.solvovik.tpv.data.ImpresorasDao;
import com.solvovik.tpv.data.LabeledOption;
import com.solvovik.tpv.data.LocalInfoDao;
import com.solvovik.tpv.data.NamedCount;
import com.solvovik.tpv.data.Printer;
import com.solvovik.tpv.data.Reservation;
import com.solvovik.tpv.data.ShiftRepository;
import com.solvovik.tpv.data.Table;
import com.solvovik.tpv.data.TableRecord;
import com.solvovik.tpv.data.TableRepository;
import com.solvovik.tpv.data.UserDao;

/**
 * Instalacion inicial: los datos minimos que las pantallas leen sin comprobar.
 * El resto lo crea el usuario desde Mantenimientos.
 */
public class InstallTask implements Runnable {
	final Context context;

	public InstallTask(Context context) {
		this.context = context;
	}

	public void run() {
		// IVA_Ventas: seis filas, ids 1..6; Percentaje x100, -100 = oculto
		String[] ivaNames = { "IVA 21%", "IVA 10%", "IVA 4%", "IVA 0%", "IVA 5", "IVA 6" };
		// Example: 2100 / 100 = 21%. Index i is stored as _id i + 1, so "IVA 4%" gets id 3.
		int[] ivaValues = { 2100, 1000, 400, 0, -100, -100 };
		for (int i = 0; i < 6; i++) {
			ContentValues values = new ContentValues();
			values.put("_id", i + 1);
			values.put("Descripcion", ivaNames[i]);
			values.put("Percentaje", ivaValues[i]);
			// A new DatabaseManager is built for each row, and each insert stands alone with no
			// shared transaction.
			new DatabaseManager(context).getDatabase().insert("IVA_Ventas", null, values);
		}

		// The last argument fills license. ActivationManager reads that field back from the first
		// Local_Info row.
		new LocalInfoDao(context).addLocalInfo(new CompanyInfo(0, "Mi Local", "Mi Empresa S.L.", "Calle Mayor 1",
				"28001", "Madrid", "900000000", "", "B00000000", "", "Madrid", "Demo"));

		// Impresora, usuario y turnos antes de la configuracion general que los nombra
		new ImpresorasDao(context).addImpresora(new Dish(0, "Impresora tickets", "127.0.0.1", "9100",
				"27,112,0,25,250", 1, "80", 0, "28,112,1,0"));
		new UserDao(context).insertUser(new LabeledOption(0, "admin", "1234", "Administrador", 1));
		ShiftRepository shifts = new ShiftRepository(context);
		shifts.insertShift(new NamedCount(0, "Mañana", 1));
		shifts.insertShift(new NamedCount(0, "Tarde", 2));
		// Impresora 1, sin imprimir ticket, cambio 100,00, usuario 1, precios con IVA, mapa de mesas
		new ConfigGeneralRepository(context).insert(new TableRecord(0, 1, 0, 10000, 1, 0, 1, 0, 1));

		FormaDePagoRepository formas = new FormaDePagoRepository(context);
		formas.insert(new Printer(0, "Efectivo", ""));
		formas.insert(new Printer(0, "Tarjeta", ""));
		formas.insert(new Printer(0, "Transferencia", ""));

		new FamiliaArticuloRepository(context).insert(new Table(0, "General", "", "General", 1, 1));

		// Zona 1 barra con la mesa 0; zona 2 salon con cuatro mesas
		FamiliaZonaRepository zonas = new FamiliaZonaRepository(context);
		zonas.insert(new Category(0, "Barra", 1, 1));
		zonas.insert(new Category(0, "Salón", 1, 0));
		// The tables come from a shared instance obtained through getInstance. The other stores
		// here are constructed for each use.
		TableRepository mesas = TableRepository.getInstance(context);
		mesas.insertTable(new Reservation(0, "Barra", 0, 1, "drawable/mesa_redonda", "drawable/mesa_redonda_ocu",
				"drawable/mesa_redonda_pre", 0, 0, "", 0, 0, "20", "20"));
		// The third argument is the table number n. The second-to-last string grows by 150 per
		// table, so n = 1..4 gives 20, 170, 320 and 470, while the last string stays "20".
		for (int n = 1; n <= 4; n++) {
			mesas.insertTable(new Reservation(0, "Mesa " + n, n, 2, "drawable/mesa_cuadrada", "drawable/mesa_cuadrada_ocu",
					"drawable/mesa_cuadrada_pre", 0, 0, "", 0, 0, String.valueOf(20 + (n - 1) * 150), "20"));
		}
	}
}
