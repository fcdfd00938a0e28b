/*
 * Click handler that stores the entered text as the license of the first local company record,
 * saves it, then sets the license label and toast from the activation check before closing the
 * info dialog.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.EditText;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.CompanyInfo;

class LicenseActivateListener implements View.OnClickListener {
    final MantenimientosActivity activity;
    private final EditText input;
    LicenseActivateListener(MantenimientosActivity activity, EditText input){this.activity=activity;this.input=input;}
    @Override public void onClick(View v) {
        ((CompanyInfo)activity.userManager.getLocalInfos().get(0)).setLicense(input.getText().toString());
        // Saved before checkActivation is queried, then the label and toast follow that result.
        activity.userManager.updateLocalInfo();
        if(activity.licenseManager.checkActivation()){
            activity.licenseText.setText(R.string.Licenciada);
            activity.showToast(activity.getResources().getString(R.string.txt_activado_correctamente));
        } else {
            activity.licenseText.setText(R.string.Demo);
            activity.showToast(activity.getResources().getString(R.string.txt_no_activado_correctamente));
        }
        // clear4 and the dismiss run on both outcomes, after the label and toast have been set.
        activity.userManager.clear4();
        activity.infoDialog.dismiss();
    }
}
