/*
 * Reads and writes articles either from the local SQLite database through DatabaseManager or, when
 * useRemote is set, from a REST endpoint whose JSON replies arrive later in onResult. Query
 * methods fill static lists shared by every instance and return those same lists. Each list is
 * therefore loaded only while it is empty, and callers see later clears and refills. Remote reads
 * are asynchronous: loadAllArticles and getFamilyArticles send a request and return the
 * still-empty list, onResult parses the reply into the caches, and onFinished empties them again
 * through clearCaches. Writes go to the database directly, or through ApiManager followed by a
 * cache reset.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvovik.tpv.R;
import com.solvovik.tpv.rest.ApiManager;
import com.solvovik.tpv.rest.ApiRequester;
import com.solvovik.tpv.rest.ResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * Clase que implementa un repositorio para operar con los artículos sin importar su origen (local o remoto)
 *
 */
public class ArticuloRepository implements ResultListener {

    /**
     * Column names of the Articulos table in cursor order; index 0 is the key and indices 1 to 21
     * are the ones addArticle and updateArticle write. Several getters feed columns whose names
     * differ from theirs: getSortOrder goes to ID_Familia and getColor to Es_Visible.
     */
    private static final String[] columns = {
            "_id", "Descripcion", "ID_IVA", "ID_Familia", "Coste_Total_Compra", "Icono",
            "Descripcion_Buton", "Descripcion_Ticket", "Descripcion_Impresora_Auxiliar", "Numero_De_Orden",
            "Precio_Venta_1", "Precio_Venta_2", "Precio_Venta_3", "Precio_Venta_4", "Precio_Venta_5",
            "Impresoras", "Es_Visible", "Es_Menu", "Es_Menu_Grad", "Es_Con_Tamanyo", "Aux_Imp_Nivel", "Es_Tamanyo"
    };

    // Caché de artículos
    private static ArrayList familyCache = new ArrayList();
    /**
     * Every article fetched by the getArticulos request; in remote mode getFamilyArticles filters
     * this one download for whichever family is asked for.
     */
    private static ArrayList remoteArticles = new ArrayList();
    /**
     * Whole table, filled once by loadAllArticles or onResult and reused by the remote branches of
     * the flag filters below.
     */
    private static ArrayList allArticles = new ArrayList();
    /**
     * Per-flag caches: menus holds Es_Menu=1 rows, sizedArticles Es_Con_Tamanyo=1, gradedMenus
     * Es_Menu_Grad=1 and sizes Es_Tamanyo=1.
     */
    private static ArrayList menus = new ArrayList();
    private static ArrayList sizedArticles = new ArrayList();
    private static ArrayList gradedMenus = new ArrayList();
    private static ArrayList sizes = new ArrayList();

    /**
     * Static and shared by all instances; each query method overwrites lastQuery and cursor before
     * using them.
     */
    private static String lastQuery = null;
    private static DatabaseManager dbHelper = null;
    private static Cursor cursor = null;
    private Context context;
    // Conversor de JSON a objeto Java
    private com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
    private JSONArray jsonArray = null;
    // Cliente REST
    private ApiRequester restClient;
    // Dirección del endpoint remoto de IO Restaurant
    private String baseUrl = "http://192.168.1.38/solvovik/v1/";
    /**
     * Family asked for while remoteArticles was still empty; onResult uses it to build familyCache
     * once the getArticulos reply arrives.
     */
    private int requestedFamilyId;

    // Booleano que indica si se usan datos remotos o locales
    private boolean useRemote = false;

    /**
     * Opens the shared database helper first. The REST client is built only in remote mode, so
     * with useRemote false restClient stays null and only the local branches run.
     */
    public ArticuloRepository(Context context) {
        getDatabaseHelper(context);
        this.context = context;

        if(restClient == null && useRemote )
            restClient = new ApiRequester(this);
    }

    // Implementación del patrón Singleton
    private static DatabaseManager getDatabaseHelper(Context context) {
        // The first context passed creates the helper, and later contexts are ignored for this
        // class.
        if(dbHelper == null) {
            dbHelper = new DatabaseManager(context);
        }

        return dbHelper;
    }

    // Comprueba si los objetos en caché se corresponden con la familia solicitada
    private boolean isFamilyCached(int familyId) {
        // Only the first cached entry is checked, because getFamilyArticles fills the cache with
        // one family at a time; getSortOrder carries ID_Familia. Example: with a cache from family
        // 3, a request for 3 gives true and one for 5 gives false. An empty cache gives false, so
        // a family with no articles is queried again on every call.
        if(familyCache.size() != 0)
            return ((ProductRecord)familyCache.get(0)).getSortOrder() == familyId;
        else
            return false;
    }

    // Recupera todos los artículos independientemente de la familia
    public ArrayList loadAllArticles() {

        // Loads only while the cache is empty; once it is filled, each call returns the same list
        // until clearCaches or a JSON error in onResult empties it.
        if(allArticles.size() == 0) {

            // Remote mode only sends the request and returns the current, usually empty, list;
            // onResult adds the articles when the reply arrives.
            if( useRemote )
                restClient.sendRequest( "getTodosArticulos", baseUrl + "getTodosArticulos", context);
            else {
                lastQuery = "SELECT * FROM Articulos";
                cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);

                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Cursor columns 0-15 and 16-21 are passed in table order; the two
                        // arguments in between are not read from this table and get "" and 0.
                        ProductRecord article = new ProductRecord(cursor.getInt(0), cursor.getString(1),
                                cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                                cursor.getString(5), cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getInt(9), cursor.getInt(10),
                                cursor.getInt(11), cursor.getInt(12), cursor.getInt(13),
                                cursor.getInt(14), cursor.getString(15), "", 0,
                                cursor.getInt(16), cursor.getInt(17), cursor.getInt(18),
                                cursor.getInt(19), cursor.getInt(20), cursor.getInt(21));

                        allArticles.add(article);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }

        return allArticles;
    }

    // Añade un artículo al repositorio
    public void addArticle(ProductRecord article) {
        // A remote add posts the article, then resets the caches and reloads them; in remote mode
        // that reload only sends a new request.
        if(useRemote) {
            ApiManager.getInstance(context, this).sendPost(baseUrl + "addArticulo", "addArticulo", article);
            clearCaches();
            loadAllArticles();
        }else {
            // _id is left out so the database assigns the key. Getter names and column names do
            // not match, so the index order here decides which column each value lands in, the
            // same as in updateArticle.
            ContentValues values = new ContentValues();
            values.put(columns[1], article.getName());
            values.put(columns[2], article.getCategoryId());
            values.put(columns[3], article.getSortOrder());
            values.put(columns[4], article.getKind());
            values.put(columns[5], article.getCode());
            values.put(columns[6], article.getShortName());
            values.put(columns[7], article.getDescription());
            values.put(columns[8], article.getNotes());
            values.put(columns[9], article.getActive());
            values.put(columns[10], article.getPrice());
            values.put(columns[11], article.getCost());
            values.put(columns[12], article.getTax());
            values.put(columns[13], article.getDiscount());
            values.put(columns[14], article.getMinStock());
            values.put(columns[15], article.getBarcode());
            values.put(columns[16], article.getColor());
            values.put(columns[17], article.getPrinter());
            values.put(columns[18], article.getWidth());
            values.put(columns[19], article.getHeight());
            values.put(columns[20], article.getVisible());
            values.put(columns[21], article.getWeight());

            // The local insert leaves the static caches as they are, so a caller must clear them
            // to see the new article in later reads.
            dbHelper.getDatabase().insert("Articulos", null, values);
        }
    }

    // Gestiona los datos recibidos durante las peticiones remotas
    @Override
    public void onResult( String data, String type ) {

        // A null reply is ignored and leaves the caches unchanged. The type string is the tag
        // given when the request was sent, and it picks the list that is filled.
        if( data != null) {
            if (type.equals("getTodosArticulos")) {
                try {
                    // Each array element is turned back into a JSON string and mapped by Gson onto
                    // ProductRecord fields; on a parse error the partly filled list is cleared.
                    jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProductRecord article = gson.fromJson(jsonArray.getJSONObject(i).toString(), ProductRecord.class);
                        article.setPosition(0);
                        article.setUnit("");
                        allArticles.add(article);
                    }
                } catch (JSONException e) {
                    context.getResources().getString(R.string.txt_error_datos);
                    allArticles.clear();
                }
            } else if (type.equals("getArticulos")) {
                try {
                    jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProductRecord article = gson.fromJson(jsonArray.getJSONObject(i).toString(), ProductRecord.class);
                        article.setPosition(0);
                        article.setUnit("");

                        remoteArticles.add(article);
                    }
                    // With remoteArticles now filled, this call takes the filtering branch for the
                    // family stored when the request was sent.
                    getFamilyArticles(requestedFamilyId);

                } catch (JSONException e) {
                    context.getResources().getString(R.string.txt_error_datos);
                    remoteArticles.clear();
                }
            }
        }
    }

    // Se ejecuta cuando las peticiones han terminado
    @Override
    public void onFinished( boolean finished  ) {
        // Empties every list covered by clearCaches once a request ends, so a list filled by
        // onResult is loaded again on the next read.
        clearCaches();
    }

    // Comprueba si existe la familia especificada
    public boolean containsFamily(int id) {
        boolean family;

        family = false;
        // Looks for any article whose ID_Familia value (getSortOrder) equals id. loadAllArticles
        // is called on every step, but after the first load it just returns the cached list, so
        // only the first call can reach the database.
        for(int i = 0; i < loadAllArticles().size(); i++) {
            if(((ProductRecord)loadAllArticles().get(i)).getSortOrder() == id) {
                family = true;
                break;
            }
        }

        return family;
    }

    // Comprueba si existen artículos con el nombre especificado excepto el que tenga el otro id
    public boolean existsWithName(String name, int id) {

        boolean exists;

        exists = false;
        // Case-insensitive name match that skips the article with the given id, so an article can
        // keep its own name. Example: with articles 1 "Café" and 2 "Té", ("café", 1) gives false
        // and ("café", 2) gives true; an id that matches no article checks them all.
        for(int i = 0; i < loadAllArticles().size(); i++) {
            if(((ProductRecord)loadAllArticles().get(i)).getName().toString().equalsIgnoreCase(name)) {
                if(((ProductRecord)loadAllArticles().get(i)).getId() != id) {
                    exists = true;
                    break;
                }
            }
        }
        return exists;
    }

    // Devuelve los artículos con tamaños
    public ArrayList getSizedArticles() {
        if(sizedArticles.size() == 0) {
            if( useRemote ) {
                // The loop bound calls loadAllArticles, which fills and returns the same
                // allArticles list the body indexes. getHeight is the value written to
                // Es_Con_Tamanyo, so this matches the local filter.
                for(int i = 0; i < loadAllArticles().size(); i++) {
                    if(((ProductRecord)allArticles.get(i)).getHeight() == 1) {
                        sizedArticles.add(allArticles.get(i));
                    }
                }
            } else {
                lastQuery = "SELECT * FROM Articulos WHERE Es_Con_Tamanyo=1 ORDER BY Articulos.Numero_De_Orden;";

                cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);

                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ProductRecord article = new ProductRecord(cursor.getInt(0), cursor.getString(1),
                                cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                                cursor.getString(5), cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getInt(9), cursor.getInt(10),
                                cursor.getInt(11), cursor.getInt(12), cursor.getInt(13),
                                cursor.getInt(14), cursor.getString(15), "", 0,
                                cursor.getInt(16), cursor.getInt(17), cursor.getInt(18),
                                cursor.getInt(19), cursor.getInt(20), cursor.getInt(21));
                        sizedArticles.add(article);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }

        return sizedArticles;
    }

    // Recupera los artículos de una familia concreta
    public ArrayList getFamilyArticles(int familyId) {
        // Reloads when the cache is empty or holds another family, and the old entries are dropped
        // before either branch runs.
        if(familyCache.size() == 0 || !isFamilyCached(familyId)) {
            familyCache.clear();
            if( useRemote ) {
                // The first remote call sends one request for all articles and returns the empty
                // cache; onResult calls back here with requestedFamilyId once the data arrives.
                if( remoteArticles.size() == 0 ) {
                    requestedFamilyId = familyId;
                    restClient.sendRequest( "getArticulos", baseUrl + "getArticulos", context );
                } else {
                    for(int i = 0; i < remoteArticles.size(); i++) {
                        // getColor is the value written to Es_Visible, so only visible articles of
                        // the family are kept, as in the local query.
                        if(((ProductRecord)remoteArticles.get(i)).getColor() == 1) {
                            if(((ProductRecord)remoteArticles.get(i)).getSortOrder() == familyId) {
                                familyCache.add((ProductRecord) remoteArticles.get(i));
                            }
                        }
                    }
                }
            } else {
                // Articulos.* is followed by Familias_Articulos.Descripcion, Numero_De_Orden,
                // ID_Familia and IVA_Ventas.Percentaje. If Articulos.* spans the 22 names in
                // columns, the constructor below reads that description at index 22 and Percentaje
                // at index 25.
                lastQuery = "SELECT Articulos.*, Familias_Articulos.Descripcion, Articulos.Numero_De_Orden, Articulos.ID_Familia, IVA_Ventas.Percentaje FROM IVA_Ventas INNER JOIN Articulos ON Familias_Articulos.[_id] = Articulos.ID_Familia INNER JOIN Familias_Articulos ON IVA_Ventas.[_id] = Articulos.ID_IVA WHERE (((Articulos.ID_Familia)=?) AND (Articulos.Es_Visible=1)) ORDER BY Articulos.Numero_De_Orden;";

                // familyId is bound to the ? placeholder as a string argument.
                cursor = dbHelper.getDatabase().rawQuery(lastQuery, new String[] {String.valueOf(familyId)});

                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ProductRecord article = new ProductRecord(cursor.getInt(0), cursor.getString(1),
                                cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                                cursor.getString(5), cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getInt(9), cursor.getInt(10),
                                cursor.getInt(11), cursor.getInt(12), cursor.getInt(13),
                                cursor.getInt(14), cursor.getString(15), cursor.getString(22), cursor.getInt(25),
                                cursor.getInt(16), cursor.getInt(17), cursor.getInt(18),
                                cursor.getInt(19), cursor.getInt(20), cursor.getInt(21));

                        familyCache.add(article);
                        cursor.moveToNext();
                    }
                } else
                    familyCache.clear();

                cursor.close();
            }
        }

        return familyCache;
    }

    // Actualiza el artículo especificado
    public void updateArticle(ProductRecord article) {
        // A remote update sends a PUT, then resets and reloads the caches. A local update rewrites
        // columns 1-21 of the row whose _id matches and leaves the caches untouched.
        if(useRemote) {
            ApiManager.getInstance(context, this).sendPut(baseUrl + "updateArticulo", "updateArticulo", article);
            clearCaches();
            loadAllArticles();
        }else {
            ContentValues values = new ContentValues();
            values.put(columns[1], article.getName());
            values.put(columns[2], article.getCategoryId());
            values.put(columns[3], article.getSortOrder());
            values.put(columns[4], article.getKind());
            values.put(columns[5], article.getCode());
            values.put(columns[6], article.getShortName());
            values.put(columns[7], article.getDescription());
            values.put(columns[8], article.getNotes());
            values.put(columns[9], article.getActive());
            values.put(columns[10], article.getPrice());
            values.put(columns[11], article.getCost());
            values.put(columns[12], article.getTax());
            values.put(columns[13], article.getDiscount());
            values.put(columns[14], article.getMinStock());
            values.put(columns[15], article.getBarcode());
            values.put(columns[16], article.getColor());
            values.put(columns[17], article.getPrinter());
            values.put(columns[18], article.getWidth());
            values.put(columns[19], article.getHeight());
            values.put(columns[20], article.getVisible());
            values.put(columns[21], article.getWeight());

            dbHelper.getDatabase().update("Articulos", values, " _id = ?", new String[]{String.valueOf(article.getId())});
        }
    }

    // Devuelve los menús
    public ArrayList getMenus() {
        // Filled once. The remote branch keeps articles whose getPrinter value, the one written to
        // Es_Menu, equals 1.
        if(menus.size() == 0) {
            if( useRemote ) {
                for(int i = 0; i < loadAllArticles().size(); i++) {
                    if(((ProductRecord)allArticles.get(i)).getPrinter() == 1) {
                        menus.add(allArticles.get(i));
                    }
                }
            } else {
                lastQuery = "SELECT * FROM Articulos WHERE Es_Menu=1 ORDER BY Articulos.Numero_De_Orden;";

                cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);

                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ProductRecord article = new ProductRecord(cursor.getInt(0), cursor.getString(1),
                                cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                                cursor.getString(5), cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getInt(9), cursor.getInt(10),
                                cursor.getInt(11), cursor.getInt(12), cursor.getInt(13),
                                cursor.getInt(14), cursor.getString(15), "", 0,
                                cursor.getInt(16), cursor.getInt(17), cursor.getInt(18),
                                cursor.getInt(19), cursor.getInt(20), cursor.getInt(21));
                        menus.add(article);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }

        return menus;
    }

    // Devuelve los productos con gradientes de una familia o todos si family == 0
    public ArrayList getGradedMenus(int family) {

        // The family argument only counts while the cache is empty; later calls return the first
        // filtered list whatever family they pass, until clearGradedMenus runs. Family 0 selects
        // every graded menu.
        if(gradedMenus.size() == 0) {
            if( useRemote ) {
                for(int i = 0; i < loadAllArticles().size(); i++) {
                    if(family == 0) {
                        // getWidth is the value written to Es_Menu_Grad, and getSortOrder carries
                        // the family id.
                        if(((ProductRecord)allArticles.get(i)).getWidth() == 1) {
                            gradedMenus.add(allArticles.get(i));
                        }
                    } else {
                        if(((ProductRecord)allArticles.get(i)).getWidth() == 1) {
                            if(((ProductRecord)allArticles.get(i)).getSortOrder() == family) {
                                gradedMenus.add(allArticles.get(i));
                            }
                        }
                    }
                }
            } else {
                // family is an int, so concatenating it yields plain SQL such as ID_Familia=4.
                if(family != 0)
                    lastQuery = "SELECT * FROM Articulos WHERE ID_Familia=" + family + " AND Es_Menu_Grad=1 ORDER BY Articulos.Numero_De_Orden;";
                else
                    lastQuery = "SELECT * FROM Articulos WHERE Es_Menu_Grad=1 ORDER BY Articulos.Numero_De_Orden;";

                cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);

                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ProductRecord article = new ProductRecord(cursor.getInt(0), cursor.getString(1),
                                cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                                cursor.getString(5), cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getInt(9), cursor.getInt(10),
                                cursor.getInt(11), cursor.getInt(12), cursor.getInt(13),
                                cursor.getInt(14), cursor.getString(15), "", 0,
                                cursor.getInt(16), cursor.getInt(17), cursor.getInt(18),
                                cursor.getInt(19), cursor.getInt(20), cursor.getInt(21));
                        gradedMenus.add(article);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }

        return gradedMenus;
    }

    // Devuelve los artículos con gradientes guardados en caché
    public ArrayList getCachedGradedMenus() {
        // Returns the live list, so clearGradedMenus also empties what callers hold.
        return gradedMenus;
    }

    // Devuelve los tamaños de una familia o todos si family == 0
    public ArrayList getSizes(int family) {

        // As in getGradedMenus, the family is applied only while the list is empty, so clearSizes
        // must run before another family is asked for.
        if(sizes.size() == 0) {
            if( useRemote ) {
                for(int i = 0; i < loadAllArticles().size(); i++) {
                    if(family == 0) {
                        // getWeight is the value written to Es_Tamanyo.
                        if(((ProductRecord)allArticles.get(i)).getWeight() == 1) {
                            sizes.add(allArticles.get(i));
                        }
                    } else {
                        if(((ProductRecord)allArticles.get(i)).getWeight() == 1) {
                            if(((ProductRecord)allArticles.get(i)).getSortOrder() == family) {
                                sizes.add(allArticles.get(i));
                            }
                        }
                    }
                }
            } else {
                if(family != 0)
                    lastQuery = "SELECT * FROM Articulos WHERE ID_Familia=" + family + " AND Es_Tamanyo=1 ORDER BY Articulos.Numero_De_Orden;";
                else
                    lastQuery = "SELECT * FROM Articulos WHERE Es_Tamanyo=1 ORDER BY Articulos.Numero_De_Orden;";

                cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);

                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        ProductRecord article = new ProductRecord(cursor.getInt(0), cursor.getString(1),
                                cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
                                cursor.getString(5), cursor.getString(6), cursor.getString(7),
                                cursor.getString(8), cursor.getInt(9), cursor.getInt(10),
                                cursor.getInt(11), cursor.getInt(12), cursor.getInt(13),
                                cursor.getInt(14), cursor.getString(15), "", 0,
                                cursor.getInt(16), cursor.getInt(17), cursor.getInt(18),
                                cursor.getInt(19), cursor.getInt(20), cursor.getInt(21));
                        sizes.add(article);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }

        return sizes;
    }

    // Recupera los tamaños guardados en caché
    public ArrayList getCachedSizes() {
        return sizes;
    }

    // Borra el artículo especificado por el id
    public void deleteArticle(int id) {
        // A remote delete sends only the id, then resets the caches and reloads them.
        if(useRemote) {
            ApiManager.getInstance(context, this).sendIdRequest(baseUrl + "delArticulo", "delArticulo", id);
            clearCaches();
            loadAllArticles();
        }else {
            // A local delete removes the article and every link row naming it as gradient or menu
            // in Menu_Gradientes, or on either side of Tamanyos; the caches are left as they are.
            dbHelper.getDatabase().delete("Articulos", columns[0] + "=? ", new String[]{String.valueOf(id)});
            dbHelper.getDatabase().delete("Menu_Gradientes", "ID_Gradiente=? ", new String[]{String.valueOf(id)});
            dbHelper.getDatabase().delete("Menu_Gradientes", "ID_Menu=? ", new String[]{String.valueOf(id)});
            dbHelper.getDatabase().delete("Tamanyos", "ID_Es_Tamayo=? ", new String[]{String.valueOf(id)});
            dbHelper.getDatabase().delete("Tamanyos", "ID_Con_Tamanyo=? ", new String[]{String.valueOf(id)});
        }
    }

    // Limpia el contenido de la variable temporal para los tamaños
    public void clearSizes() {
        sizes.clear();
    }

    // Recupera los artículos en la caché
    public ArrayList<ProductRecord> getCachedFamilyArticles() {
        // Returns the live cache list, which getFamilyArticles empties and refills in place when
        // the family changes.
        return familyCache;
    }

    // Limpia el contenido de la variable temporal de los menús con gradientes
    public void clearGradedMenus() {
        gradedMenus.clear();
    }

    // Limpia el contenido de las variables temporales
    public void clearCaches() {
        // gradedMenus and sizes are not cleared here; they have clearGradedMenus and clearSizes.
        familyCache.clear();
        allArticles.clear();
        menus.clear();
        sizedArticles.clear();
        remoteArticles.clear();
    }
}
