/*
 * Keeps a table's open, unpaid order in the Movimientos_Pagos_Abiertos_Cabecera and _Detalles
 * tables and mirrors its lines in memory. All state is static and shared through the singleton.
 * header holds the order that loadHeaderForTable loaded, details holds the working lines,
 * pendingDetails is a second list that cancelDetail and toggleInvitation address by index,
 * removedDetails holds lines callers set aside, and headers holds the last loadHeaders result.
 * Order-level methods use getOrder().getTransactions() as the header's _id, so loadHeaderForTable
 * must find a row first. Lines arrive through getSavedLines or addDetail, are edited by
 * mergeDetails, cancelDetail and toggleInvitation, and return to the database through clearOrder
 * or saveDetails.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class OpenPaymentDao {

	private static ArrayList details = null, removedDetails = new ArrayList(),  pendingDetails = new ArrayList() ;
	private static CashClosing header = null;
	public static ArrayList headers = null;
	private static String query = null;
	private static DatabaseManager helper = null;
	private static Cursor cursor = null;
	private static OpenPaymentDao instance = null;
	private static Context context;

	/**
	 * context is replaced on each call, but the helper is built only once, from the context given
	 * on the first call.
	 */
	public static synchronized OpenPaymentDao getInstance(Context context) {
		
		OpenPaymentDao.context = context;

		if (instance == null) {
			instance = new OpenPaymentDao();			
		}

		getHelper();
		return instance;
	}

	private static DatabaseManager getHelper() {

		if (helper == null) {
			helper = new DatabaseManager(context);
		}
		return helper;
	}

	public CashClosing getOrder() {
		return header;
	}

	public CashClosing loadHeaderForTable(int id) {
		query = "SELECT * FROM Movimientos_Pagos_Abiertos_Cabecera WHERE ID_Mesa = " + id ;
		cursor = helper.getDatabase().rawQuery(query, null);
		// With several matching rows, the last one read wins. With none, header keeps its previous
		// value rather than becoming null.
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				header = new CashClosing(cursor.getInt(0),cursor.getLong(1),cursor.getInt(2),
						cursor.getInt(3), cursor.getLong(4),cursor.getInt(5),cursor.getLong(6),
						cursor.getInt(7),cursor.getInt(8),cursor.getInt(9),cursor.getInt(10),
						cursor.getInt(11),cursor.getString(12),cursor.getString(13),cursor.getString(14),
						cursor.getString(15),cursor.getInt(16), cursor.getInt(17), cursor.getInt(18));

				cursor.moveToNext();
			}
		}
		cursor.close();

		return header;	}

	public void updateDetailColumn(int last, int newValue) {
		// Every detail row in every order whose column 7 equals last gets newValue; insertDetail
		// fills that column from getWeight().
		helper.getDatabase().execSQL("UPDATE Movimientos_Pagos_Abiertos_Detalles SET " + DatabaseManager.movimientosPagosAbiertosDetallesColumns[7] + " =" + newValue + " WHERE " + DatabaseManager.movimientosPagosAbiertosDetallesColumns[7] + " =" + last);
	}

	public void insertHeader(CashClosing header) {
		// Column 0 (_id) is left out so the database assigns it. Columns 1 to 18 come from the
		// getters in the same order that updateOrder repeats.
		ContentValues values = new ContentValues();

		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[1], header.getOpenedAt());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[2], header.getCashSales());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[3], header.getCardSales());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[4], header.getStartTime());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[5], header.getVoids());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[6], header.getEndTime());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[7], header.getDiscounts());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[8], header.getCovers());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[9], header.getGuests());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[10], header.getRefunds());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[11], header.getVersion());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[12], header.getOperator());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[13], header.getTerminal());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[14], header.getClosingNote());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[15], header.getStatus());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[16], header.getLevel());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[17], header.getShift());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[18], header.getId());


		helper.getDatabase().insert("Movimientos_Pagos_Abiertos_Cabecera", null, values); // Insertar


	}

	
	public void insertDetail(Article article) {
		// Column 0 is left for the database. Positions must match those getSavedLines reads back:
		// column 4 holds the tax rate and column 19 the grams value.
		ContentValues values = new ContentValues();
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[1], article.getCategoryId());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[2], article.getSortOrder());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[3], article.getTaxId());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[4], article.getTaxRate());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[5], article.getTitle());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[6], article.getPrice());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[7], article.getWeight());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[8], article.getCode());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[9], article.getVisible());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[10], article.getDescription());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[11], article.getColor());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[12], article.getImageUrl());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[13], article.getBarcode());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[14], article.getUnit());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[15], article.getPosition());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[16], article.getStock());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[17], article.getCost());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[18], article.getDiscount());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[19], article.getGrams());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[20], article.getLineCount());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[21], article.getTax());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[22], article.getLabel());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[23], article.getKind());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[24], article.getPos());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[25], article.getNotes());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[26], article.getExtra());
		values.put(DatabaseManager.movimientosPagosAbiertosDetallesColumns[27], article.getOrder());

		helper.getDatabase().insert("Movimientos_Pagos_Abiertos_Detalles", null, values); // Insertar

	}

	public void updateHeaderFromShift(ProductRow shift) {
		ContentValues values = new ContentValues();
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[2], shift.getClosingId());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[6], shift.getStartTime());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[12], shift.getName());

		// The where clause and its arguments are null, so every header row gets these three
		// values, not only the current order's row.
		helper.getDatabase().update("Movimientos_Pagos_Abiertos_Cabecera", values, null, null); // Actualizar
	}


	/**
	 * The list is rebuilt when the query returns rows; on an empty table null is returned.
	 */
	public ArrayList loadHeaders() {
		query = "SELECT * FROM Movimientos_Pagos_Abiertos_Cabecera";
		cursor = helper.getDatabase().rawQuery(query, null);
		// headers is reset first, so containsHeader and findHeaderId, which read this public field
		// right after calling loadHeaders, see only this query's rows.
		headers = null;
		if (cursor != null && cursor.moveToFirst()) {
			headers = new ArrayList();
			while (!cursor.isAfterLast()) {
				CashClosing header = new CashClosing(cursor.getInt(0),cursor.getLong(1),cursor.getInt(2),
						cursor.getInt(3), cursor.getLong(4),cursor.getInt(5),cursor.getLong(6),
						cursor.getInt(7),cursor.getInt(8),cursor.getInt(9),cursor.getInt(10),
						cursor.getInt(11),cursor.getString(12),cursor.getString(13),cursor.getString(14),
						cursor.getString(15),cursor.getInt(16), cursor.getInt(17), cursor.getInt(18));
				headers.add(header);
				cursor.moveToNext();
			}
		}
		cursor.close();

		return headers;	}

	public void addDetail(Article article) {
		// details is created on first use. The same object goes into pendingDetails, so an edit
		// through either list shows in both.
		if (details == null){
			details = new ArrayList();
		}

		details.add(article);
		pendingDetails.add(article);
	}

	public boolean containsHeader(int id) {
		boolean contains = false;

		// Reloads every header from the database on each call and compares getVoids() with id; an
		// empty table gives false.
		if(loadHeaders() != null){
			for (int i = 0; i < headers.size(); i++) {
				if (((CashClosing) headers.get(i)).getVoids()  == id ) {
					contains = true;
					break;
				}
			}
		}

		return contains;
	}

	public int findHeaderId(int id) {

		int headerCloseId = 0;
		if(loadHeaders() != null){

			int pos = 0;
			// Returns getTransactions() of the first header whose getVoids() equals id, or 0 when
			// no header matches.
			for (int i = 0; i < headers.size(); i++) {
				if (((CashClosing) headers.get(i)).getVoids()  == id ) {
					pos = i;
					headerCloseId  = ((CashClosing) headers.get(pos)).getTransactions();
					break;
				}
			}
		}

		return headerCloseId;
	}


	public void deleteCurrentHeader() {
		// getOrder() must be non-null. After the delete, headers is refreshed from the database.
		helper.getDatabase().delete("Movimientos_Pagos_Abiertos_Cabecera", DatabaseManager.movimientosPagosAbiertosCabeceraColumns[0] + "=?",  new String[]{String.valueOf(getOrder().getTransactions())}); // Borrado
		loadHeaders();
	}

	public void addRemovedDetail(Article article) {
		removedDetails.add(article);

	}

	public ArrayList getLines() {
		return details;
	}

	public void deleteHeader(int pos) {
		// pos is the row's _id value, not an index into headers.
		helper.getDatabase().delete("Movimientos_Pagos_Abiertos_Cabecera", DatabaseManager.movimientosPagosAbiertosCabeceraColumns[0] + "=?",  new String[]{String.valueOf(pos)}); // Borrado
		loadHeaders();
	}

	public ArrayList mergeDetails() {
		// Does nothing when there are no lines. getLines() returns details itself, so removing
		// index y shrinks the list both loops walk.
		if (getLines() != null && getLines().size() > 0){
			pendingDetails.clear();
			ArrayList newList = new ArrayList();
			boolean found  = false;

			for (int x  = 0; x <  getLines().size(); x++){
				found  = false;

				for (int y  = x + 1; y <  getLines().size(); y++){
					// Two lines match when title and label are equal ignoring case and surrounding
					// spaces and their sort orders are equal, while the first line has a kind
					// other than 1 and pos 0.
					if ( ((Article) getLines().get(x)).getTitle().toString().trim().equalsIgnoreCase( ((Article) getLines().get(y)).getTitle().toString().trim())
							&&   ((Article) getLines().get(x)).getLabel().toString().trim().equalsIgnoreCase( ((Article) getLines().get(y)).getLabel().toString().trim())
							&&   ((Article) getLines().get(x)).getSortOrder() == ((Article) getLines().get(y)).getSortOrder()
							&&   ((Article) getLines().get(x)).getKind() != 1
							&&   ((Article) getLines().get(x)).getKind() != 1 
							&&   ((Article) getLines().get(x)).getPos() == 0
							){
						int tax =  Integer.valueOf(((Article) getLines().get(x)).getTaxRate()).intValue() + Integer.valueOf(((Article) getLines().get(y)).getTaxRate()).intValue() ;

						((Article) details.get(x)).setTaxRate(tax);
						((Article) details.get(x)).setCode("");
						details.remove(y);
						newList.add(((Article) details.get(x)));
						found  = true;
						break;
					}

				}
				if (found == false){
					newList.add(((Article) getLines().get(x)));	
				}


				// pendingDetails is rebuilt from the merged lines and keeps only those with grams
				// not 1 and a non-zero tax rate, the same filter getSavedLines applies.
				if (((Article) details.get(x)).getGrams() != 1 && ((Article) details.get(x)).getTaxRate() != 0){
					pendingDetails.add(((Article) details.get(x)));
				}
			}

			// The old list is emptied and replaced by newList. The Article objects stay the same,
			// so pendingDetails still points at the merged lines.
			getLines().clear();
			details = newList;

		}

		return details;
	}

	public void cancelDetail(int pos) {

		for (int x  = 0; x < details.size(); x++){

			// pos indexes pendingDetails. The first line in details with the same category, title,
			// label (ignoring case) and pos gets tax rate 0 and an empty code.
			if ( ((Article) details.get(x)).getCategoryId() == ((Article) pendingDetails.get(pos)).getCategoryId()
					&&   ((Article) details.get(x)).getTitle().equalsIgnoreCase( ((Article) pendingDetails.get(pos)).getTitle())
					&&   ((Article) details.get(x)).getLabel().equalsIgnoreCase( ((Article) pendingDetails.get(pos)).getLabel())
					&&   ((Article) details.get(x)).getPos() == ((Article) pendingDetails.get(pos)).getPos()
					){
				
				((Article) details.get(x)).setTaxRate(0);
				((Article) details.get(x)).setCode("");
				
				// A matched line of kind 1 also zeroes every line that shares its pos value.
				if (((Article) details.get(x)).getKind() == 1){
					for (int y  = 0; y < details.size(); y++){
						if (((Article) details.get(y)).getPos() == ((Article) details.get(x)).getPos()){
							((Article) details.get(y)).setTaxRate(0);
							((Article) details.get(y)).setCode("");
						}
					}
				}
				
				break;
			}
		}

		// The pending entry is removed even when no line in details matched it.
		pendingDetails.remove(pos);
	}

	public ArrayList getPendingDetails() {
		return pendingDetails;
	}

	public void toggleInvitation(int pos) {

		for (int x  = 0; x < details.size(); x++){

			// Only the first details line with the same category id and pos changes. Its sort
			// order, and that of the pending entry, is set to 0 and is not restored later.
			// mergeDetails then merges that line only with lines whose sort order is also 0.
			if ( ((Article) details.get(x)).getCategoryId() == ((Article) pendingDetails.get(pos)).getCategoryId()
					&&   ((Article) details.get(x)).getPos() == ((Article) pendingDetails.get(pos)).getPos()
					){
				((Article) details.get(x)).setSortOrder(0);
				break;
			}
		}

		((Article) pendingDetails.get(pos)).setSortOrder(0);
	}

	public ArrayList getSavedLines() {
		// The query runs only when no lines are in memory and an order is loaded; otherwise the
		// in-memory list, or null, is returned. If the order has no stored lines, details stays
		// null and the next call queries again.
		if (details == null && getOrder() != null){
			query = "SELECT * FROM Movimientos_Pagos_Abiertos_Detalles WHERE ID_Movemientos_Pagos_Abiertos_Cabecera = ? ";

			cursor = helper.getDatabase().rawQuery(query, new String[]{ String.valueOf(getOrder().getTransactions())  });
			pendingDetails.clear();
			if (cursor != null && cursor.moveToFirst()) {
				details = new ArrayList();
				while (!cursor.isAfterLast()) {

					// The literal 0 fills the constructor slot after column 15, so cursor columns
					// 16 onward land one argument later.
					Article article = new Article(cursor.getInt(0), cursor.getInt(1),
							cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5),
							cursor.getInt(6), cursor.getInt(7), cursor.getString(8), cursor.getInt(9),
							cursor.getString(10),cursor.getInt(11), cursor.getString(12), cursor.getString(13),
							cursor.getString(14), cursor.getInt(15), 0, cursor.getInt(16), cursor.getInt(17),
							cursor.getInt(18), cursor.getInt(19), cursor.getInt(20), cursor.getInt(21),
							cursor.getString(22), cursor.getInt(23), cursor.getInt(24), cursor.getString(25),
							cursor.getString(26), cursor.getInt(27) );
					details.add(article);

					// Same pending rule as mergeDetails: column 19 (written from getGrams) is not
					// 1 and column 4 (written from getTaxRate) is not 0.
					if (cursor.getInt(19) != 1 && cursor.getInt(4) != 0){
						pendingDetails.add(article);
					}

					cursor.moveToNext();
				}
			}
			cursor.close();

		}
		return details;
	}

	public void removeRemovedDetail(int index) {
		removedDetails.remove(index);
	}

	public boolean hasDetails() {

		query = "SELECT * FROM Movimientos_Pagos_Abiertos_Detalles";
		cursor = helper.getDatabase().rawQuery(query, null);
		// Looks at detail rows of every order, not just the loaded one.
		if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {
			cursor.close();
			return true;
		}
		else{
			cursor.close();
			return false;
		}
	}

	public void saveDetails() {
		// Each in-memory line is inserted as a new row. clearDetails then empties all three lists
		// and nulls details, so the next getSavedLines reloads from the database.
		if (details != null){
			for (int x = 0; x < details.size(); x++) {
				insertDetail(((Article) details.get(x)));
			}
			clearDetails();
		}
	}

	public void clearDetails() {
		// When details is already null, pendingDetails and removedDetails are left untouched.
		if (details != null){
			details.clear();
			pendingDetails.clear();
			removedDetails.clear();
			details  = null;
		}
	}

	// Elimina las cabeceras que no tienen detalles asociados
	// y marca como no ocupada la mesa de cada una.
	public void deleteOrphanHeaders() {
		// NOT EXISTS picks the headers whose _id no detail row references. Each result row gives
		// the header's _id (column 0) and its table id (column 1).
		query = "SELECT Movimientos_Pagos_Abiertos_Cabecera.[_id]"
				+ ",Movimientos_Pagos_Abiertos_Cabecera.ID_Mesa"
				+ " FROM Movimientos_Pagos_Abiertos_Cabecera"
				+ " WHERE NOT EXISTS (SELECT ID_Movemientos_Pagos_Abiertos_Cabecera"
				+ " FROM Movimientos_Pagos_Abiertos_Detalles"
				+ " WHERE Movimientos_Pagos_Abiertos_Cabecera.[_id] = Movimientos_Pagos_Abiertos_Detalles.ID_Movemientos_Pagos_Abiertos_Cabecera);";

		cursor = helper.getDatabase().rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {

				// eliminar la cabecera al no tener detalles asociados
				helper.getDatabase().delete("Movimientos_Pagos_Abiertos_Cabecera", DatabaseManager.movimientosPagosAbiertosCabeceraColumns[0] + "=?",  new String[]{String.valueOf(cursor.getInt(0))}); // Borrado

				// modificar estado de la mesa de ocupada a no ocupada
				ContentValues values = new ContentValues();
				values.put("Estado_Ocupada", 0);
				values.put("Estado_PreCuenta", 0);
				helper.getDatabase().update("Mesas", values, " _id = ?", new String[] { String.valueOf(cursor.getInt(1)) }); // Actualizar

				cursor.moveToNext();
			}
		}
		cursor.close();
	}

	public void deleteHeaderDetails() {
		if (getOrder() != null){
			// Removes only the loaded order's stored lines; nothing happens when no order is
			// loaded.
			helper.getDatabase().delete("Movimientos_Pagos_Abiertos_Detalles", "ID_Movemientos_Pagos_Abiertos_Cabecera =?",  new String[]{String.valueOf(getOrder().getTransactions())}); // Borrado
		}
	}

	public void updateOrder() {

		// getOrder() must be non-null. The row is matched by getTransactions(), and columns 1 to
		// 18 are overwritten in the same order insertHeader uses.
		CashClosing header  = getOrder();
		ContentValues values = new ContentValues();
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[1], header.getOpenedAt());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[2], header.getCashSales());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[3], header.getCardSales());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[4], header.getStartTime());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[5], header.getVoids());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[6], header.getEndTime());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[7], header.getDiscounts());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[8], header.getCovers());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[9], header.getGuests());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[10], header.getRefunds());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[11], header.getVersion());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[12], header.getOperator());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[13], header.getTerminal());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[14], header.getClosingNote());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[15], header.getStatus());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[16], header.getLevel());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[17], header.getShift());
		values.put(DatabaseManager.movimientosPagosAbiertosCabeceraColumns[18], header.getId());

		helper.getDatabase().update("Movimientos_Pagos_Abiertos_Cabecera", values, " _id = ?", new String[] { String.valueOf(getOrder().getTransactions()) }); // Actualizar
	}

	public void resetSequences() {

		// Reinicia los contadores de autoincremento si no quedan cabeceras ni detalles
		if ( (loadHeaders() == null || loadHeaders().size() == 0) && (getSavedLines() == null || getSavedLines().size() == 0))  {

			// With seq at 1, SQLite's AUTOINCREMENT gives the next row of an empty table _id 2.
			helper.getDatabase().execSQL("UPDATE sqlite_sequence SET seq =1 WHERE name ='Movimientos_Pagos_Abiertos_Cabecera'");

			helper.getDatabase().execSQL("UPDATE sqlite_sequence SET seq =1 WHERE name ='Movimientos_Pagos_Abiertos_Detalles'");
		}
	}

	public int getRequestCount() {
		int id = 0;
		query = "SELECT seq FROM sqlite_sequence WHERE name ='Movimientos_Pagos_Abiertos_Detalles'";
		cursor = helper.getDatabase().rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {

			id = cursor.getInt(0);
		}
		cursor.close();

		// getOrder() must be non-null. A header id of 1 or more replaces the sequence value: with
		// seq 40 and id 0 the result is 41, and with id 7 it is 8.
		if (getOrder().getId() >= 1){
			id = getOrder().getId();
		}

		id = id +1;

		return id;
	}

	public int nextDetailId() {
		int id = 0;
		query = "SELECT seq FROM sqlite_sequence WHERE name ='Movimientos_Pagos_Abiertos_Detalles'";
		cursor = helper.getDatabase().rawQuery(query, null);
		if (cursor != null && cursor.moveToFirst()) {

			id = cursor.getInt(0);
		}
		cursor.close();

		// Returns 1 when the table has no sqlite_sequence row yet, and 2 right after
		// resetSequences.
		id = id +1;
		return id;
	}

	public ArrayList getRemovedDetails() {
		return removedDetails;
	}

	public void clearRemovedDetails() {
		removedDetails.clear();	
	}

	// Guarda las líneas del pedido abierto y vacía la lista en memoria (la cabecera sigue cargada)
	public void clearOrder() {
		// Stored lines are deleted before the in-memory ones are inserted, so the order ends up
		// holding one copy of each line.
		deleteHeaderDetails();
		saveDetails();
	}

	// Posicion de la ultima linea del pedido
	public int getLastPosition() {
		// details must be non-null; an empty list gives -1.
		return details.size() - 1;
	}
	// Borra el pedido abierto ya cobrado
	public void closeOrder() { deleteHeaderDetails(); deleteCurrentHeader(); clearDetails(); }
	// Al cerrar el turno: cabeceras sin líneas y contadores
	public void clearShift() { deleteOrphanHeaders(); resetSequences(); }
}
