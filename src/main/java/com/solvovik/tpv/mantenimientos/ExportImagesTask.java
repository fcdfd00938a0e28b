/*
 * Copies the bundled asset folder "imagenes" into DCIM on external storage in an AsyncTask, with a
 * progress dialog meanwhile and a toast with the outcome. onPreExecute shows the dialog on the UI
 * thread. doInBackground then runs exportImages off that thread, and exportImages walks the asset
 * tree with copyAssetFolder. Finally, onPostExecute hands the Boolean to showResult, which closes
 * the dialog and toasts. The context is held for asset access, string resources and toasts.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.solvovik.tpv.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExportImagesTask extends AsyncTask<String, Void, Boolean>{

	private final ProgressDialog progressDialog;
	private Context context;
	
	public ExportImagesTask(Context context){
		this.context = context;
		this.progressDialog = new ProgressDialog(context);
	}

	/**
	 * Helper for closing {@link Closeable}s without throwing {@link IOException}s.
	 */
	private static void closeQuietly(Closeable closeable) {
	    // Close failures are swallowed so that closing in a finally block cannot replace an
	    // exception thrown by the copy itself.
	    try {
	        if (closeable != null) {
	            closeable.close();
	        }
	    } catch (IOException e) {
	    }
	}

	/**
	 * Both streams are closed whether or not copyStream throws, and the copy's IOException still
	 * propagates because closeQuietly never throws one.
	 */
	private static void copyAndClose(InputStream in, OutputStream out) throws IOException {
	    try {
	        copyStream(in, out);
	    } finally {
	        closeQuietly(in);
	        closeQuietly(out);
	    }
	}

	private void copyAssetsToDir(String oldPath, String toPath) throws IOException {
		// The storage directory's path has no trailing separator, so toPath needs a leading "/";
		// "/DCIM/" gives the DCIM folder under it.
		File rootDir = new File(Environment.getExternalStorageDirectory() + toPath);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		copyAssetFolder(oldPath, rootDir.getPath());
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
	    // Reads up to 1024 bytes at a time and writes only the count read. For example, a
	    // 2500-byte asset is written as 1024, 1024 and 452 bytes, and read returns -1 at end of
	    // stream.
	    final byte[] buffer = new byte[1024];
	    int read;
	    while ((read = in.read(buffer)) != -1) {
	        out.write(buffer, 0, read);
	    }
	}

	private void copyAssetFolder(String fromAssetPath, String toPath) throws IOException {
		// AssetManager.list returns bare names directly under the folder, so each entry is joined
		// back onto both the asset path and the target path.
		for (String file : context.getAssets().list(fromAssetPath)) {
			String newPath = toPath + File.separator + file;

			String path = fromAssetPath + File.separator + file;
			// At the asset root the path is the bare name, so no leading separator is added.
			if (fromAssetPath.equals("")) {
				path = file;
			}
			try {
				// Arguments evaluate left to right, so when open throws, the FileOutputStream is
				// never created and no file appears at newPath.
				copyAndClose(context.getAssets().open(path), new FileOutputStream(newPath));
			} 
			catch (IOException e) {
				// An entry with no children cannot be descended into, so its failure propagates
				// and exportImages returns false. Otherwise it is handled as a folder: created,
				// then copied recursively.
				if (context.getAssets().list(path).length == 0) {
					throw e;
				}
				// This might be a directory. Let's try recursively
				// creating this directory before going further.
				new File(newPath).mkdir();
				copyAssetFolder(path, newPath);
			}
		}
	}


	/**
	 * params are ignored because the source folder and target are fixed. An IOException stops the
	 * walk where it happens, leaves files already copied in place and yields false.
	 */
	protected Boolean exportImages(String... params) {
		try {
			copyAssetsToDir("imagenes","/DCIM/");
			
		} catch (IOException e) {
			return false;
		}

		return true;

	}
	
	protected void showResult(Boolean result) {
		
		// Checked first so a dialog that is no longer showing is not dismissed again.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		//set the result
		if(result){
			//show toast
			Toast.makeText(context, context.getResources().getString(R.string.txt_exportando_exito), Toast.LENGTH_SHORT).show();
		}
		else{
			//show toast
			Toast.makeText(context, context.getResources().getString(R.string.txt_importando_error), Toast.LENGTH_SHORT).show();
		}
		
	}

	protected void reportProgress(Void... arg0) {
		super.onProgressUpdate(arg0);
	}


	@Override
	protected Boolean doInBackground(String... params) {
		return exportImages(params);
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
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setProgress(1);
		progressDialog.setMessage(context.getResources().getString(R.string.txt_exportando_imgs));
		progressDialog.show();
	}


	@Override
	protected void onProgressUpdate(Void... values) {
		reportProgress(values);
	}
}
