/*
 * Background task that replaces the app's database file with a backup from external storage.
 * onPreExecute, on the UI thread, starts a DatabaseBackupTask, sets the target file name, closes
 * the shared helper and shows a progress dialog. doInBackground then copies the named backup over
 * the current database through file channels. onPostExecute waits one second, dismisses the dialog
 * and shows a toast, and it exits the app only on success. The DatabaseManager lives in a static
 * field that all instances share.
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

public class ImportDataTask extends AsyncTask<String, Void, Boolean> {
	
	private final ProgressDialog progressDialog;
	// database name
	private String dbFileName;
	// backup name
	private String backupName;
	// source channel
	private FileChannel sourceChannel;
	// target channel
	private FileChannel targetChannel;
	private static DatabaseManager dbHelper = null;
	private FormatHelper settings = new FormatHelper();
	private Context context = null;
	
	public ImportDataTask(Context context) {
		
		this.context = context;
		
		progressDialog = new ProgressDialog(this.context);
		
		dbHelper = getHelper(this.context);
	}
	
	private static DatabaseManager getHelper(Context ctx) {
		
		if(dbHelper == null)
			dbHelper = new DatabaseManager(ctx);
		
		return dbHelper;
	}
	
	protected Boolean importBackup(String... progress) {
		
		// params[0] names the backup file inside /SolvoVik/BD/Backup/ on external storage.
		backupName = progress[0];
		// At least one execute argument is required; with none, progress[0] throws
		// ArrayIndexOutOfBoundsException.
		File backupDB = new File(Environment.getExternalStorageDirectory() + "/SolvoVik/BD/Backup/", backupName); // backup file
		
		File backupDirectory = context.getDatabasePath("tpv.db").getParentFile();
		if( !backupDirectory.exists() )
			backupDirectory.mkdirs();
		// dbFileName is set in onPreExecute, which runs before doInBackground, so here it is
		// already "tpv.db".
		File currentDB = new File(backupDirectory, dbFileName); // name of current database
		
		try {
			// createNewFile creates the file only when it is missing; the FileOutputStream in
			// copyFile truncates it either way.
			currentDB.createNewFile();
			// A missing backup file makes FileInputStream throw FileNotFoundException, which is an
			// IOException, so the import returns false.
			copyFile(backupDB, currentDB);
			return true;	
		} catch (IOException e) {
			return false;
		}
	}
	
	// copy a file from srcFile to dstFile
	void copyFile(File srcFile, File dstFile) throws IOException {
		// The channels are kept in instance fields, so a single instance must not run two copies
		// at once.
		sourceChannel = new FileInputStream(srcFile).getChannel();
		targetChannel = new FileOutputStream(dstFile).getChannel();
		try {
			// The whole source is copied in one transferTo call, from position 0 up to the
			// source's size at that moment.
			sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);
		} finally {
			if (sourceChannel != null) {
				sourceChannel.close();
			}
			if (targetChannel != null) {
				targetChannel.close();
			}
		}
	}	
	
    protected void showResult(Boolean result) {
    	
    	try {
			// onPostExecute runs on the UI thread, so this one-second sleep delays the dialog
			// close and the toast on that thread.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	
    	if(progressDialog.isShowing())
    		progressDialog.dismiss();
		
		if(result)
		{
			Toast.makeText(this.context, this.context.getResources().getString(R.string.txt_importando_exito), Toast.LENGTH_SHORT).show();
			// Exit follows only a successful import; on failure the app keeps running with the
			// helper that onPreExecute closed.
			settings.exitApp();
		}
		else
		{
	    	Toast.makeText(this.context, this.context.getResources().getString(R.string.txt_importando_error), Toast.LENGTH_SHORT).show();
		}
    }
    
    protected void updateProgress(Void... values) {
    	
    	super.onProgressUpdate(values);
    }

	@Override
	protected Boolean doInBackground(String... params) {
		
		return importBackup(params);
	}
	
	@Override
	protected void onCancelled() {

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		
		showResult(result);
	}

	@Override
	protected void onPreExecute() {	
		
		// backup database before importing
		new DatabaseBackupTask(this.context, false).execute("");
		
		dbFileName = "tpv.db"; 
		
		// The shared helper is closed on the UI thread before doInBackground starts to overwrite
		// the file.
		dbHelper.close();
		
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setProgress(1);
		progressDialog.setMessage(this.context.getResources().getString(R.string.txt_importando_db));
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Void... values) {

		updateProgress(values);
	}
}
