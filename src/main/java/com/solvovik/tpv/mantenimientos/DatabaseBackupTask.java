/*
 * Copies the app's tpv.db database file to a timestamped file under SolvoVik/BD/Backup on external
 * storage, as an AsyncTask. onPreExecute builds the file name, closes the shared DatabaseManager
 * and shows a progress dialog. doInBackground then runs copyDatabase, which creates the folder and
 * copies the bytes through copyFile. onPostExecute passes the Boolean result to showResult, which
 * dismisses the dialog, shows a success or error toast and opens a new helper. When the task is
 * started from BackupRestorActivity, that screen's file list is refreshed after a successful copy.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.solvovik.tpv.FormatHelper;
import com.solvovik.tpv.R;
import com.solvovik.tpv.data.DatabaseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DatabaseBackupTask extends AsyncTask {

    private FormatHelper appInfo;
    private final ProgressDialog progressDialog;
    /**
     * Static, so all task instances share one helper. The constructor creates it, onPreExecute
     * closes it before copying and showResult replaces it afterwards.
     */
    private static DatabaseManager sharedDbHelper = null;
    private String backupFileName;
    private boolean fromBackupRestore = false;
    private Context context;
    private BackupRestorActivity backupActivity;
    private FileChannel sourceChannel, destChannel;

    /**
     * With fromRestoreActivity true, the context must be a BackupRestorActivity, or the cast
     * throws ClassCastException.
     */
    public DatabaseBackupTask(Context context, boolean fromRestoreActivity){
        this.context=context;
        appInfo = new FormatHelper();
        progressDialog = new ProgressDialog(this.context);
        fromBackupRestore = fromRestoreActivity;
        if (fromBackupRestore) {
            backupActivity = ((BackupRestorActivity)context);
        }

        // Ensures the shared helper exists, because onPreExecute calls close on it without a null
        // check.
        getDbHelper(context);
    }


    private static DatabaseManager getDbHelper(Context context) {
        if(sharedDbHelper == null) {
            sharedDbHelper = new DatabaseManager(context);
        }
        return sharedDbHelper;
    }

    /**
     * params are ignored. Returns true only if the target file was created and copyFile finished
     * without an IOException.
     */
    protected Boolean copyDatabase (String... params) {
        Boolean result = false;

        File bdvieja = context.getDatabasePath("tpv.db");
        File copiaBDnueva = new File(Environment.getExternalStorageDirectory().toString() + "/SolvoVik/BD/Backup/", "");
        // Creates the backup folder, including any missing parent folders, the first time it is
        // needed.
        if(!copiaBDnueva.exists()) new File(copiaBDnueva.toString()).mkdirs();

        // backupFileName is set in onPreExecute, which AsyncTask runs before doInBackground.
        File file = new File(copiaBDnueva, backupFileName);


        try {
            file.createNewFile();
            copyFile(bdvieja, file);
            result=true;
        } catch (IOException e) {
            result=false;
        }


        return result;
    }

    /**
     * Asks for the source's full size in a single transferTo call from position 0. Both channels
     * are closed in finally, even when the transfer throws.
     */
    void copyFile(File bdvieja, File copiaBDnueva) throws IOException {

        sourceChannel = new FileInputStream(bdvieja).getChannel();
        destChannel = new FileOutputStream(copiaBDnueva).getChannel();
        try {
            sourceChannel.transferTo(0, sourceChannel.size(), destChannel);
        } finally {
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (destChannel != null) {
                destChannel.close();
            }
        }
    }

    /**
     * Runs on the UI thread from onPostExecute. The one-second sleep keeps the progress dialog on
     * screen briefly before it is dismissed.
     */
    protected void showResult(Boolean result){
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        if(result){
            Toast.makeText(context,this.context.getResources().getString(R.string.txt_exportando_exito), Toast.LENGTH_SHORT).show();
            if (fromBackupRestore) { //Solo cunando volvemos a BackupRestoreActivity, desde la que ejecutamos el backup/restore
                backupActivity.refreshFileList();
            }
        }else{
            Toast.makeText(context,this.context.getResources().getString(R.string.txt_importando_error), Toast.LENGTH_SHORT).show();
        }

        //At the end, re-open the database
        sharedDbHelper = new DatabaseManager(context);
    }

    protected void reportProgress(Void... result) {
        super.onProgressUpdate(result);
    }

    /**
     * Runs off the UI thread, and its Boolean return value is what onPostExecute receives.
     */
    @Override
    protected Object doInBackground(Object... objects) {
        return copyDatabase();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        // The name has the form <current date>_<current time>_2_tpv.db, taken from FormatHelper,
        // so each run writes a new file.
        backupFileName = appInfo.getCurrentDateLong()
                .toString()
                .concat("_"+appInfo.getCurrentTime().toString()) + "_" + 2 + "_tpv.db";

        // Closes the database before the file copy starts. showResult creates a new
        // DatabaseManager once the task ends.
        sharedDbHelper.close();

        // The dialog stays at 1 of 100, because nothing in this class calls publishProgress.
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.setProgress(1);
        progressDialog.setMessage(context.getResources().getString(R.string.txt_exportando_db));
        progressDialog.show();
    }

    /**
     * Forwards to reportProgress, which passes the values on to AsyncTask's own onProgressUpdate.
     */
    @Override
    protected void onProgressUpdate(Object... o) {
        reportProgress((Void[]) o);
    }
}
