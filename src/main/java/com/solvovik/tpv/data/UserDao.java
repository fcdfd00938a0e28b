/*
 * Manages the Usuarios table through a shared DatabaseManager and a static list of LabeledOption
 * rows. getAll fills the list from the database only while it is empty, and the duplicate check
 * and the name lookup read from that list. Insert, update and delete write straight to the
 * database and leave the list as it is, so callers see those changes in getAll only after
 * clearCache has emptied it.
 */
package com.solvovik.tpv.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class UserDao {

    private static String lastQuery = null;
    private static final String[] columns = { "_id", "Usuario_Sistema",
            "Contrsenya", "Usuario_Descripcion", "Es_Admin" };
    private static ArrayList cachedUsers = new ArrayList();
    private static DatabaseManager dbHelper = null;
    private static Cursor cursor = null;
    /**
     * The first context passed in creates the helper; later instances reuse it and ignore their
     * own context.
     */
    public UserDao(Context context) {
        dbHelper = getHelper(context);
    }

    private static DatabaseManager getHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseManager(context);
        }
        return dbHelper;
    }

    // Loads users from the database only while the static cache is empty
    public ArrayList getAll() {
        if (cachedUsers.size() == 0) {
            lastQuery = "SELECT * FROM " + "Usuarios";

            cursor = dbHelper.getDatabase().rawQuery(lastQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    // SELECT * is read by column position, so this mapping holds only while the
                    // table's columns stay in the order _id, Usuario_Sistema, Contrsenya,
                    // Usuario_Descripcion, Es_Admin.
                    LabeledOption optionAux = new LabeledOption(
                            cursor.getInt(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),
                            cursor.getInt(4));

                    cachedUsers.add(optionAux);
                    cursor.moveToNext(); }
            }
            cursor.close();
        }

        return cachedUsers;
    }

    /**
     * Removes the row with this _id from the database; the cached list still holds that user until
     * clearCache is called.
     */
    public void deleteById(int uId) {
        dbHelper.getDatabase().delete("Usuarios", columns[0] + "=?",
                new String[] { String.valueOf(uId) });
    }

    public void insertUser(LabeledOption newUser) {
        ContentValues values = new ContentValues();

        // getName fills Usuario_Sistema, getDescription fills Contrsenya, getLabel fills
        // Usuario_Descripcion and getOrder fills Es_Admin; updateUser uses the same mapping.
        values.put(columns[1],newUser.getName() );
        values.put("Contrsenya",newUser.getDescription());
        values.put("Usuario_Descripcion",newUser.getLabel());
        values.put("Es_Admin",newUser.getOrder());
        dbHelper.getDatabase().insert("Usuarios", null, values);
    }


    /**
     * Returns true when a different user has a label equal to newCredential or a name equal to
     * field, ignoring case. The user whose id is userId is skipped, so it never clashes with its
     * own values: if user 2 has label "caja", checking "CAJA" with userId 1 gives true, and with
     * userId 2 gives false.
     */
    public boolean existsDuplicate(String newCredential, int userId, String field) {

        boolean exists = false;

        for (int i = 0; i < getAll().size(); i++) {

            if (((LabeledOption) getAll().get(i)).getLabel().equalsIgnoreCase(newCredential)
                    && ((LabeledOption) getAll().get(i)).getId()!=userId) {
                exists = true;
                break;
            }
            if (((LabeledOption) getAll().get(i)).getName().equalsIgnoreCase(field)
                    && ((LabeledOption) getAll().get(i)).getId()!=userId) {
                exists = true;
                break;
            }
        }

        return exists;
    }
    public void updateUser(LabeledOption u) {
        ContentValues values = new ContentValues();

        values.put(columns[1],u.getName() );
        values.put("Contrsenya",u.getDescription());
        values.put("Usuario_Descripcion",u.getLabel());
        values.put("Es_Admin",u.getOrder());

        // Matches the row by the LabeledOption's id; the cached list keeps the old values until
        // clearCache is called.
        dbHelper.getDatabase().update("Usuarios", values, " _id = ?",
                new String[] { String.valueOf(u.getId()) });
    }
    public String findNameById(int id) {
        String name = null;
        // getAll makes sure the cache is loaded, and the loop then reads cachedUsers directly; it
        // returns the label of the first user whose id matches, or null if none does.
        for(int i = 0; i<getAll().size();i++ ){
            if(((LabeledOption) cachedUsers.get(i)).getId() == id){
                name = ((LabeledOption) cachedUsers.get(i)).getLabel();
                break;
            }

        }
        return name;
    }
    public void clearCache() {
        // getAll returns the static list itself, so clearing that list empties the cache; if the
        // cache is already empty, this first loads every user from the database and then clears
        // them.
        getAll().clear();
    }
}
