/*
 * Lists the backup files found in a fixed folder on external storage as a single-choice checked
 * list, and wires three buttons to listener objects that each receive this activity. Those
 * listeners can call back into backup(), restore(path) and refreshFileList(), which start the
 * background tasks and rebuild the list. The screen runs fullscreen in landscape, with a custom
 * title bar whose licence label shows the licensed or demo text according to the activation check,
 * and the back key does nothing.
 */
package com.solvovik.tpv.mantenimientos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.tpv.ActivationManager;
import com.solvovik.tpv.R;

import java.io.File;
import java.util.ArrayList;

public class BackupRestorActivity extends Activity {

	private Button btnBackup;
	private Button btnRestore;
	private Button btnClose;
	ListView fileList;
	ArrayAdapter fileAdapter;
	Intent intent;
	private TextView licenseText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, because Android refuses window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_backup_restor);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_general);
		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_informes);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		btnBackup = (Button)findViewById(R.id.btn_backup_backup);
		btnRestore = (Button)findViewById(R.id.btn_backup_restor);
		btnClose = (Button)findViewById(R.id.btn_backup_cerrar);
		fileList = (ListView)findViewById(R.id.list_backup_filelist);
		licenseText = (TextView)findViewById(R.id.txt_tbar_licencia);
		
		fileList.setItemsCanFocus(true);
		fileList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// The list is filled before the listeners are attached, so the screen opens showing
		// whatever the folder already holds.
		refreshFileList();
		
		if(ActivationManager.getInstance(this).checkActivation())
			licenseText.setText(R.string.Licenciada);
		else
			licenseText.setText(R.string.Demo);

		btnBackup.setOnClickListener(new BackupRestoreListener(
				BackupRestorActivity.this));
		

		btnRestore.setOnClickListener(new BackupSelectListener(BackupRestorActivity.this));
		

		btnClose.setOnClickListener(new BackupBackListener(BackupRestorActivity.this));

	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled
	}

	/**
	 * Starts ImportDataTask on the path handed in by the caller; this method does not read the
	 * list's checked item itself.
	 */
	final void restore(String path) {
		new ImportDataTask(BackupRestorActivity.this).execute(path);
	}

	final void backup() {
		new DatabaseBackupTask(BackupRestorActivity.this, true)
				.execute("");
	}

	/**
	 * Collects the names only, not full paths, of every entry in the backup folder, folders
	 * included, in the order listFiles returns them. When the folder is missing or unreadable,
	 * listFiles gives null and an empty list comes back.
	 */
	private ArrayList listBackupFiles() {
		
		ArrayList itemList = new ArrayList();
		
		File path = new File(Environment.getExternalStorageDirectory()
				.toString() + "/SolvoVik/BD/Backup/");
		
		File list[] = path.listFiles();
		
		if(list != null){
			
			for (int i = 0; i < list.length; i++) {
	
				itemList.add(list[i].getName().toString());
			}
			
			return itemList;
		}
		else{
			
			return itemList;
		}
	}
	
	/**
	 * Builds a new adapter from a fresh folder listing and moves the selection to the last row;
	 * with three files, getCount() is 3 and position 2 is selected.
	 */
	public void refreshFileList(){

		ArrayList itemList;
		itemList = listBackupFiles();
		fileAdapter = new ArrayAdapter(this,
    	        android.R.layout.simple_list_item_checked, itemList);
		
		fileList.setAdapter(fileAdapter);
		
		fileList.setSelection(fileAdapter.getCount() - 1);
	}
	
}
