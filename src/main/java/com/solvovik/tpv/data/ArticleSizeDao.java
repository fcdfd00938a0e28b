/*
 * Reads and edits the Tamanyos link table, where each row pairs an article id (ID_Es_Tamayo) with
 * the id it is linked under (ID_Con_Tamanyo). loadArticlesForSize joins that table with Articulos
 * to build ProductRecord objects, filling each one's VAT percentage through vatPercent. The
 * records go into one static list that every instance shares, as it shares the database helper and
 * cursor. The list acts as a cache, so clearArticles must run before another id is loaded, or the
 * earlier result comes back unchanged.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class ArticleSizeDao {
	
	private static DatabaseManager helper = null;
	private static Cursor cursor = null;
	private static String query = null;
	private static ArrayList  articles = new ArrayList();
	
	// Campos de la tabla
	private static final String[] columns = {
				"_id",
		        "ID_Es_Tamayo",
				"ID_Con_Tamanyo"
	};
	
	public ArticleSizeDao(Context context) {
		getHelper(context);
	}
	
	/**
	 * The helper is built from the first context any instance passes; later contexts are ignored.
	 */
	private static DatabaseManager getHelper(Context context) {
    	
		if (helper == null) {
			helper = new DatabaseManager(context);
		}
		return helper;
	}


	public ArrayList getArticles() {
		return articles;
	}

	// Percentaje de IVA_Ventas para el ID_IVA del artículo, como lo lleva la lista de la familia
	private static int vatPercent(int ivaId) {
		Cursor c = helper.getDatabase().rawQuery("SELECT Percentaje FROM IVA_Ventas WHERE _id=?", new String[]{ String.valueOf(ivaId) });
		// When no IVA_Ventas row has that _id, the percentage is 0.
		int percent = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return percent;
	}

	public ArrayList loadArticlesForSize(int id) {
		
		// The query runs only while the cached list is empty, so the id argument has no effect
		// while earlier results remain.
		if (articles.size() == 0){
		
			query = "SELECT Articulos." + "*"
				+ " FROM Articulos"
				+ " INNER JOIN Tamanyos ON Articulos.[_id] = Tamanyos.ID_Es_Tamayo"
				+ " WHERE ((Tamanyos.ID_Con_Tamanyo)=?) ORDER BY Articulos.Numero_De_Orden;";
	
			cursor = helper.getDatabase().rawQuery(query, new String[]{  String.valueOf(id) });
	
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					
					// Two extra arguments come after cursor column 15: an empty string and the
					// percentage looked up from column 2. Columns 16 onward therefore land two
					// constructor slots later.
					ProductRecord article = new ProductRecord(cursor.getInt(0), cursor.getString(1),
							cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5),
							cursor.getString(6), cursor.getString(7), cursor.getString(8),
							cursor.getInt(9), cursor.getInt(10),cursor.getInt(11), cursor.getInt(12),
							cursor.getInt(13), cursor.getInt(14),  cursor.getString(15), "", vatPercent(cursor.getInt(2)),
							cursor.getInt(16), cursor.getInt(17), cursor.getInt(18), cursor.getInt(19),
							cursor.getInt(20), cursor.getInt(21));
	
					articles.add(article);
					cursor.moveToNext();
				}
			}
			cursor.close();
		
		}
		return articles;
	}
	
	public void deleteLink(int sizeId, int articleId) {

		// articleId is bound to ID_Es_Tamayo and sizeId to ID_Con_Tamanyo, so only that one
		// pairing is removed.
		helper.getDatabase().delete("Tamanyos", columns[1] + "=? AND " + columns[2] + "=? ", new String[]{ String.valueOf(articleId),  String.valueOf(sizeId)}); // Borrado

	}

	public void insertLink(ArticleSize es) {

		ContentValues values = new ContentValues();

		values.put(columns[1], es.getArticleId());
		values.put(columns[2], es.getSizeId());

		helper.getDatabase().insert("Tamanyos", null, values); // Insertar

	}

	public void clearArticles() {
		articles.clear();
	}

	public void deleteLinksBySize(int id) {
		helper.getDatabase().delete("Tamanyos", columns[2] + "=? ", new String[]{   String.valueOf(id)}); // Borrado				

	}

	public void deleteLinksByArticle(int id) {
		helper.getDatabase().delete("Tamanyos", columns[1] + "=? ", new String[]{   String.valueOf(id)}); // Borrado
		
	}

}
