/*
 * Background task that copies the bundled asset folder "database" into the app's database
 * directory and the asset folder "imagenes" into DCIM on external storage. It then reports the
 * outcome in a toast and exits the app. Control goes from onPreExecute, which shows a progress
 * dialog on the UI thread, to doInBackground and runExport on a worker thread, and back to
 * onPostExecute and showResult on the UI thread. The DatabaseManager is held in a static field
 * that all instances share and that is created lazily on the first construction.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExportDataTask extends AsyncTask<String, Void, Boolean> {
	
	/**
	 * The dialog is created in the constructor, so the task has to be built on a thread that can
	 * create dialogs.
	 */
	private final ProgressDialog progressDialog;
	private static DatabaseManager dbHelper = null;	
	private FormatHelper settings = new FormatHelper();
	private Context context = null;
	
	public ExportDataTask(Context context) {
		
		this.context = context;
		
		progressDialog = new ProgressDialog(this.context);
		
		// Reuses a helper that any earlier instance of this class created; getHelper replaces the
		// static field only while it is null.
		dbHelper = getHelper(this.context);
	}
	
	private static DatabaseManager getHelper(Context ctx) {
		
		if(dbHelper == null)
			dbHelper = new DatabaseManager(ctx);
		
		return dbHelper;
	}

	private static void closeInput(InputStream input) {
	    if (input != null)
	        try { input.close(); } catch (IOException y) {}
	}
	
	/**
	 * Reads in chunks of 1024 bytes until read returns -1; for example, a 2500-byte asset is
	 * written as 1024, 1024 and 452 bytes.
	 */
	private static void copyBytes (InputStream input, OutputStream output) throws IOException {
	    int numBytes = -1;
	    byte [] buffer = new byte [1024];
	    while ((numBytes = input.read(buffer)) != -1)
	        output.write (buffer, 0, numBytes);
	}
	
	/**
	 * Both streams are closed after the copy, also when it fails.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException {
	    try {
	        copyBytes(input, output);
	    } finally {
	        closeInput(input);
	        closeOutput(output);
	    }
	}
	
	private static void closeOutput(OutputStream output) {
	    if (output != null)
	        try { output.close(); } catch (IOException y) {}
	}
	
	// Copies an asset folder recursively; entries that cannot be opened as files are treated as folders
	private void copyAssetDir(String path, String target) throws IOException {

		String fileList[];
		
		// list returns the names of files and subfolders under the asset path; an empty path lists
		// the asset root.
		fileList = this.context.getAssets().list(path);
		
    	for (String file : fileList) {
    		
    		String targetFile = target + File.separator + file;
    		
    		String inputFile = path + File.separator + file ;
    		
    		// Asset paths at the root carry no leading separator, so for an empty path the bare
    		// name is used as the input path.
    		if (path.equals("")) { inputFile = file; }
    		
	        InputStream in;
	        try {
	        	in = this.context.getAssets().open(inputFile);
	        }
	        catch (IOException ioe) {
	        	// The target folder is created before recursing so the files inside have a place
	        	// to go; mkdir's result is ignored, so a folder that already exists is fine.
	        	new File (targetFile).mkdir();  
	            copyAssetDir(inputFile, targetFile);
	            continue;
	        } 
	        try {
	        	// copyStream already closes in. The closeInput in the finally block is a second
	        	// close, and it also covers the case where the FileOutputStream constructor throws
	        	// and copyStream never runs.
	        	copyStream (in, new FileOutputStream(targetFile));
	        } finally {
	        	closeInput(in);
	        }
    	}		
	}
	
	private void copyImages(String folder, String backupFolder) throws IOException {

		// backupFolder is appended to the external storage root as a plain string, so it must
		// start with a separator, as "/DCIM/" does.
		File backupDirectory = new File(Environment.getExternalStorageDirectory() + backupFolder );
		if( !backupDirectory.exists() )
			backupDirectory.mkdirs();
		
	    copyAssetDir(folder, backupDirectory.getPath());
	}

	private void copyDatabases(String folder) throws IOException {
		
		// The parent of the path Android gives for "tpv.db" is the app's database directory. Asset
		// files land there under their asset names, so an asset named tpv.db replaces the live
		// database file.
		File backupDirectory = context.getDatabasePath("tpv.db").getParentFile();
		if( !backupDirectory.exists() )
			backupDirectory.mkdirs();
		
	    copyAssetDir(folder, backupDirectory.getPath());
	}
	
    protected Boolean runExport(String... params) {
    	
    	// The shared helper is closed on the worker thread before any file is replaced, and it is
    	// not reopened in this class.
    	dbHelper.close();
    	
		try {
		
			// Databases are copied before images. An IOException in either step ends the export
			// with false, and any files already written are left in place.
			copyDatabases("database");
		
			copyImages("imagenes", "/DCIM/");
		
			return true;
		
		} catch (IOException e) {
			return false;
		}	
    }    
    
    protected void showResult(Boolean result) {

    	if(progressDialog.isShowing())
    		progressDialog.dismiss();
		
		if(result)
		{
	    	Toast.makeText(this.context, this.context.getResources().getString(R.string.txt_exportando_exito), Toast.LENGTH_SHORT).show();		
		}
		else
		{
	    	Toast.makeText(this.context, this.context.getResources().getString(R.string.txt_importando_error), Toast.LENGTH_SHORT).show();		
		}
		
    	// exitApp runs after the toast on both success and failure.
    	settings.exitApp();
    }
    
    protected void updateProgress(Void... values) {
    	
    	super.onProgressUpdate(values);
    }

	@Override
	protected Boolean doInBackground(String... params) {
		
		return runExport(params);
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
		
		// The bar goes to 0, gets a maximum of 100, and is set to 1. publishProgress is not called
		// in this class, so the bar stays at 1 until the dialog is dismissed.
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setProgress(1);
		progressDialog.setMessage(this.context.getResources().getString(R.string.txt_exportando_imgs));
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Void... values) {

		updateProgress(values);
	}
}
