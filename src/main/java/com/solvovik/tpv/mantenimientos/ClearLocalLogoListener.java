package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.view.View.OnClickListener;

import com.solvovik.tpv.data.CompanyInfo;

	/**
	 * Clears the first company record's logo in memory and the picked path. At least one record must exist.
	 */
	class ClearLocalLogoListener implements OnClickListener{

		final ConfigLocalInfoActivity activity;


		ClearLocalLogoListener(final ConfigLocalInfoActivity activity){
			this.activity = activity;		
		}

		//clear logo when clicked
		@Override
		public void onClick(View v) {
			//clear logo 
			((CompanyInfo) activity.companyManager.getLocalInfos().get(0)).setLogo("");
			//clear logo image
			activity.logoImage.setImageBitmap(null);
			// and the picked path, which the save would store
			activity.logoEdit.setText("");
		}

	}
