/*
 * Handles the save button of ConfigLocalInfoActivity. It requires name, address, phone and
 * province to be non-blank, otherwise it shows a toast and stays on screen. When
 * companyManager.getLocalInfos() is non-empty, it overwrites the first record and calls
 * updateLocalInfo(). When the list is empty, it builds a new CompanyInfo with id 0 and adds it
 * instead. In both cases it then calls clear4(), starts MantenimientosActivity and finishes this
 * activity.
 */
package com.solvovik.tpv.mantenimientos;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.CompanyInfo;

	/**
	 * Email, CIF, website, city and postal code may be blank; like the required fields, they are
	 * trimmed before storing, while the logo path is not.
	 */
	class SaveLocalInfoClickListener implements OnClickListener{

		final ConfigLocalInfoActivity activity;


		SaveLocalInfoClickListener(final ConfigLocalInfoActivity activity){
			this.activity = activity;		
		}

		//save button clicked
		@Override
		public void onClick(View v) {
			//validate fields
			if((activity.nameEdit.getText().toString().trim().isEmpty()) || 
					(activity.addressEdit.getText().toString().trim().isEmpty()) || 
					(activity.phoneEdit.getText().toString().trim().isEmpty()) ||
					(activity.provinceEdit.getText().toString().trim().isEmpty())){
				//show error msg
				activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos));
			}
			else{
				//create or update 
				if(activity.companyManager.getLocalInfos().size()>0){
					//set data
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setName(activity.nameEdit.getText().toString().trim());
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setAddress(activity.addressEdit.getText().toString().trim());
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setPhone(activity.phoneEdit.getText().toString().trim());
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setEmail(activity.emailEdit.getText().toString().trim());
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setCif(activity.cifEdit.getText().toString().trim());
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setFiscalName(activity.websiteEdit.getText().toString().trim());
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setCity(activity.cityEdit.getText().toString().trim());
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setPostalCode(activity.postalEdit.getText().toString().trim());
					((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setProvince(activity.provinceEdit.getText().toString().trim());
					// An empty logo path leaves the record's logo as it is. ClearLocalLogoListener
					// handles clearing by setting the logo to "" on the record and emptying this
					// field.
					if(!activity.logoEdit.getText().toString().isEmpty()){
						((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setLogo(activity.logoEdit.getText().toString());
					}
					//update
					activity.companyManager.updateLocalInfo();
				}
				else{
					//create
					CompanyInfo companyInfo = new CompanyInfo(0,activity.nameEdit.getText().toString().trim(), 
							activity.websiteEdit.getText().toString().trim(),activity.addressEdit.getText().toString().trim(),
							activity.postalEdit.getText().toString().trim(),activity.cityEdit.getText().toString().trim(),
							activity.phoneEdit.getText().toString().trim(),activity.emailEdit.getText().toString().trim(),
							activity.cifEdit.getText().toString().trim(),activity.logoEdit.getText().toString(),
							activity.provinceEdit.getText().toString().trim(),
							"Demo");
					//add
					activity.companyManager.addLocalInfo(companyInfo);
				}
				//save
				activity.companyManager.clear4();
				//close 
				activity.intent = new Intent(activity, MantenimientosActivity.class);
				//Start Activity
				activity.startActivity(activity.intent);
				//finish this
				activity.finish();
			}
		}

	}
